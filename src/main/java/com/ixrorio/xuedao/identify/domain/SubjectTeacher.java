/*
 * Holds display data for one teacher of a subject as two parallel sets of fields. One set is a
 * lecturer name, introduction and two photo links; the other is a teacher name, introduction and
 * two photo links. Every field is a String with a plain getter and setter and no default, so any
 * of them can come back null, and callers choose which set to show. Nothing here falls back from
 * one set to the other or from a _cos photo link to its plain counterpart.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class SubjectTeacher implements Serializable {

	private static final long serialVersionUID = 9111489022170638328L;

	/**
	 * "lecturer_name"
	 * */
	private String lecturer_name;

	/**
	 * Lecturer and teacher fields are independent: setting one name does not fill or clear the
	 * other.
	 */
	public String getLecturer_name() {
		return lecturer_name;
	}

	public void setLecturer_name(String lecturer_name) {
		this.lecturer_name = lecturer_name;
	}

	/**
	 * "lecturer_introduction":"20年教学经验，口碑优",
	 * */
	private String lecturer_introduction;

	public String getLecturer_introduction() {
		return lecturer_introduction;
	}

	public void setLecturer_introduction(String lecturer_introduction) {
		this.lecturer_introduction = lecturer_introduction;
	}

	/**
	 * "lecturer_photo_url":"https://via.placeholder.com/200"
	 * */
	private String lecturer_photo_url;

	public String getLecturer_photo_url() {
		return lecturer_photo_url;
	}

	public void setLecturer_photo_url(String lecturer_photo_url) {
		this.lecturer_photo_url = lecturer_photo_url;
	}

	/**
	 * "teacher_name"
	 * */
	private String teacher_name;

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	/**
	 *  "teacher_introduction":"从业12年，学生20万余名",
	 * */
	private String teacher_introduction;

	public String getTeacher_introduction() {
		return teacher_introduction;
	}

	public void setTeacher_introduction(String teacher_introduction) {
		this.teacher_introduction = teacher_introduction;
	}

	/**
	 *     "teacher_photo_url":"https://via.placeholder.com/200"
	 * */
	private String teacher_photo_url;

	public String getTeacher_photo_url() {
		return teacher_photo_url;
	}

	public void setTeacher_photo_url(String teacher_photo_url) {
		this.teacher_photo_url = teacher_photo_url;
	}


	/**
	 *   "lecturer_photo_url_cos":"https://via.placeholder.com/300x300",
	 * */
	private String lecturer_photo_url_cos;

	/**
	 * Separate from lecturer_photo_url; a caller wanting either link must check both for null.
	 */
	public String getLecturer_photo_url_cos() {
		return lecturer_photo_url_cos;
	}

	public void setLecturer_photo_url_cos(String lecturer_photo_url_cos) {
		this.lecturer_photo_url_cos = lecturer_photo_url_cos;
	}

	/**
	 *   "teacher_photo_url_cos":"https://via.placeholder.com/300x300"
	 * */
	private String teacher_photo_url_cos;

	public String getTeacher_photo_url_cos() {
		return teacher_photo_url_cos;
	}

	public void setTeacher_photo_url_cos(String teacher_photo_url_cos) {
		this.teacher_photo_url_cos = teacher_photo_url_cos;
	}

}
