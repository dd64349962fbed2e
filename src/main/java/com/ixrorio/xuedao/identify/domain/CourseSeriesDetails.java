/*
 * Describes one course series in full: header fields matching a series entry, a list of
 * CourseSeriesTeacher lecturers and a list of CourseDetails lessons. The lecturer and course
 * getters each create and store an empty ArrayList when their field is null, so a caller can fill
 * the object with getLecturer().add(...) and getCourse().add(...) before any setter runs. Both
 * element types are inner classes, so every teacher or lesson is built from an existing
 * CourseSeriesDetails and is serialized with it. The counts stay Strings and are not computed from
 * the lists.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系列课程详情
 *
 */
public class CourseSeriesDetails implements Serializable {

	private static final long serialVersionUID = 1983701315666557718L;
	
	private int course_type_id;
	private String course_type_title;
	private String course_type_image;
	/**
	 * The plain and _cos image strings are separate fields; each getter returns its value as
	 * stored, or null if it was never set.
	 */
	private String course_type_image_cos;
	private String course_total;
	private String student_total;
	private List<CourseSeriesTeacher> lecturer;
	private List<CourseDetails> course;
	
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
	/**
	 * Returns the held list, not a copy, so additions or removals by the caller change this
	 * object; setLecturer(null) restores the lazy empty-list path.
	 */
	public List<CourseSeriesTeacher> getLecturer() {
		if (lecturer == null) {
			lecturer = new ArrayList<CourseSeriesDetails.CourseSeriesTeacher>();
		}
		return lecturer;
	}
	public void setLecturer(List<CourseSeriesTeacher> lecturer) {
		this.lecturer = lecturer;
	}
	public List<CourseDetails> getCourse() {
		if (course == null) {
			course = new ArrayList<CourseSeriesDetails.CourseDetails>();
		}
		return course;
	}
	public void setCourse(List<CourseDetails> course) {
		this.course = course;
	}
	
	// 教师
	public class CourseSeriesTeacher implements Serializable {
		
		/**
		 * Each lecturer has two image-related strings, lecturer_image and lecturer_photo_url_cos;
		 * both are stored independently, and neither getter falls back to the other.
		 */
		private static final long serialVersionUID = -1112207175169300105L;
		
		private String lecturer_name;
		private String lecturer_introduction;
		private String lecturer_image;
		private String lecturer_photo_url_cos;
		public String getLecturer_name() {
			return lecturer_name;
		}
		public void setLecturer_name(String lecturer_name) {
			this.lecturer_name = lecturer_name;
		}
		public String getLecturer_introduction() {
			return lecturer_introduction;
		}
		public void setLecturer_introduction(String lecturer_introduction) {
			this.lecturer_introduction = lecturer_introduction;
		}
		public String getLecturer_image() {
			return lecturer_image;
		}
		public void setLecturer_image(String lecturer_image) {
			this.lecturer_image = lecturer_image;
		}
		public String getLecturer_photo_url_cos() {
			return lecturer_photo_url_cos;
		}
		public void setLecturer_photo_url_cos(String lecturer_photo_url_cos) {
			this.lecturer_photo_url_cos = lecturer_photo_url_cos;
		}
		
	}
	
	// 系列课程
	public class CourseDetails implements Serializable {

		private static final long serialVersionUID = 4810504898330702050L;
		
		/**
		 * power and cost_type are plain ints that default to 0 when unset; nothing here checks
		 * their range.
		 */
		private int course_id;
		private String course_title;
		private String course_image;
		private String course_image_cos;
		/**
		 * Two separate time strings, course_play_time and play_time, are kept side by side without
		 * any conversion between them.
		 */
		private String course_play_time;
		private String play_time;
		private int power;
		private int cost_type;
		/**
		 * progress is a String, so a caller that wants a percentage must parse it and handle null
		 * when it was never set.
		 */
		private String progress;
		private String time;
		private String study_type_bj;
		
		/**
		 * Unlike the other getters, this one turns null into the empty string and stores it, so
		 * callers can call equals or length on the result without a null check; after
		 * setStudy_type_bj(null), the next read again yields "".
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
		public String getPlay_time() {
			return play_time;
		}
		public void setPlay_time(String play_time) {
			this.play_time = play_time;
		}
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
		public String getCourse_image() {
			return course_image;
		}
		public void setCourse_image(String course_image) {
			this.course_image = course_image;
		}
		public String getCourse_image_cos() {
			return course_image_cos;
		}
		public void setCourse_image_cos(String course_image_cos) {
			this.course_image_cos = course_image_cos;
		}
		public String getCourse_play_time() {
			return course_play_time;
		}
		public void setCourse_play_time(String course_play_time) {
			this.course_play_time = course_play_time;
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
		public String getProgress() {
			return progress;
		}
		public void setProgress(String progress) {
			this.progress = progress;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		
	}
	
}
