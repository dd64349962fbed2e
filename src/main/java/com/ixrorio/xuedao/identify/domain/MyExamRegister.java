/*
 * Holds register data in three lists, two of MyExamRegisterList entries and one of ExamPeriods
 * entries, each exposed through a getter and setter pair. Every list getter replaces a null field
 * with a new empty ArrayList and stores it, so callers never receive null, and anything they add
 * stays in this object. Both element types are non-static inner classes, so each instance belongs
 * to an enclosing MyExamRegister and is created as outer.new ExamPeriods(). When such an instance
 * is serialized, that enclosing object is written along with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyExamRegister implements Serializable {
	/**
	 * Fixed stream version id; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 794805752691799548L;

	/**
	 * examInfoDOList and list share the same element type but are separate fields, and nothing
	 * here copies entries between them.
	 */
	private List<MyExamRegisterList> examInfoDOList;
	private List<ExamPeriods> kjNamelist;
	private List<MyExamRegisterList> list;


	/**
	 * On the first call with a null field, a new empty list is stored and returned; later calls
	 * return that same list, not a copy.
	 */
	public List<MyExamRegisterList> getExamInfoDOList() {
		if(examInfoDOList == null)
			examInfoDOList = new ArrayList<>();
		return examInfoDOList;
	}

	/**
	 * Passing null here does not stick for readers, because the next getExamInfoDOList() call
	 * replaces it with an empty list.
	 */
	public void setExamInfoDOList(List<MyExamRegisterList> examInfoDOList) {
		this.examInfoDOList = examInfoDOList;
	}

	public List<ExamPeriods> getKjNamelist() {
		if(kjNamelist == null)
			kjNamelist = new ArrayList<>();
		return kjNamelist;
	}

	public void setKjNamelist(List<ExamPeriods> kjNamelist) {
		this.kjNamelist = kjNamelist;
	}

	public List<MyExamRegisterList> getList() {
		if(list == null)
			list = new ArrayList<>();
		return list;
	}

	public void setList(List<MyExamRegisterList> list) {
		this.list = list;
	}

	/**
	 * Carries a single bkNdm string; MyExamRegisterList keeps its own bkNdm and bk_ndm fields,
	 * which are not linked to this one.
	 */
	public class ExamPeriods implements Serializable{
		private static final long serialVersionUID = 6594089492877520247L;

		private String bkNdm;

		public String getBkNdm() {
			return bkNdm;
		}

		public void setBkNdm(String bkNdm) {
			this.bkNdm = bkNdm;
		}
	}

	/**
	 * Holds one entry's fields as plain values; apart from kdmc and audit_status, every getter
	 * returns exactly what was set, including null.
	 */
	public class MyExamRegisterList implements Serializable{
		private static final long serialVersionUID = -4983410397936217245L;

		private String auditReason;
		/**
		 * auditStatus is an int defaulting to 0, while audit_status below is a separate String;
		 * setting one never changes the other.
		 */
		private int    auditStatus;
		private String bkDate;
		private String bkNdm;
		private String bkStatus;
		private String curCode;
		private String curName;
		private String fzdwId;
		private String id;
		private String kch;
		private String kdId;
		private String kdmc;
		private String ksDate;
		private String ksTime;
		private String ksddId;
		private String schoolId;
		private String studentid;
		private String subjectId;
		private String teachId;
		private String zwh;
		/**
		 * The snake_case fields from here down are stored independently of the camelCase fields
		 * above with similar names, such as ks_date and ksDate, so code must read whichever one
		 * was filled.
		 */
		private String audit_status;
		private String ks_date;
		private String ks_time;
		private String bk_date;
		private String bk_ndm;
		private String cur_code;
		private String cur_name;

		public String getAuditReason() {
			return auditReason;
		}

		public void setAuditReason(String auditReason) {
			this.auditReason = auditReason;
		}

		public int getAuditStatus() {
			return auditStatus;
		}

		public void setAuditStatus(int auditStatus) {
			this.auditStatus = auditStatus;
		}

		public String getBkDate() {
			return bkDate;
		}

		public void setBkDate(String bkDate) {
			this.bkDate = bkDate;
		}

		public String getBkNdm() {
			return bkNdm;
		}

		public void setBkNdm(String bkNdm) {
			this.bkNdm = bkNdm;
		}

		public String getBkStatus() {
			return bkStatus;
		}

		public void setBkStatus(String bkStatus) {
			this.bkStatus = bkStatus;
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

		public String getFzdwId() {
			return fzdwId;
		}

		public void setFzdwId(String fzdwId) {
			this.fzdwId = fzdwId;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getKch() {
			return kch;
		}

		public void setKch(String kch) {
			this.kch = kch;
		}

		public String getKdId() {
			return kdId;
		}

		public void setKdId(String kdId) {
			this.kdId = kdId;
		}

		/**
		 * A null kdmc is turned into "" and written back, so after this call the field itself is
		 * no longer null.
		 */
		public String getKdmc() {
			if(kdmc == null)
				kdmc = "";
			return kdmc;
		}

		public void setKdmc(String kdmc) {
			this.kdmc = kdmc;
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

		public String getKsddId() {
			return ksddId;
		}

		public void setKsddId(String ksddId) {
			this.ksddId = ksddId;
		}

		public String getSchoolId() {
			return schoolId;
		}

		public void setSchoolId(String schoolId) {
			this.schoolId = schoolId;
		}

		public String getStudentid() {
			return studentid;
		}

		public void setStudentid(String studentid) {
			this.studentid = studentid;
		}

		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}

		public String getTeachId() {
			return teachId;
		}

		public void setTeachId(String teachId) {
			this.teachId = teachId;
		}

		public String getZwh() {
			return zwh;
		}

		public void setZwh(String zwh) {
			this.zwh = zwh;
		}

		/**
		 * Follows the same null-to-empty rule as getKdmc, so a never-set audit_status reads as ""
		 * rather than null.
		 */
		public String getAudit_status() {
			if(audit_status == null)
				audit_status = "";
			return audit_status;
		}

		public void setAudit_status(String audit_status) {
			this.audit_status = audit_status;
		}

		public String getKs_date() {
			return ks_date;
		}

		public void setKs_date(String ks_date) {
			this.ks_date = ks_date;
		}

		public String getKs_time() {
			return ks_time;
		}

		public void setKs_time(String ks_time) {
			this.ks_time = ks_time;
		}

		public String getBk_date() {
			return bk_date;
		}

		public void setBk_date(String bk_date) {
			this.bk_date = bk_date;
		}

		public String getBk_ndm() {
			return bk_ndm;
		}

		public void setBk_ndm(String bk_ndm) {
			this.bk_ndm = bk_ndm;
		}

		public String getCur_code() {
			return cur_code;
		}

		public void setCur_code(String cur_code) {
			this.cur_code = cur_code;
		}

		public String getCur_name() {
			return cur_name;
		}

		public void setCur_name(String cur_name) {
			this.cur_name = cur_name;
		}
	}
}
