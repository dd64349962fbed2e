/*
 * Stores one course's id and title along with three pairs of int counts
 * (chapter_total/chapter_over_num, exam2_total/exam2_do and exam3_total/exam3_do), each with a
 * plain getter and setter.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class MyQuestionBankList implements Serializable{
	private static final long serialVersionUID = 4977537049491606130L;
	private int course_id;
	private String course_title;

	/**
	 * Each value in a pair is set independently and defaults to 0. Nothing checks that the second
	 * value stays within the first, so a ratio computed from them must guard against a zero total.
	 */
	private int chapter_total;
	private int chapter_over_num;

	private int exam2_total;
	private int exam2_do;

	private int exam3_total;
	private int exam3_do;

	public int getCourse_id() {
		return course_id;
	}

	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}

	public String getCourse_title() {
		return course_title;
	}

	public void setCourse_title(String course_title) {
		this.course_title = course_title;
	}

	public int getChapter_total() {
		return chapter_total;
	}

	public void setChapter_total(int chapter_total) {
		this.chapter_total = chapter_total;
	}

	public int getChapter_over_num() {
		return chapter_over_num;
	}

	public void setChapter_over_num(int chapter_over_num) {
		this.chapter_over_num = chapter_over_num;
	}

	public int getExam2_total() {
		return exam2_total;
	}

	public void setExam2_total(int exam2_total) {
		this.exam2_total = exam2_total;
	}

	public int getExam2_do() {
		return exam2_do;
	}

	public void setExam2_do(int exam2_do) {
		this.exam2_do = exam2_do;
	}

	public int getExam3_total() {
		return exam3_total;
	}

	public void setExam3_total(int exam3_total) {
		this.exam3_total = exam3_total;
	}

	public int getExam3_do() {
		return exam3_do;
	}

	public void setExam3_do(int exam3_do) {
		this.exam3_do = exam3_do;
	}
}
