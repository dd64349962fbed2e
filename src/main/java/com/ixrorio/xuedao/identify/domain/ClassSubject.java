/*
 * Holds one subject entry's display and count fields as a serializable bean that is filled through
 * its setters after construction. The only constructor takes s_id and s_title, so no instance
 * exists without those two values. Every other field starts at its Java default, 0 for ints and
 * null for Strings, until it is set. No getter derives or checks anything, so callers see exactly
 * what was last stored.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class ClassSubject implements Serializable {

	/**
	 * Fixing the serial version keeps streams written by this class readable after recompiling;
	 * changing the number makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2867384698655003755L;
	
	private int power;
	private int cost_type;
	private int subject_id;
	private String subject_title;
	private String subject_image;
	private int question_total;
	private int exam_total;
	private int student_total;
	private String class_level;
	
	private int s_id;
	private String s_title;
	private String exam_begin_time;

	/**
	 * This replaces the default constructor, so new ClassSubject() does not compile; power, the
	 * totals, the titles and exam_begin_time stay 0 or null until their setters run.
	 */
	public ClassSubject(int s_id, String s_title) {
		this.s_id = s_id;
		this.s_title = s_title;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getCost_type() {
		return cost_type;
	}

	public void setCost_type(int cost_type) {
		this.cost_type = cost_type;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}

	public String getSubject_title() {
		return subject_title;
	}

	public void setSubject_title(String subject_title) {
		this.subject_title = subject_title;
	}

	public String getSubject_image() {
		return subject_image;
	}

	public void setSubject_image(String subject_image) {
		this.subject_image = subject_image;
	}

	public int getQuestion_total() {
		return question_total;
	}

	public void setQuestion_total(int question_total) {
		this.question_total = question_total;
	}

	public int getExam_total() {
		return exam_total;
	}

	public void setExam_total(int exam_total) {
		this.exam_total = exam_total;
	}

	public int getStudent_total() {
		return student_total;
	}

	public void setStudent_total(int student_total) {
		this.student_total = student_total;
	}

	public String getClass_level() {
		return class_level;
	}

	public void setClass_level(String class_level) {
		this.class_level = class_level;
	}

	public int getS_id() {
		return s_id;
	}

	public void setS_id(int s_id) {
		this.s_id = s_id;
	}

	public String getS_title() {
		return s_title;
	}

	public void setS_title(String s_title) {
		this.s_title = s_title;
	}

	public String getExam_begin_time() {
		return exam_begin_time;
	}

	public void setExam_begin_time(String exam_begin_time) {
		this.exam_begin_time = exam_begin_time;
	}
	
	

}
