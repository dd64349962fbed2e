/*
 * Carries a page of homework entries plus a separate count, and getList creates an empty list on
 * first read so callers do not see null. Each HomeworkListInfo is a non-static inner class tied to
 * its HomeworkList. It holds identifiers, counts, a submission flag and an access flag as plain
 * fields with no validation.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业数据
 * 
 */
public class HomeworkList implements Serializable{
	private static final long serialVersionUID = 6177011320686487801L;
	
	/**
	 * Set only through setNum and not derived from the list, so it may differ from
	 * getList().size().
	 */
	private int num;
	private List<HomeworkListInfo> list;
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public List<HomeworkListInfo> getList() {
		if (list==null) {
			list = new ArrayList<HomeworkList.HomeworkListInfo>();
		}
		return list;
	}
	public void setList(List<HomeworkListInfo> list) {
		this.list = list;
	}



	public class HomeworkListInfo implements Serializable{

		private static final long serialVersionUID = -7578162484573539509L;
		
		/**
		 * exam_id and exam2_id carry the same 作业id label. The code keeps them as two separate ints
		 * and never relates them.
		 */
		private int exam_id;//作业id
		/**
		 * A String here, while HandBook entries hold subject_id as an int, so values moved between
		 * the two need conversion.
		 */
		private String subject_id;//科目id
		private String exam_title;//作业名称
		private long exam_minute;//考试时间

		private int question_total;//题目总数

		private int exam2_id;//作业id
		private int exam_type;//练习，作业，考试
		private int exam_do;//答题人数

		private int exam_result_id;//结果id
		private int exam_result_num;//作答总数

		/**
		 * Kept as text, so arithmetic needs parsing first, and the caller must handle a null or
		 * non-numeric value.
		 */
		private String average_score;//平均成绩

		/**
		 * Only 0 and 1 are described, but the setter accepts any int.
		 */
		private int review;//是否交卷，0：没交，1：已交

		private String submit_type;//提交方式(app,web)

		private int power;//权限(0:无权限,1：有权限)

		public int getPower() {
			return power;
		}
		public void setPower(int power) {
			this.power = power;
		}

		public String getSubmit_type() {
			return submit_type;
		}
		public void setSubmit_type(String submit_type) {
			this.submit_type = submit_type;
		}
		public int getReview() {
			return review;
		}
		public void setReview(int review) {
			this.review = review;
		}
		public int getQuestion_total() {
			return question_total;
		}
		public void setQuestion_total(int question_total) {
			this.question_total = question_total;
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
		public String getSubject_id() {
			return subject_id;
		}
		public void setSubject_id(String subject_id) {
			this.subject_id = subject_id;
		}
		public String getExam_title() {
			return exam_title;
		}
		public void setExam_title(String exam_title) {
			this.exam_title = exam_title;
		}
		public int getExam_type() {
			return exam_type;
		}
		public void setExam_type(int exam_type) {
			this.exam_type = exam_type;
		}
		public long getExam_minute() {
			return exam_minute;
		}
		public void setExam_minute(long exam_minute) {
			this.exam_minute = exam_minute;
		}
		public int getExam_result_num() {
			return exam_result_num;
		}
		public void setExam_result_num(int exam_result_num) {
			this.exam_result_num = exam_result_num;
		}
		public int getExam_do() {
			return exam_do;
		}
		public void setExam_do(int exam_do) {
			this.exam_do = exam_do;
		}
		public int getExam_result_id() {
			return exam_result_id;
		}
		public void setExam_result_id(int exam_result_id) {
			this.exam_result_id = exam_result_id;
		}
		public String getAverage_score() {
			return average_score;
		}
		public void setAverage_score(String average_score) {
			this.average_score = average_score;
		}


		
	}

	
	
	
}
