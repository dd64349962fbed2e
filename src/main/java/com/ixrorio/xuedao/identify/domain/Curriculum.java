/*
 * Holds a personal timetable as an int status and two lists of CurriculumList entries,
 * arrangeCourceList and plist. The two lists share one entry type but are stored and returned
 * separately. Each list getter replaces null with a new ArrayList that it keeps, so entries added
 * through a getter stay in the object and neither getter returns null. Every entry is an
 * inner-class instance tied to an enclosing Curriculum, carrying ids, time strings, names, a
 * place, a teacher and a few int counters that default to 0.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人课表
 *
 */
public class Curriculum implements Serializable {

	private static final long serialVersionUID = -2619725535902486243L;
	
	/**
	 * The outer status and each entry's status are separate ints; setting one does not touch the
	 * other.
	 */
	private int status;
	private List<CurriculumList> arrangeCourceList;
	private List<CurriculumList> plist;
	
	/**
	 * Returns the live list rather than a copy; setArrangeCourceList(null) makes the next call
	 * allocate a new empty list.
	 */
	public List<CurriculumList> getArrangeCourceList() {
		if (arrangeCourceList == null) {
			arrangeCourceList = new ArrayList<CurriculumList>();
		}
		return arrangeCourceList;
	}
	public void setArrangeCourceList(List<CurriculumList> arrangeCourceList) {
		this.arrangeCourceList = arrangeCourceList;
	}
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<CurriculumList> getPlist() {
		if (plist == null) {
			plist = new ArrayList<CurriculumList>();
		}
		return plist;
	}

	public void setPlist(List<CurriculumList> plist) {
		this.plist = plist;
	}

	public class CurriculumList implements Serializable {
		
		private static final long serialVersionUID = -202409224337081942L;
		
		private int id;
		/**
		 * The begin and end timestamps are kept as Strings, so ordering entries by time needs
		 * parsing; compared as text, values sort correctly only when they have the same length and
		 * format.
		 */
		private String courseBeginTimestamp;
		private String courseEndTimestamp;
		private int status;
		private String arrangeDate;
		private String arrangeWeek;
		private String classBegin;
		private String curriculumName;
		private String classAddress;
		/**
		 * pkWeekIndex and pkKs are ints that default to 0, so an unset entry cannot be told apart
		 * from one set to 0.
		 */
		private int pkWeekIndex;
		private String curCode;
		private String curName;
		private int pkKs;
		private String pkWeek;
		private String teacherName;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getCourseBeginTimestamp() {
			return courseBeginTimestamp;
		}
		public void setCourseBeginTimestamp(String courseBeginTimestamp) {
			this.courseBeginTimestamp = courseBeginTimestamp;
		}
		public String getCourseEndTimestamp() {
			return courseEndTimestamp;
		}
		public void setCourseEndTimestamp(String courseEndTimestamp) {
			this.courseEndTimestamp = courseEndTimestamp;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getArrangeDate() {
			return arrangeDate;
		}
		public void setArrangeDate(String arrangeDate) {
			this.arrangeDate = arrangeDate;
		}
		public String getArrangeWeek() {
			return arrangeWeek;
		}
		public void setArrangeWeek(String arrangeWeek) {
			this.arrangeWeek = arrangeWeek;
		}
		public String getClassBegin() {
			return classBegin;
		}
		public void setClassBegin(String classBegin) {
			this.classBegin = classBegin;
		}
		public String getCurriculumName() {
			return curriculumName;
		}
		public void setCurriculumName(String curriculumName) {
			this.curriculumName = curriculumName;
		}
		public String getClassAddress() {
			return classAddress;
		}
		public void setClassAddress(String classAddress) {
			this.classAddress = classAddress;
		}
		public int getPkWeekIndex() {
			return pkWeekIndex;
		}
		public void setPkWeekIndex(int pkWeekIndex) {
			this.pkWeekIndex = pkWeekIndex;
		}
		public String getCurCode() {
			return curCode;
		}
		public void setCurCode(String curCode) {
			this.curCode = curCode;
		}
		public String getCurName() {
			return curName;
		}
		public void setCurName(String curName) {
			this.curName = curName;
		}
		public int getPkKs() {
			return pkKs;
		}
		public void setPkKs(int pkKs) {
			this.pkKs = pkKs;
		}
		public String getPkWeek() {
			return pkWeek;
		}
		public void setPkWeek(String pkWeek) {
			this.pkWeek = pkWeek;
		}
		public String getTeacherName() {
			return teacherName;
		}
		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}
		
	}
	
}
