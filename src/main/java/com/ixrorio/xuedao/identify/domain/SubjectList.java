/*
 * Models a count plus a list of SubjectListInfo items, each describing one subject with ids,
 * codes, titles, image links, prices, access flags, content counts and teachers. SubjectListInfo
 * is a non-static inner class, so each item belongs to a SubjectList instance. SubjectDetails and
 * SubjectObject also hold lists of this same item type. The list getters and two string getters
 * replace a null or empty value with a default and store it, so reading them has a side effect.
 * All other getters return whatever was set, including null.
 */
package com.ixrorio.xuedao.identify.domain;

import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectList implements Serializable {

    private static final long serialVersionUID = -6893727769478343712L;

    /**
     * "num": 0,
     * */
    private int num;

    /**
     * num is set independently of list; nothing here keeps it equal to getList().size(), so the
     * two can disagree.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     *		"list": []
     * */
    private List<SubjectListInfo> list;

    /**
     * Returns the stored list, creating and keeping an empty ArrayList when none is set, so
     * additions through the result change this object.
     */
    public List<SubjectListInfo> getList() {
        if (list == null) {
            list = new ArrayList<SubjectListInfo>();
        }
        return list;
    }

    /**
     * Accepts null; the next getList call replaces it with a new empty list.
     */
    public void setList(List<SubjectListInfo> list) {
        this.list = list;
    }

    /**
     * Being non-static, an item can only be created from a SubjectList (outer.new
     * SubjectListInfo()). When items are serialized inside another object's list, their enclosing
     * SubjectList is written with them.
     */
    public class SubjectListInfo implements Serializable {

        private static final long serialVersionUID = 8820913844543820239L;

        /**
         *  "subject_cost_type":1,//1 中心 2 项目 （zkyx  职考培训）
         * */
        private int subject_cost_type;

        /**
         * subject_cost_type and cost_type are separate fields with separate accessors; nothing
         * here copies one into the other.
         */
        public int getSubject_cost_type() {
            return subject_cost_type;
        }

        public void setSubject_cost_type(int subject_cost_type) {
            this.subject_cost_type = subject_cost_type;
        }

        public int getStudy_user_num() {
            return study_user_num;
        }

        public void setStudy_user_num(int study_user_num) {
            this.study_user_num = study_user_num;
        }

        /**
         * "study_user_num":123456,
         * */
        private int study_user_num;

        /**
         *    "is_time_limit":2,
         * */
        private int is_time_limit;

        public int getIs_time_limit() {
            return is_time_limit;
        }

        public void setIs_time_limit(int is_time_limit) {
            this.is_time_limit = is_time_limit;
        }

        /**
         *     "subject_bj_type_id":"1,2,3",
         * */
        private String subject_bj_type_id;

        /**
         * Kept as a single string, so a comma-separated value like "1,2,3" is not split here.
         */
        public String getSubject_bj_type_id() {
            return subject_bj_type_id;
        }

        public void setSubject_bj_type_id(String subject_bj_type_id) {
            this.subject_bj_type_id = subject_bj_type_id;
        }

        /**
         *   "subject_show_type":"收藏课程",//课程标签
         * */
        private String subject_show_type;

        public String getSubject_show_type() {
            return subject_show_type;
        }

        public void setSubject_show_type(String subject_show_type) {
            this.subject_show_type = subject_show_type;
        }

        /**
         *     "subject_type_title": "收藏课程"
         * */
        private String subject_type_title;

        public String getSubject_type_title() {
            return subject_type_title;
        }

        public void setSubject_type_title(String subject_type_title) {
            this.subject_type_title = subject_type_title;
        }

        /**
         * 		"subject_is_atv":1,
         * */
        private int subject_is_atv;

        public int getSubject_is_atv() {
            return subject_is_atv;
        }

        public void setSubject_is_atv(int subject_is_atv) {
            this.subject_is_atv = subject_is_atv;
        }

        /**
         *	         "subject_type":"sheding",
         * */
        private String subject_type;

        /**
         * Turns a null type into "" and stores it, so callers can compare or switch on the result
         * without a null check. A type that was set to null reads back as "" from then on.
         */
        public String getSubject_type() {
            if (subject_type == null) {
                subject_type = "";
            }
            return subject_type;
        }

        public void setSubject_type(String subject_type) {
            this.subject_type = subject_type;
        }

        /**
         *     "order_extra":2,
         * */
        private int order_extra;

        public int getOrder_extra() {
            return order_extra;
        }

        public void setOrder_extra(int order_extra) {
            this.order_extra = order_extra;
        }

        /**
         * "subject_code":"JNNNKJNKNJK",
         * */
        private String subject_code;

        public String getSubject_code() {
            return subject_code;
        }

        public void setSubject_code(String subject_code) {
            this.subject_code = subject_code;
        }

        /**
         * "question_total": 0,
         * */
        private int question_total;

        public int getQuestion_total() {
            return question_total;
        }

        public void setQuestion_total(int question_total) {
            this.question_total = question_total;
        }


        /**
         * "exam_total": 0,
         * */
        private int exam_total;

        public int getExam_total() {
            return exam_total;
        }

        public void setExam_total(int exam_total) {
            this.exam_total = exam_total;
        }

        /**
         *	         "subject_image_cos":"http://iph.href.lu/266x150",
         * */
        private String subject_image_cos;

        public String getSubject_image_cos() {
            return subject_image_cos;
        }

        public void setSubject_image_cos(String subject_image_cos) {
            this.subject_image_cos = subject_image_cos;
        }


        /**
         *    "major_title":"提分密码",
         * */
        private String major_title;

        public String getMajor_title() {
            return major_title;
        }

        public void setMajor_title(String major_title) {
            this.major_title = major_title;
        }

        /**
         *  "major_code":"SJABDJAJLDDK",
         * */
        private String major_code;

        public String getMajor_code() {
            return major_code;
        }

        public void setMajor_code(String major_code) {
            this.major_code = major_code;
        }

        /**
         * "course_num":2,
         * */
        private String course_num;

        /**
         * When TextUtil.isEmpty reports the stored value as empty, the field is overwritten with
         * "0" and that is returned, so the substitution persists for later calls. Unlike
         * document_num and live_num, which are ints, this count stays text and needs parsing for
         * arithmetic.
         */
        public String getCourse_num() {
            if (TextUtil.isEmpty(course_num)) {
                course_num = "0";
            }
            return course_num;
        }

        public void setCourse_num(String course_num) {
            this.course_num = course_num;
        }

        /**
         *         "document_num":3,
         * */
        private int document_num;

        public int getDocument_num() {
            return document_num;
        }

        public void setDocument_num(int document_num) {
            this.document_num = document_num;
        }

        /**
         * "live_num":4,
         * */
        private int live_num;

        public int getLive_num() {
            return live_num;
        }

        public void setLive_num(int live_num) {
            this.live_num = live_num;
        }

        /**
         * "class_id":"nlrgn,nlrgin"
         * */
        private String class_id;

        /**
         * class_id is one string; a comma-separated value like the sample is kept whole.
         */
        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        /**
         * 听课权限
         * "power":0
         * */
        private int power;

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        /**
         * "cost_type":1
         * */
        private int cost_type;

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        /**
         * "subject_id":80
         * */
        private int subject_id;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        /**
         * "subject_title":"字节跳动后台核心技术指导字节跳动后台核心技术指导",
         * */
        private String subject_title;

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        /**
         * "subject_price":"0"
         * */
        private String subject_price;

        /**
         * The price is text, like the detail view's price, so "0" is compared as a string unless
         * parsed.
         */
        public String getSubject_price() {
            return subject_price;
        }

        public void setSubject_price(String subject_price) {
            this.subject_price = subject_price;
        }

        /**
         *	"subject_image"
         * */
        private String subject_image;

        /**
         * subject_image and subject_image_cos are independent fields; nothing here falls back from
         * one to the other.
         */
        public String getSubject_image() {
            return subject_image;
        }

        public void setSubject_image(String subject_image) {
            this.subject_image = subject_image;
        }

        /**
         *	"subject_student_total":6808,
         * */
        private int subject_student_total;

        /**
         * subject_student_total and study_user_num are stored separately and never derived from
         * each other.
         */
        public int getSubject_student_total() {
            return subject_student_total;
        }

        public void setSubject_student_total(int subject_student_total) {
            this.subject_student_total = subject_student_total;
        }

        /**
         *   "teacher": []
         * */
        private List<SubjectTeacher> teacher;

        /**
         * Lazily creates and keeps an empty teacher list, so a subject without teachers yields an
         * empty list rather than null.
         */
        public List<SubjectTeacher> getTeacher() {
            if (teacher == null) {
                teacher = new ArrayList<SubjectTeacher>();
            }
            return teacher;
        }

        public void setTeacher(List<SubjectTeacher> teacher) {
            this.teacher = teacher;
        }
    }

}
