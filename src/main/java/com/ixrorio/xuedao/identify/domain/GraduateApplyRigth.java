/*
 * Wraps a graduation-application permission reply: an integer code, a text info, and one
 * GraduateApplyRecord with the applicant's details and document image addresses. getRecord creates
 * an empty record on first read, so it does not return null. The record is a non-static inner
 * class bound to this wrapper.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * 毕业申请权限数据
 */
public class GraduateApplyRigth implements Serializable {
	private static final long serialVersionUID = -8028258688476237886L;

	private int code;
	private String info;
	private GraduateApplyRecord record;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * A record created here has status 0, which the status legend lists as pending review, not 3
	 * (not submitted). A reply that arrives without a record therefore reads as pending review.
	 */
	public GraduateApplyRecord getRecord() {
		if (record == null) {
			record = new GraduateApplyRecord();
		}
		return record;
	}

	public void setRecord(GraduateApplyRecord record) {
		this.record = record;
	}

	public class GraduateApplyRecord implements Serializable {

		private static final long serialVersionUID = -1639499313328656660L;
		/**
		 * The setter accepts any int, and nothing here limits the value to the four listed states.
		 */
		private int status;//权限状态（0待审核，1，审核通过，2不通过，3未提交）
		private String student_name;//姓名
		private String student_id_card;//身份证
		/**
		 * Kept as a string, and no date parsing happens in this class.
		 */
		private String addtime;//提交时间
		private String byz_url;//毕业证图片
		private String zxyzbg_url;//在线证书
		private String dzba_url;//电子备案
		private String xlrzbg_url;//学历认证报告书

		public String getStudent_name() {
			return student_name;
		}

		public void setStudent_name(String student_name) {
			this.student_name = student_name;
		}

		public String getStudent_id_card() {
			return student_id_card;
		}

		public void setStudent_id_card(String student_id_card) {
			this.student_id_card = student_id_card;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getByz_url() {
			return byz_url;
		}

		public void setByz_url(String byz_url) {
			this.byz_url = byz_url;
		}

		public String getZxyzbg_url() {
			return zxyzbg_url;
		}

		public void setZxyzbg_url(String zxyzbg_url) {
			this.zxyzbg_url = zxyzbg_url;
		}

		public String getDzba_url() {
			return dzba_url;
		}

		public void setDzba_url(String dzba_url) {
			this.dzba_url = dzba_url;
		}

		public String getXlrzbg_url() {
			return xlrzbg_url;
		}

		public void setXlrzbg_url(String xlrzbg_url) {
			this.xlrzbg_url = xlrzbg_url;
		}

	}

}
