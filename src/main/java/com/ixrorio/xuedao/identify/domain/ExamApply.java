/*
 * Models exam applications as a three-level serializable tree: the outer object holds lists of
 * ExamApplyList entries, and each entry holds a list of ExamApplySubject items. Both nested types
 * are inner, not static, classes, so each instance carries a hidden reference to its enclosing
 * object, must be created as outer.new ExamApplyList() and entry.new ExamApplySubject(), and drags
 * that enclosing object along when serialized. All four list getters and the cj getter replace
 * null with an empty value and store it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamApply implements Serializable {

	private static final long serialVersionUID = -643480787395295411L;
	private String kdId;//当前下级客栈的id
	private String kdName;//客栈名
	/**
	 * Here status is an int, unlike ExamApplySubject where it is a String; a new instance reads 0.
	 */
	private int status;//客栈的状态，1为报考中
	/**
	 * list, KjInfoList and KjInfoTkzsList share the same element type, so an entry alone does not
	 * say which list it came from.
	 */
	private List<ExamApplyList> list;// -----客栈中的内容
	private String bkNdm;//考试年度
	private List<ExamApplyList> KjInfoList;//已报考的科目的列表
	private List<ExamApplyList> KjInfoTkzsList;//科目的列表

	public String getKdId() {
		return kdId;
	}

	public void setKdId(String kdId) {
		this.kdId = kdId;
	}

	public String getKdName() {
		return kdName;
	}

	public void setKdName(String kdName) {
		this.kdName = kdName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<ExamApplyList> getList() {
		// The created list is kept in the field, so adds through the returned reference persist;
		// passing null to setList makes the next call create a fresh one.
		if(list==null){
			list=new ArrayList<>();
		}
		return list;
	}

	public void setList(List<ExamApplyList> list) {
		this.list = list;
	}

	public String getBkNdm() {
		return bkNdm;
	}

	public void setBkNdm(String bkNdm) {
		this.bkNdm = bkNdm;
	}

	public List<ExamApplyList> getKjInfoList() {
		if(KjInfoList==null){
			KjInfoList=new ArrayList<>();
		}
		return KjInfoList;
	}

	/**
	 * The field name starts with a capital letter, so the parameter name differs and the
	 * assignment needs no this prefix.
	 */
	public void setKjInfoList(List<ExamApplyList> kjInfoList) {
		KjInfoList = kjInfoList;
	}

	public List<ExamApplyList> getKjInfoTkzsList() {
		if(KjInfoTkzsList==null){
			KjInfoTkzsList=new ArrayList<>();
		}
		return KjInfoTkzsList;
	}

	public void setKjInfoTkzsList(List<ExamApplyList> kjInfoTkzsList) {
		KjInfoTkzsList = kjInfoTkzsList;
	}

	/**
	 * Being an inner class, every instance holds the ExamApply that created it; serializing one
	 * also writes that ExamApply and its lists, which only works while the outer class stays
	 * Serializable.
	 */
	public class ExamApplyList implements Serializable{


		private static final long serialVersionUID = 8966581507619737591L;
		private String curCodeA;
		private String curCodeB;
		private String curCodeC;
		private String curCodeD;
		private String curNameA;
		private String curNameB;
		private String curNameC;
		private String curNameD;
		private String subjectId;//当前课程的id
		private String subjectName;
		private String kjId;//考卷id
		private String kjName;//考卷名称
		/**
		 * Reads 0 until set, which is neither of the two listed codes.
		 */
		private int types;//省级报考类型，1为试点，2为非试点
		private String ksDate;
		private String ksTime;
		private String beginTime;
		private String endTime;
		private String xxTypeName;
		private String xmbName;
		private String kjNum;//科卷号
		//查询已报考状态时使用
		private int ischeck;//是否报考0:未报考1:报考
		private String bkDate;//本次报考日期
		private List<ExamApplySubject> subject;

		public int getIscheck() {
			return ischeck;
		}

		public void setIscheck(int ischeck) {
			this.ischeck = ischeck;
		}

		public List<ExamApplySubject> getSubject() {
			if (subject == null) {
				subject = new ArrayList<>();
			}
			return subject;
		}

		public void setSubject(List<ExamApplySubject> subject) {
			this.subject = subject;
		}

		public String getBkDate() {
			return bkDate;
		}

		public void setBkDate(String bkDate) {
			this.bkDate = bkDate;
		}

		public int getTypes() {
			return types;
		}

		public void setTypes(int types) {
			this.types = types;
		}

		public String getCurCodeA() {
			return curCodeA;
		}

		public void setCurCodeA(String curCodeA) {
			this.curCodeA = curCodeA;
		}

		public String getCurCodeB() {
			return curCodeB;
		}

		public void setCurCodeB(String curCodeB) {
			this.curCodeB = curCodeB;
		}

		public String getCurCodeC() {
			return curCodeC;
		}

		public void setCurCodeC(String curCodeC) {
			this.curCodeC = curCodeC;
		}

		public String getCurCodeD() {
			return curCodeD;
		}

		public void setCurCodeD(String curCodeD) {
			this.curCodeD = curCodeD;
		}

		public String getCurNameA() {
			return curNameA;
		}

		public void setCurNameA(String curNameA) {
			this.curNameA = curNameA;
		}

		public String getCurNameB() {
			return curNameB;
		}

		public void setCurNameB(String curNameB) {
			this.curNameB = curNameB;
		}

		public String getCurNameC() {
			return curNameC;
		}

		public void setCurNameC(String curNameC) {
			this.curNameC = curNameC;
		}

		public String getCurNameD() {
			return curNameD;
		}

		public void setCurNameD(String curNameD) {
			this.curNameD = curNameD;
		}

		public String getKjId() {
			return kjId;
		}

		public void setKjId(String kjId) {
			this.kjId = kjId;
		}

		public String getKsDate() {
			return ksDate;
		}

		public void setKsDate(String ksDate) {
			this.ksDate = ksDate;
		}

		public String getKsTime() {
			return ksTime;
		}

		public void setKsTime(String ksTime) {
			this.ksTime = ksTime;
		}

		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}

		public String getSubjectName() {
			return subjectName;
		}

		public void setSubjectName(String subjectName) {
			this.subjectName = subjectName;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public String getXmbName() {
			return xmbName;
		}

		public void setXmbName(String xmbName) {
			this.xmbName = xmbName;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getXxTypeName() {
			return xxTypeName;
		}

		public void setXxTypeName(String xxTypeName) {
			this.xxTypeName = xxTypeName;
		}

		public String getKjNum() {
			return kjNum;
		}

		public void setKjNum(String kjNum) {
			this.kjNum = kjNum;
		}

		public String getKjName() {
			return kjName;
		}

		public void setKjName(String kjName) {
			this.kjName = kjName;
		}

		/**
		 * Nested one level further, so each instance holds a reference to its ExamApplyList, which
		 * in turn holds its ExamApply; serializing a single subject writes the whole chain.
		 */
		public class ExamApplySubject implements Serializable {
			private static final long serialVersionUID = -5002818171005666027L;
			private String curCode;// 科目代码
			private String curName;// 科目名称
			private String status;//科目状态，0为等待审核，1为审核通过，-1为审核未通过
			private String cj;//科目成绩
			//查询已报考状态时使用
			private int ischeck;//是否报考0:未报考1:报考

			public int getIscheck() {
				return ischeck;
			}

			public void setIscheck(int ischeck) {
				this.ischeck = ischeck;
			}

			public String getCj() {
				// Null is replaced with a stored empty string, so callers can display or compare
				// the result without a null check, though they cannot tell an unset value from an
				// empty one.
				if (cj==null) {
					cj="";
				}
				return cj;
			}

			public void setCj(String cj) {
				this.cj = cj;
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

			/**
			 * Returned as text, so comparisons with the listed codes need strings like "-1", not
			 * ints.
			 */
			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}
	}
}
