/*
 * Holds a count and a list of MyPlaybackList entries, with the list getter storing and returning a
 * new empty ArrayList whenever the field is null. num is stored as given and is not tied to the
 * list size. MyPlaybackList is a non-static inner class with only a five-argument constructor, so
 * each entry needs both an enclosing MyPlayback and those five values. Its remaining fields start
 * at null or 0 and are filled through setters.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPlayback implements Serializable{
	private static final long serialVersionUID = -896166894837059127L;

	private int num;
	private List<MyPlaybackList> list;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<MyPlaybackList> getList() {
		if(list == null)
			list = new ArrayList<>();
		return list;
	}

	public void setList(List<MyPlaybackList> list) {
		this.list = list;
	}

	public class MyPlaybackList implements Serializable{
		private static final long serialVersionUID = 5710164748565004109L;
		/**
		 * Sets only is_status, course_id, course_title, course_image_url_cos and progress.
		 * course_image_url, the live times, course_section, cost_type and power keep their
		 * defaults until set.
		 */
		public MyPlaybackList(int is_status, int course_id, String course_title, String course_image_url_cos,
				String progress) {
			this.is_status = is_status;
			this.course_id = course_id;
			this.course_title = course_title;
			this.course_image_url_cos = course_image_url_cos;
			this.progress = progress;
		}

		private int is_status;
		private int course_id;
		private String course_title;
		/**
		 * course_image_url and course_image_url_cos are separate fields, and the constructor fills
		 * only the _cos one.
		 */
		private String course_image_url;
		private String course_image_url_cos;
		/**
		 * progress is a String stored as given; nothing here checks its range or format.
		 */
		private String progress;
		private int course_section;
		private String live_start_time;
		private String live_end_time;
		/**
		 * live_time is an int held apart from the String live_start_time and live_end_time, and it
		 * is not computed from them.
		 */
		private int    live_time;
		private int cost_type;
		private int power;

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

		public String getCourse_image_url_cos() {
			return course_image_url_cos;
		}

		public void setCourse_image_url_cos(String course_image_url_cos) {
			this.course_image_url_cos = course_image_url_cos;
		}

		public String getProgress() {
			return progress;
		}

		public void setProgress(String progress) {
			this.progress = progress;
		}

		public int getIs_status() {
			return is_status;
		}

		public void setIs_status(int is_status) {
			this.is_status = is_status;
		}

		public int getCourse_section() {
			return course_section;
		}

		public void setCourse_section(int course_section) {
			this.course_section = course_section;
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

		public String getCourse_image_url() {
			return course_image_url;
		}

		public void setCourse_image_url(String course_image_url) {
			this.course_image_url = course_image_url;
		}

		public String getLive_start_time() {
			return live_start_time;
		}

		public void setLive_start_time(String live_start_time) {
			this.live_start_time = live_start_time;
		}

		public String getLive_end_time() {
			return live_end_time;
		}

		public void setLive_end_time(String live_end_time) {
			this.live_end_time = live_end_time;
		}

		public int getLive_time() {
			return live_time;
		}

		public void setLive_time(int live_time) {
			this.live_time = live_time;
		}
	}
}
