/*
 * Models a response listing subjects that can be bought: an error code and message, plus a result
 * list of PurchasableSubjectList entries with price, images, counts, teachers and major. getResult
 * never yields null and returns an empty list when none was set, while getTeacher may return null,
 * so callers that iterate over teachers must guard for it. Prices and some counts are kept as text
 * without parsing.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchasableSubject implements Serializable {
    private static final long serialVersionUID = -3670205487551242470L;
    /**
     * errorcode and errormsg are stored as given; this class does not interpret any code value or
     * tie it to whether result holds entries.
     */
    private int errorcode;
    private String errormsg;
    private List<PurchasableSubjectList> result;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    /**
     * Creates and keeps an empty ArrayList when result is null, so an absent result reads as zero
     * subjects rather than null, and later additions persist.
     */
    public List<PurchasableSubjectList> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<PurchasableSubjectList> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each entry holds a reference to an enclosing PurchasableSubject,
     * and serializing an entry writes that outer object as well.
     */
    public class PurchasableSubjectList implements Serializable {
        private static final long serialVersionUID = -1113798974358130262L;
        private int subject_id;
        private String subject_title;
        /**
         * Kept as a string, so the caller must parse the price before any arithmetic or
         * comparison; for example, "19.90" must be converted before it can be summed.
         */
        private String subject_price;
        private String subject_image;
        private String subject_image_cos;
        private String subject_code;
        /**
         * class_id is a String while subject_id is an int, so the two ids need different handling
         * in comparisons.
         */
        private String class_id;
        private int subject_student_total;
        private List<SubjectTeacher> teacher;
        private int power;
        //1-纯文件，2-教学余额，3-学分值，4-学时
        private int cost_type;
        /**
         * course_num is text while document_num and live_num are ints, so a total over all three
         * needs course_num parsed first: "5" plus 2 and 1 gives 8.
         */
        private String course_num;
        private int document_num;
        private int live_num;
        private String major_title;
        private String major_code;
        /**
         * Integer counts read 0 when never set, so a subject with 0 questions cannot be told apart
         * from a missing value.
         */
        private int question_total;
        private int exam_total;

        public String getSubject_code() {
            return subject_code;
        }

        public void setSubject_code(String subject_code) {
            this.subject_code = subject_code;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public String getSubject_price() {
            return subject_price;
        }

        public void setSubject_price(String subject_price) {
            this.subject_price = subject_price;
        }

        public String getSubject_image() {
            return subject_image;
        }

        public void setSubject_image(String subject_image) {
            this.subject_image = subject_image;
        }

        public String getSubject_image_cos() {
            return subject_image_cos;
        }

        public void setSubject_image_cos(String subject_image_cos) {
            this.subject_image_cos = subject_image_cos;
        }

        public int getSubject_student_total() {
            return subject_student_total;
        }

        public void setSubject_student_total(int subject_student_total) {
            this.subject_student_total = subject_student_total;
        }

        /**
         * Unlike getResult, returns the field directly, so it yields null when no teacher list was
         * set.
         */
        public List<SubjectTeacher> getTeacher() {
            return teacher;
        }

        public void setTeacher(List<SubjectTeacher> teacher) {
            this.teacher = teacher;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public String getCourse_num() {
            return course_num;
        }

        public void setCourse_num(String course_num) {
            this.course_num = course_num;
        }

        public int getDocument_num() {
            return document_num;
        }

        public void setDocument_num(int document_num) {
            this.document_num = document_num;
        }

        public int getLive_num() {
            return live_num;
        }

        public void setLive_num(int live_num) {
            this.live_num = live_num;
        }

        public String getMajor_title() {
            return major_title;
        }

        public void setMajor_title(String major_title) {
            this.major_title = major_title;
        }

        public String getMajor_code() {
            return major_code;
        }

        public void setMajor_code(String major_code) {
            this.major_code = major_code;
        }

        public int getQuestion_total() {
            return question_total;
        }

        public void setQuestion_total(int question_total) {
            this.question_total = question_total;
        }

        public int getExam_total() {
            return exam_total;
        }

        public void setExam_total(int exam_total) {
            this.exam_total = exam_total;
        }
    }

}
