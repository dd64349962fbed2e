/*
 * Wraps a detail response as status and msg strings around one CollegeDetailsData payload. That
 * payload holds two counts and three lists: entries of type LearnCollege.LearnCollegeInfo, entries
 * of type LivingList.LivingListInfo, and the MajorInfo records defined here. getData and each list
 * getter replace a null field with a new empty object or ArrayList and keep it, so a chain such as
 * getData().getMajor_list().add(x) works on a fresh instance and the added item stays reachable.
 * status is kept as a String, so comparisons against it must be textual.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollegeDetails implements Serializable {

	private static final long serialVersionUID = -4375990400457729593L;
	
	private String status;
	private String msg;
	private CollegeDetailsData data;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * The lazily created payload is an inner-class instance bound to this CollegeDetails;
	 * setData(null) discards it, and the next call builds another empty one.
	 */
	public CollegeDetailsData getData() {
		if (data == null) {
			data = new CollegeDetailsData();
		}
		return data;
	}
	public void setData(CollegeDetailsData data) {
		this.data = data;
	}
	
	// data
	public class CollegeDetailsData implements Serializable {

		private static final long serialVersionUID = 7300476369736109013L;

		/**
		 * student_num and major_num are stored as given and are not derived from the lengths of
		 * the lists below.
		 */
		private int student_num;
		private int major_num;
		private List<LearnCollege.LearnCollegeInfo> my_certificate;
		private List<LivingList.LivingListInfo> live_list;
		private List<CollegeDetails.MajorInfo> major_list;
		
		public int getStudent_num() {
			return student_num;
		}
		public void setStudent_num(int student_num) {
			this.student_num = student_num;
		}
		public int getMajor_num() {
			return major_num;
		}
		public void setMajor_num(int major_num) {
			this.major_num = major_num;
		}
		/**
		 * Returns the stored list itself, so changes made by the caller are visible through later
		 * calls.
		 */
		public List<LearnCollege.LearnCollegeInfo> getMy_certificate() {
			if (my_certificate == null) {
				my_certificate = new ArrayList<LearnCollege.LearnCollegeInfo>();
			}
			return my_certificate;
		}
		public void setMy_certificate(List<LearnCollege.LearnCollegeInfo> my_certificate) {
			this.my_certificate = my_certificate;
		}
		public List<LivingList.LivingListInfo> getLive_list() {
			if (live_list == null) {
				live_list = new ArrayList<LivingList.LivingListInfo>();
			}
			return live_list;
		}
		public void setLive_list(List<LivingList.LivingListInfo> live_list) {
			this.live_list = live_list;
		}
		public List<CollegeDetails.MajorInfo> getMajor_list() {
			if (major_list == null) {
				major_list = new ArrayList<CollegeDetails.MajorInfo>();
			}
			return major_list;
		}
		public void setMajor_list(List<CollegeDetails.MajorInfo> major_list) {
			this.major_list = major_list;
		}
		
	}

	
	// major
	public class MajorInfo implements Serializable {

		private static final long serialVersionUID = -4946323390466215692L;
		
		/**
		 * MajorInfo is also a non-static inner class, so building one needs an existing
		 * CollegeDetails, as in details.new MajorInfo(); its fields are plain values that default
		 * to 0 or null.
		 */
		private int study_user_num;
		private int class_id;
		private String class_code;
		private String class_title;
		private String class_image_cos;
		private String class_level;
		private int subject_num;
		private int user_id;
		
		public int getStudy_user_num() {
			return study_user_num;
		}
		public void setStudy_user_num(int study_user_num) {
			this.study_user_num = study_user_num;
		}
		public int getClass_id() {
			return class_id;
		}
		public void setClass_id(int class_id) {
			this.class_id = class_id;
		}
		public String getClass_code() {
			return class_code;
		}
		public void setClass_code(String class_code) {
			this.class_code = class_code;
		}
		public String getClass_title() {
			return class_title;
		}
		public void setClass_title(String class_title) {
			this.class_title = class_title;
		}
		public String getClass_image_cos() {
			return class_image_cos;
		}
		public void setClass_image_cos(String class_image_cos) {
			this.class_image_cos = class_image_cos;
		}
		public String getClass_level() {
			return class_level;
		}
		public void setClass_level(String class_level) {
			this.class_level = class_level;
		}
		public int getSubject_num() {
			return subject_num;
		}
		public void setSubject_num(int subject_num) {
			this.subject_num = subject_num;
		}
		public int getUser_id() {
			return user_id;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
		
	}
	
}
