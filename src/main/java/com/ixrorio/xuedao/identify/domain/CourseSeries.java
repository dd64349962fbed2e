/*
 * Carries a count and a list of CourseSeriesList entries, each describing one series with an id, a
 * title, two image strings, two totals and a lecturer name. getList turns a null list into a kept
 * empty ArrayList, so callers can iterate or append without a null check. The entry class is
 * non-static, so entries are created through an enclosing CourseSeries and serialized with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系列课程列表
 */
public class CourseSeries implements Serializable {
	
	private static final long serialVersionUID = 4653059006867759190L;
	
	/**
	 * num is a separate stored value; adding to the list does not update it.
	 */
	private int num;
	private List<CourseSeriesList> list;
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public List<CourseSeriesList> getList() {
		if (list == null) {
			list = new ArrayList<CourseSeries.CourseSeriesList>();
		}
		return list;
	}
	public void setList(List<CourseSeriesList> list) {
		this.list = list;
	}
	
	
	// 系列课程
	public class CourseSeriesList implements Serializable {
		
		private static final long serialVersionUID = 7453036163681608246L;
		
		private int course_type_id;
		private String course_type_title;
		private String course_type_image;
		private String course_type_image_cos;
		/**
		 * Both totals are Strings here, so arithmetic or sorting by count needs parsing first;
		 * compared as text, a value such as "12" sorts after "100".
		 */
		private String course_total;
		private String student_total;
		private String cct_lecturer_name;

		public int getCourse_type_id() {
			return course_type_id;
		}
		public void setCourse_type_id(int course_type_id) {
			this.course_type_id = course_type_id;
		}
		public String getCourse_type_title() {
			return course_type_title;
		}
		public void setCourse_type_title(String course_type_title) {
			this.course_type_title = course_type_title;
		}
		public String getCourse_type_image() {
			return course_type_image;
		}
		public void setCourse_type_image(String course_type_image) {
			this.course_type_image = course_type_image;
		}
		public String getCourse_type_image_cos() {
			return course_type_image_cos;
		}
		public void setCourse_type_image_cos(String course_type_image_cos) {
			this.course_type_image_cos = course_type_image_cos;
		}
		public String getCourse_total() {
			return course_total;
		}
		public void setCourse_total(String course_total) {
			this.course_total = course_total;
		}
		public String getStudent_total() {
			return student_total;
		}
		public void setStudent_total(String student_total) {
			this.student_total = student_total;
		}
		public String getCct_lecturer_name() {
			return cct_lecturer_name;
		}
		public void setCct_lecturer_name(String cct_lecturer_name) {
			this.cct_lecturer_name = cct_lecturer_name;
		}
		
	}
	
}
