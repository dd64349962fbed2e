/*
 * Holds one page of course-result rows together with a separate count, as a serializable value
 * object whose only logic is creating the list on first read. Each row is a non-static inner
 * class, so a row can only be built from an existing ExamResult (outer.new ExamResultInfo()), and
 * it carries a hidden reference to that object. Callers read num and the list independently.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业成绩数据
 * 
 */
public class ExamResult implements Serializable {
	private static final long serialVersionUID = 2756547119795122192L;

	/**
	 * Set only through setNum and not derived from the list, so a result with num 20 may hold 0
	 * rows.
	 */
	private int num;
	private List<ExamResultInfo> list;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Creates and stores an empty ArrayList when none is set, so this cannot return null, even
	 * after setList(null). The stored list is returned itself, so adding to it changes this
	 * object.
	 */
	public List<ExamResultInfo> getList() {
		if (list == null) {
			list = new ArrayList<ExamResult.ExamResultInfo>();
		}
		return list;
	}

	public void setList(List<ExamResultInfo> list) {
		this.list = list;
	}

	/**
	 * Being non-static, a row written with Java serialization also writes its enclosing
	 * ExamResult.
	 */
	public class ExamResultInfo implements Serializable {

		private static final long serialVersionUID = -5477464843543811651L;
		private String kc_dm_b;
		private String kc_qh;// 课程区号
		private String kc_mc;// 课程名称
		private String kc_xf;// 课程学分
		private String bk_cj;// 补考成绩
		private String ks_rq;// 考试日期
		private String zy_dm;// 专业代码
		private String zy_mc;// 专业名称
		private String ks_xm;// 考生姓名
		private String ks_xh;// 考生学号
		private String ks_zkz;// 准考证号
		private String sx_dm;

		public String getSx_dm() {
			return sx_dm;
		}

		public void setSx_dm(String sx_dm) {
			this.sx_dm = sx_dm;
		}

		public String getKs_xh() {
			return ks_xh;
		}

		public void setKs_xh(String ks_xh) {
			this.ks_xh = ks_xh;
		}

		public String getKs_zkz() {
			return ks_zkz;
		}

		public void setKs_zkz(String ks_zkz) {
			this.ks_zkz = ks_zkz;
		}

		public String getKs_xm() {
			return ks_xm;
		}

		public void setKs_xm(String ks_xm) {
			this.ks_xm = ks_xm;
		}

		public String getZy_dm() {
			return zy_dm;
		}

		public void setZy_dm(String zy_dm) {
			this.zy_dm = zy_dm;
		}

		public String getZy_mc() {
			return zy_mc;
		}

		public void setZy_mc(String zy_mc) {
			this.zy_mc = zy_mc;
		}

		public String getKc_qh() {
			return kc_qh;
		}

		public void setKc_qh(String kc_qh) {
			this.kc_qh = kc_qh;
		}

		public String getKc_dm_b() {
			return kc_dm_b;
		}

		public void setKc_dm_b(String kc_dm_b) {
			this.kc_dm_b = kc_dm_b;
		}

		public String getKc_mc() {
			return kc_mc;
		}

		public void setKc_mc(String kc_mc) {
			this.kc_mc = kc_mc;
		}

		public String getKc_xf() {
			return kc_xf;
		}

		public void setKc_xf(String kc_xf) {
			this.kc_xf = kc_xf;
		}

		public String getBk_cj() {
			return bk_cj;
		}

		public void setBk_cj(String bk_cj) {
			this.bk_cj = bk_cj;
		}

		public String getKs_rq() {
			return ks_rq;
		}

		public void setKs_rq(String ks_rq) {
			this.ks_rq = ks_rq;
		}

	}

}
