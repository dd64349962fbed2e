/*
 * Represents a page of interactive live sessions, pairing a count with a list of ILiveListInfo
 * entries that the getter creates on first read. Each entry stores session text, a time window,
 * images, a homework id and lecturer details, plus two int flags, all as plain fields with no
 * checks between them. Entries are a non-static inner class, so they are created from an ILiveList
 * and carry a reference to it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ILiveList implements Serializable{
	private static final long serialVersionUID = -3226958200529749040L;
	
	/**
	 * Set only via setNum and not kept in step with the list.
	 */
	private int num;
	private List<ILiveListInfo> list;
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * Stores the new empty ArrayList, so later reads return that same list and additions made
	 * through it show up in this object.
	 */
	public List<ILiveListInfo> getList() {
		if (list==null) {
			list = new ArrayList<ILiveList.ILiveListInfo>();
		}
		return list;
	}
	public void setList(List<ILiveListInfo> list) {
		this.list = list;
	}




	public class ILiveListInfo implements Serializable{

		private static final long serialVersionUID = -5150549258923204810L;

		private int interactive_live_id;//互动直播id

		private String interactive_live_title;//互动直播标题
		private String interactive_live_intro;//互动直播内容
		private String interactive_live_image;//互动直播图片
		/**
		 * Kept independently of interactive_live_image, and setting one does not touch the other.
		 * A caller choosing between them must check each for null.
		 */
		private String interactive_live_image_cos;//互动直播图片cos
		/**
		 * Begin and end times are plain strings, so nothing here ensures the end follows the start
		 * or that either value parses as a time.
		 */
		private String interactive_live_begin_time;//互动直播开始时间
		private String interactive_live_end_time;//互动直播结束时间
		/**
		 * A String id, distinct from the int lecturer_user_id below. The two are stored separately
		 * and not cross-checked.
		 */
		private String user_id;//作者（讲师），用来给im发消息的第三方id
		/**
		 * Reads 0 on a new entry until set.
		 */
		private int homework_id;//作业id

		private int lecturer_user_id;//老师id
		private String lecturer_name;//老师名称
		private String lecturer_photo;//老师头像
		private String lecturer_photo_cos;

		/**
		 * Both flags are ints with no range check, and a new entry reads 0 for each.
		 */
		private int is_log;//是否已经回访
		private int is_review;//是否已经审核

		public String getLecturer_photo_cos() {
			return lecturer_photo_cos;
		}

		public void setLecturer_photo_cos(String lecturer_photo_cos) {
			this.lecturer_photo_cos = lecturer_photo_cos;
		}

		public String getInteractive_live_image_cos() {
			return interactive_live_image_cos;
		}

		public void setInteractive_live_image_cos(String interactive_live_image_cos) {
			this.interactive_live_image_cos = interactive_live_image_cos;
		}

		public int getIs_review() {
			return is_review;
		}
		public void setIs_review(int is_review) {
			this.is_review = is_review;
		}
		public int getIs_log() {
			return is_log;
		}
		public void setIs_log(int is_log) {
			this.is_log = is_log;
		}
		public int getInteractive_live_id() {
			return interactive_live_id;
		}
		public void setInteractive_live_id(int interactive_live_id) {
			this.interactive_live_id = interactive_live_id;
		}
		public String getInteractive_live_title() {
			return interactive_live_title;
		}
		public void setInteractive_live_title(String interactive_live_title) {
			this.interactive_live_title = interactive_live_title;
		}
		public String getInteractive_live_intro() {
			return interactive_live_intro;
		}
		public void setInteractive_live_intro(String interactive_live_intro) {
			this.interactive_live_intro = interactive_live_intro;
		}
		public String getInteractive_live_image() {
			return interactive_live_image;
		}
		public void setInteractive_live_image(String interactive_live_image) {
			this.interactive_live_image = interactive_live_image;
		}
		public String getInteractive_live_begin_time() {
			return interactive_live_begin_time;
		}
		public void setInteractive_live_begin_time(String interactive_live_begin_time) {
			this.interactive_live_begin_time = interactive_live_begin_time;
		}
		public String getInteractive_live_end_time() {
			return interactive_live_end_time;
		}
		public void setInteractive_live_end_time(String interactive_live_end_time) {
			this.interactive_live_end_time = interactive_live_end_time;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public int getHomework_id() {
			return homework_id;
		}
		public void setHomework_id(int homework_id) {
			this.homework_id = homework_id;
		}
		public int getLecturer_user_id() {
			return lecturer_user_id;
		}
		public void setLecturer_user_id(int lecturer_user_id) {
			this.lecturer_user_id = lecturer_user_id;
		}
		public String getLecturer_name() {
			return lecturer_name;
		}
		public void setLecturer_name(String lecturer_name) {
			this.lecturer_name = lecturer_name;
		}
		public String getLecturer_photo() {
			return lecturer_photo;
		}
		public void setLecturer_photo(String lecturer_photo) {
			this.lecturer_photo = lecturer_photo;
		}
		
	}


	
}
