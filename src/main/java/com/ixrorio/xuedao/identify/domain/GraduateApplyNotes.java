/*
 * Holds eight text fields of graduation-application notes, with plain getters and setters and no
 * checks. Any field left unset reads back as null, and every value is returned exactly as stored.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * 毕业注意事项
 */
public class GraduateApplyNotes implements Serializable {
	private static final long serialVersionUID = -8769890527059423564L;

	private String biye_byz;// 毕业证
	private String biye_xlrzbg;// 学历认证报告
	private String biye_zcbab;// 专册备案表
	private String biye_zxyzbg;// 在线验证报告
	private String biye_lc;// 办理流程
	/**
	 * This field and biye_bz_zcbab share the label 备注. Their suffixes match the names of
	 * biye_xlrzbg and biye_zcbab, and that is the only thing in the code that tells the two notes
	 * apart.
	 */
	private String biye_bz_xlrzbg;// 备注
	private String biye_bz_zcbab;// 备注
	private String biye_dj_xuzhi;// 申请毕业

	public String getBiye_byz() {
		return biye_byz;
	}

	public void setBiye_byz(String biye_byz) {
		this.biye_byz = biye_byz;
	}

	public String getBiye_xlrzbg() {
		return biye_xlrzbg;
	}

	public void setBiye_xlrzbg(String biye_xlrzbg) {
		this.biye_xlrzbg = biye_xlrzbg;
	}

	public String getBiye_zcbab() {
		return biye_zcbab;
	}

	public void setBiye_zcbab(String biye_zcbab) {
		this.biye_zcbab = biye_zcbab;
	}

	public String getBiye_zxyzbg() {
		return biye_zxyzbg;
	}

	public void setBiye_zxyzbg(String biye_zxyzbg) {
		this.biye_zxyzbg = biye_zxyzbg;
	}

	public String getBiye_lc() {
		return biye_lc;
	}

	public void setBiye_lc(String biye_lc) {
		this.biye_lc = biye_lc;
	}

	public String getBiye_bz_xlrzbg() {
		return biye_bz_xlrzbg;
	}

	public void setBiye_bz_xlrzbg(String biye_bz_xlrzbg) {
		this.biye_bz_xlrzbg = biye_bz_xlrzbg;
	}

	public String getBiye_bz_zcbab() {
		return biye_bz_zcbab;
	}

	public void setBiye_bz_zcbab(String biye_bz_zcbab) {
		this.biye_bz_zcbab = biye_bz_zcbab;
	}

	public String getBiye_dj_xuzhi() {
		return biye_dj_xuzhi;
	}

	public void setBiye_dj_xuzhi(String biye_dj_xuzhi) {
		this.biye_dj_xuzhi = biye_dj_xuzhi;
	}

}
