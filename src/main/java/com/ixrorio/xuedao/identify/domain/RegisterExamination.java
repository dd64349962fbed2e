/*
 * Holds a count and a list of exam entries. Each entry is a flat set of class, exam-number,
 * exam-plan and subject values, kept as strings or ints. The entries are instances of a non-static
 * inner class, so each one is tied to an enclosing RegisterExamination and carries a reference to
 * it when serialized. getList creates an empty list on first access, so callers can add entries to
 * what it returns without first calling setList. The count is stored as given and is never
 * computed from the list.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegisterExamination implements Serializable
{
    private static final long serialVersionUID = 333490476922273775L;
    /**
     * Set only through setNum, and nothing here ties it to the list size, so a list of 3 entries
     * can sit beside a num of 0.
     */
    private int num;
    private List<RegisterExaminationList> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Replaces a null list, including one passed to setList(null), with a new ArrayList and keeps
     * it in the field, so repeated calls return the same mutable list.
     */
    public List<RegisterExamination.RegisterExaminationList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<RegisterExamination.RegisterExaminationList> list) {
        this.list = list;
    }

    /**
     * Because this is a non-static inner class, an entry is built from an outer object, as
     * outer.new RegisterExaminationList(), and holds a reference back to it.
     */
    public class RegisterExaminationList implements Serializable
    {
        private static final long serialVersionUID = -5057492065336597325L;
        private String class_title;
        private String class_code;
        private String exam_number_title;
        /**
         * All begin and end times are plain strings with no parsing or ordering check, so an end
         * time earlier than its begin time is stored unchanged.
         */
        private String exam_number_begin_time;
        private String exam_plan_title;
        /**
         * The int fields default to 0 until set, so a 0 cannot be told apart from a value that was
         * never supplied.
         */
        private int    exam_plan_id;
        private int exam_plan_do;
        private int exam_plan_status;
        private String exam_plan_begin_time;
        private String exam_plan_end_time;
        private String exam_number_end_time;
        private String subject_title;
        private int subject_code;
        private int exam_plan_select;

        public int getExam_plan_id() {
            return exam_plan_id;
        }

        public void setExam_plan_id(int exam_plan_id) {
            this.exam_plan_id = exam_plan_id;
        }

        public String getExam_plan_title() {
            return exam_plan_title;
        }

        public void setExam_plan_title(String exam_plan_title) {
            this.exam_plan_title = exam_plan_title;
        }

        public String getClass_title() {
            return class_title;
        }

        public void setClass_title(String class_title) {
            this.class_title = class_title;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getExam_number_title() {
            return exam_number_title;
        }

        public void setExam_number_title(String exam_number_title) {
            this.exam_number_title = exam_number_title;
        }

        public String getExam_number_begin_time() {
            return exam_number_begin_time;
        }

        public void setExam_number_begin_time(String exam_number_begin_time) {
            this.exam_number_begin_time = exam_number_begin_time;
        }

        public String getExam_number_end_time() {
            return exam_number_end_time;
        }

        public void setExam_number_end_time(String exam_number_end_time) {
            this.exam_number_end_time = exam_number_end_time;
        }

        public String getExam_plan_begin_time() {
            return exam_plan_begin_time;
        }

        public void setExam_plan_begin_time(String exam_plan_begin_time) {
            this.exam_plan_begin_time = exam_plan_begin_time;
        }

        public String getExam_plan_end_time() {
            return exam_plan_end_time;
        }

        public void setExam_plan_end_time(String exam_plan_end_time) {
            this.exam_plan_end_time = exam_plan_end_time;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public int getSubject_code() {
            return subject_code;
        }

        public void setSubject_code(int subject_code) {
            this.subject_code = subject_code;
        }

        public int getExam_plan_do() {
            return exam_plan_do;
        }

        public void setExam_plan_do(int exam_plan_do) {
            this.exam_plan_do = exam_plan_do;
        }

        public int getExam_plan_status() {
            return exam_plan_status;
        }

        public void setExam_plan_status(int exam_plan_status) {
            this.exam_plan_status = exam_plan_status;
        }

        public int getExam_plan_select() {
            return exam_plan_select;
        }

        public void setExam_plan_select(int exam_plan_select) {
            this.exam_plan_select = exam_plan_select;
        }
    }
}
