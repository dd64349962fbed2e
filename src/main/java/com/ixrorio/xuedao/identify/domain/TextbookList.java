/*
 * Describes one learning-material item: id, title, description, size, type, several link fields
 * and access flags. Only getStudy_type_bj and getD_desc substitute "" for null, storing it in the
 * field. Every other String getter may return null, and the int fields read 0 when never set.
 * Instances are top-level objects, so unlike the subject item classes they need no enclosing
 * instance.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class TextbookList implements Serializable {

	private static final long serialVersionUID = 1828327737577752650L;

	/**
	 *    "power":1,
	 * */
	private int power;

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}


	/**
	 * study_type_bj:黑-2 红-1,
	 * */
	private String study_type_bj;

	/**
	 * Null becomes "" and stays "", so string comparisons against the coded values work without a
	 * null check.
	 */
	public String getStudy_type_bj() {
		if (study_type_bj == null) {
			study_type_bj = "";
		}
		return study_type_bj;
	}

	public void setStudy_type_bj(String study_type_bj) {
		this.study_type_bj = study_type_bj;
	}

	/**
	 *      "d_url_cos"
	 * */
	private String d_url_cos;

	public String getD_url_cos() {
		return d_url_cos;
	}

	public void setD_url_cos(String d_url_cos) {
		this.d_url_cos = d_url_cos;
	}

	/**
	 *      "d_document_type":"BSAVVBAV"
	 * */
	private String d_document_type;

	public String getD_document_type() {
		return d_document_type;
	}

	public void setD_document_type(String d_document_type) {
		this.d_document_type = d_document_type;
	}

	/**
	 * "d_id":2454,
	 * */
	private int d_id;
	
	public int getD_id() {
		return d_id;
	}

	public void setD_id(int d_id) {
		this.d_id = d_id;
	}

	/**
	 * "d_title":"教材 精神科主管护师学习资料通用PDF电子版",
	 * */
	private String d_title;

	public String getD_title() {
		return d_title;
	}

	public void setD_title(String d_title) {
		this.d_title = d_title;
	}
	/**
	 * "d_desc":"《全科医学（中级）基础知识真题及模拟》网校电子书",
	 * */
	private String d_desc;

	/**
	 * Same null-to-"" rule as getStudy_type_bj, so a description can be shown directly; d_title
	 * has no such default.
	 */
	public String getD_desc() {
		if (d_desc == null) {
			d_desc = "";
		}
		return d_desc;
	}

	public void setD_desc(String d_desc) {
		this.d_desc = d_desc;
	}
	
	
	/**
	 * "d_size":"8.64M",
	 * */
	private String d_size;
	
	/**
	 * Size stays formatted text such as "8.64M"; no byte count is derived here.
	 */
	public String getD_size() {
		return d_size;
	}

	public void setD_size(String d_size) {
		this.d_size = d_size;
	}
	
	/**
	 *    "d_url"
	 * */
	private String d_url;
	
	/**
	 * d_url and d_url_cos are independent fields; nothing here chooses between them.
	 */
	public String getD_url() {
		return d_url;
	}

	public void setD_url(String d_url) {
		this.d_url = d_url;
	}
	
	/**
	 *   "d_type":"link",
	 * */
	private String d_type;
	
	public String getD_type() {
		return d_type;
	}

	public void setD_type(String d_type) {
		this.d_type = d_type;
	}
	
	/**
	 *      "d_baidu_id"
	 * */
	private String d_baidu_id;
	
	public String getD_baidu_id() {
		return d_baidu_id;
	}

	public void setD_baidu_id(String d_baidu_id) {
		this.d_baidu_id = d_baidu_id;
	}
	
	/**
	 *  "is_pay":1
	 * */
	private int is_pay;
	
	public int getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}
}
