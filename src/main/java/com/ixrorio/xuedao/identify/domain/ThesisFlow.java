/*
 * Carries one thesis workflow record. It holds the thesis title, the student's name, phone and
 * email, the assigned teacher's id, name, phone and email, and a status given both as an int and
 * as a display title. Every field has a plain getter and setter with no null handling, so strings
 * read back null and status reads 0 when unset. status and status_title are stored separately, and
 * nothing here keeps them consistent.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class ThesisFlow implements Serializable {

	private static final long serialVersionUID = 2354327062368316275L;

	/**
	 * "lw_title":"毕业论文",
	 * */
	private String lw_title;
	
	/**
	 *      "student_name":"测试论文",
	 * */
	private String student_name;
	
	/**
	 * "student_phone"
	 * */
	private String student_phone;
	
	/**
	 * "student_eamil"
	 * */
	private String student_eamil;
	
	/**
	 * "status":2,
	 * */
	private int status;
	
	/**
	 * "teach_name"
	 * */
	private String teach_name;
	
	/**
	 *     "teach_id":"1",
	 * */
	private String teach_id;
	
	/**
	 * "teach_email"
	 * */
	private String teach_email;
	
	/**
	 *     "teach_phone"
	 * */
	private String teach_phone;
	
	/**
	 * "status_title":"审核"
	 * */
	private String status_title;

	public String getStatus_title() {
		return status_title;
	}

	public void setStatus_title(String status_title) {
		this.status_title = status_title;
	}

	public String getTeach_phone() {
		return teach_phone;
	}

	public void setTeach_phone(String teach_phone) {
		this.teach_phone = teach_phone;
	}

	public String getTeach_email() {
		return teach_email;
	}

	public void setTeach_email(String teach_email) {
		this.teach_email = teach_email;
	}

	/**
	 * teach_id is a String, so compare it as text, e.g. "1", not as a number.
	 */
	public String getTeach_id() {
		return teach_id;
	}

	public void setTeach_id(String teach_id) {
		this.teach_id = teach_id;
	}

	public String getStudent_name() {
		return student_name;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public String getStudent_phone() {
		return student_phone;
	}

	public void setStudent_phone(String student_phone) {
		this.student_phone = student_phone;
	}

	public String getStudent_eamil() {
		return student_eamil;
	}

	public void setStudent_eamil(String student_eamil) {
		this.student_eamil = student_eamil;
	}

	/**
	 * Numeric status code; its meaning is given only by the separate status_title text.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLw_title() {
		return lw_title;
	}

	public void setLw_title(String lw_title) {
		this.lw_title = lw_title;
	}

	public String getTeach_name() {
		return teach_name;
	}

	public void setTeach_name(String teach_name) {
		this.teach_name = teach_name;
	}
	
	
    
}
