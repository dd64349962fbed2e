/*
 * Models a list of handout entries, each tying a course to an exam with its statistics, cost types
 * and access flag. The outer HandBook holds a payment flag, a count and the list, and getList
 * creates an empty list on first read so it does not return null. Each HandBookListInfo is a
 * non-static inner class, so entries are made through an existing HandBook and serialize along
 * with it. Apart from study_type_bj, every getter returns the stored value unchanged.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 讲义
 * 
 */
public class HandBook implements Serializable{
	private static final long serialVersionUID = -8052225144845168674L;
	
	private int is_pay;//是否需要支付
	/**
	 * Independent of the list's size, and set only by setNum.
	 */
	private int num;
	private List<HandBookListInfo> list;
	
	public List<HandBookListInfo> getList() {
		if (list==null) {
			list = new ArrayList<HandBookListInfo>();
		}
		return list;
	}
	public void setList(List<HandBookListInfo> list) {
		this.list = list;
	}
	public int getIs_pay() {
		return is_pay;
	}
	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}


	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}



	public class HandBookListInfo implements Serializable
	{
		private static final long serialVersionUID = 4766803210841195407L;
		
		private int course_id;//课程id
		/**
		 * Stored as a long but settable through either an int or a long overload. A call such as
		 * setExam_minute(90) picks the int version and widens the value, so both overloads end
		 * with the same 90L.
		 */
		private long exam_minute;//考试时间
		/**
		 * A whole number here, unlike the String average held by HomeworkList entries.
		 */
		private int average_score;//考试平均分
		private int exam_result_num;//完成考试的人数
		private int exam_do_num;//参加考试的人数
		/**
		 * The explicit 0 matches the int default, so an entry built without a result id reads 0
		 * either way.
		 */
		private int exam_result_id=0;
		private String study_type_bj;//面授直播 线上直播
		private int do_num;

		private int exam_cost_type;//考试收费类型（1免费 2收费）

		private int exam2_id;
		private int exam_average_score;

		/**
		 * Separate from exam_cost_type above, though both use the same 1/2 coding. Neither setter
		 * rejects other values.
		 */
		private int cost_type;//课程的收费类型（1免费 2收费）

		private int object_type;
		private int object_id;

		private int power;//考试权限（0无权,1有权）

		private int subject_id;//科目id
		private String exam_title;//考试
		private int exam_id;//考试id

		/**
		 * Replaces a null value with "" and stores it, so after the first read the field is no
		 * longer null and callers can compare it directly.
		 */
		public String getStudy_type_bj() {
			if (study_type_bj==null) {
				study_type_bj="";
			}
			return study_type_bj;
		}

		public void setStudy_type_bj(String study_type_bj) {
			this.study_type_bj = study_type_bj;
		}

		public int getDo_num() {
			return do_num;
		}

		public void setDo_num(int do_num) {
			this.do_num = do_num;
		}

		public int getCost_type() {
			return cost_type;
		}

		public void setCost_type(int cost_type) {
			this.cost_type = cost_type;
		}

		public int getObject_type() {
			return object_type;
		}

		public void setObject_type(int object_type) {
			this.object_type = object_type;
		}

		public int getObject_id() {
			return object_id;
		}

		public void setObject_id(int object_id) {
			this.object_id = object_id;
		}

		public int getExam_cost_type() {
			return exam_cost_type;
		}

		public void setExam_cost_type(int exam_cost_type) {
			this.exam_cost_type = exam_cost_type;
		}

		public int getPower() {
			return power;
		}

		public void setPower(int power) {
			this.power = power;
		}

		public int getSubject_id() {
			return subject_id;
		}

		public void setSubject_id(int subject_id) {
			this.subject_id = subject_id;
		}

		public int getExam_result_num() {
			return exam_result_num;
		}

		public void setExam_result_num(int exam_result_num) {
			this.exam_result_num = exam_result_num;
		}

		public int getAverage_score() {
			return average_score;
		}

		public void setAverage_score(int average_score) {
			this.average_score = average_score;
		}

		public int getExam_result_id() {
			return exam_result_id;
		}

		public void setExam_result_id(int exam_result_id) {
			this.exam_result_id = exam_result_id;
		}

		public int getExam_id() {
			return exam_id;
		}

		public void setExam_id(int exam_id) {
			this.exam_id = exam_id;
		}

		public int getExam2_id() {
			return exam2_id;
		}

		public void setExam2_id(int exam2_id) {
			this.exam2_id = exam2_id;
		}

		public long getExam_minute() {
			return exam_minute;
		}

		public void setExam_minute(int exam_minute) {
			this.exam_minute = exam_minute;
		}

		public String getExam_title() {
			return exam_title;
		}

		public void setExam_title(String exam_title) {
			this.exam_title = exam_title;
		}

		public int getExam_do_num() {
			return exam_do_num;
		}

		public void setExam_do_num(int exam_do_num) {
			this.exam_do_num = exam_do_num;
		}

		public int getExam_average_score() {
			return exam_average_score;
		}

		public void setExam_average_score(int exam_average_score) {
			this.exam_average_score = exam_average_score;
		}

		public void setExam_minute(long exam_minute) {
			this.exam_minute = exam_minute;
		}

		public int getCourse_id() {
			return course_id;
		}

		public void setCourse_id(int course_id) {
			this.course_id = course_id;
		}
		
	}
	
	
}
