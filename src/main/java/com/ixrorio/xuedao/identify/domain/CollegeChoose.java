/*
 * Models a nested selection listing in which a CollegeChoose carries a type, a count and a title
 * plus a list of CollegeClassify groups. Each group carries its own title and a list of
 * CollegeChooseInfo items. Both list getters create and keep an empty ArrayList the first time
 * they find null, so reading never yields null and items added to the returned list stay in the
 * object. The two nested types are inner classes, so each instance is tied to an enclosing
 * CollegeChoose and is serialized along with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollegeChoose implements Serializable {

	private static final long serialVersionUID = -2349631669334378633L;

	private int class_type;
	/**
	 * num is stored independently of list; nothing here keeps it equal to the list size.
	 */
	private int num;
	private String class_title;
	private List<CollegeClassify> list;

	public int getClass_type() {
		return class_type;
	}

	public void setClass_type(int class_type) {
		this.class_type = class_type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getClass_title() {
		return class_title;
	}

	public void setClass_title(String class_title) {
		this.class_title = class_title;
	}

	/**
	 * Passing null to setList makes the next call build a fresh empty list again, so a list
	 * fetched earlier is no longer the one this object holds.
	 */
	public List<CollegeClassify> getList() {
		if (list == null) {
			list = new ArrayList<CollegeChoose.CollegeClassify>();
		}
		return list;
	}

	public void setList(List<CollegeClassify> list) {
		this.list = list;
	}

	// classify
	public class CollegeClassify implements Serializable {

		/**
		 * Creating one from outside needs an enclosing instance, as in choose.new
		 * CollegeClassify(), because the class is not static.
		 */
		private static final long serialVersionUID = 3342163562467644611L;

		private String class_title;
		private List<CollegeChooseInfo> list;

		public String getClass_title() {
			return class_title;
		}

		public void setClass_title(String class_title) {
			this.class_title = class_title;
		}

		public List<CollegeChooseInfo> getList() {
			if (list == null) {
				list = new ArrayList<CollegeChoose.CollegeChooseInfo>();
			}
			return list;
		}

		public void setList(List<CollegeChooseInfo> list) {
			this.list = list;
		}

	}

	// info
	public class CollegeChooseInfo implements Serializable {

		private static final long serialVersionUID = -6241641748341331699L;

		private int class_type;
		private int project_type;
		private String project_image_cos;
		private String project_title;
		private int project_release;
		private String project_type_bj;
		private int is_demo;
		
		public int getClass_type() {
			return class_type;
		}

		public void setClass_type(int class_type) {
			this.class_type = class_type;
		}

		public int getIs_demo() {
			return is_demo;
		}

		public void setIs_demo(int is_demo) {
			this.is_demo = is_demo;
		}

		public String getProject_type_bj() {
			return project_type_bj;
		}

		public void setProject_type_bj(String project_type_bj) {
			this.project_type_bj = project_type_bj;
		}

		public int getProject_release() {
			return project_release;
		}

		public void setProject_release(int project_release) {
			this.project_release = project_release;
		}

		public String getProject_image_cos() {
			return project_image_cos;
		}

		public void setProject_image_cos(String project_image_cos) {
			this.project_image_cos = project_image_cos;
		}

		public int getProject_type() {
			return project_type;
		}

		public void setProject_type(int project_type) {
			this.project_type = project_type;
		}

		public String getProject_title() {
			return project_title;
		}

		public void setProject_title(String project_title) {
			this.project_title = project_title;
		}

	}

}
