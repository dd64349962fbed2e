/*
 * Holds an int status and a list of MyMajorList entries, each a flat record of string and int
 * values. The list getter stores an empty ArrayList in place of null, and two entry getters,
 * getFzdwId and getExplain, turn null into "" and keep it. MyMajorList is a non-static inner
 * class, so each entry is created through an enclosing MyMajor instance.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyMajor implements Serializable{

	private static final long serialVersionUID = 3060830433296631132L;

	private int status;
	private List<MyMajorList> list;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<MyMajorList> getList() {
		if(list == null)
			list = new ArrayList<>();
		return list;
	}

	public void setList(List<MyMajorList> list) {
		this.list = list;
	}

	public class MyMajorList implements Serializable{
		private static final long serialVersionUID = 6187468446100388701L;

		private String fzdwId;
		private String fzdwName;
		private String subjectId;
		private String subjectCode;
		private String subjectName;
		private String explain;
		private String levelIdFieldDict;
		private int class_id;
		private int user_id;
		private String certificate_image;
		private String project_title;
		private int project_type;

		/**
		 * Needed because declaring the eight-argument constructor removes the implicit no-argument
		 * one.
		 */
		public MyMajorList() {
		}

		/**
		 * Leaves fzdwId, fzdwName, explain and certificate_image unset. Of these, fzdwId and
		 * explain still read as "" through their getters, while fzdwName and certificate_image
		 * read as null.
		 */
		public MyMajorList(String subjectId, String subjectCode, String subjectName, String levelIdFieldDict,
				int class_id, int user_id, String project_title, int project_type) {
			this.subjectId = subjectId;
			this.subjectCode = subjectCode;
			this.subjectName = subjectName;
			this.levelIdFieldDict = levelIdFieldDict;
			this.class_id = class_id;
			this.user_id = user_id;
			this.project_title = project_title;
			this.project_type = project_type;

		}

		public int getUser_id() {
			return user_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public String getProject_title() {
			return project_title;
		}

		public void setProject_title(String project_title) {
			this.project_title = project_title;
		}

		public int getProject_type() {
			return project_type;
		}

		public void setProject_type(int project_type) {
			this.project_type = project_type;
		}

		public String getLevelIdFieldDict() {
			return levelIdFieldDict;
		}

		public void setLevelIdFieldDict(String levelIdFieldDict) {
			this.levelIdFieldDict = levelIdFieldDict;
		}

		public String getCertificate_image() {
			return certificate_image;
		}

		public void setCertificate_image(String certificate_image) {
			this.certificate_image = certificate_image;
		}

		/**
		 * A null value becomes "" and is stored, so later reads of the field inside this class
		 * also see "".
		 */
		public String getExplain() {
			if(explain == null)
				explain = "";
			return explain;
		}

		public void setExplain(String explain) {
			this.explain = explain;
		}

		public int getClass_id() {
			return class_id;
		}

		public void setClass_id(int class_id) {
			this.class_id = class_id;
		}

		public String getFzdwName() {
			return fzdwName;
		}

		public void setFzdwName(String fzdwName) {
			this.fzdwName = fzdwName;
		}

		/**
		 * Follows the same null-to-empty rule as getExplain, so an empty fzdwId means it was
		 * either never set or set to "".
		 */
		public String getFzdwId() {
			if(fzdwId == null)
				fzdwId = "";
			return fzdwId;
		}

		public void setFzdwId(String fzdwId) {
			this.fzdwId = fzdwId;
		}

		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}

		public String getSubjectCode() {
			return subjectCode;
		}

		public void setSubjectCode(String subjectCode) {
			this.subjectCode = subjectCode;
		}

		public String getSubjectName() {
			return subjectName;
		}

		public void setSubjectName(String subjectName) {
			this.subjectName = subjectName;
		}
	}

}
