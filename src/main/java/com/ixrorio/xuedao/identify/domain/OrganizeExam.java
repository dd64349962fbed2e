/*
 * Holds a page of exam entries along with page-level values: power, cost_type, num and a nullable
 * time_limit. The entry list is created on first read and kept, so callers can add to it directly.
 * Each OrganizeExamList entry is an inner-class instance tied to an enclosing OrganizeExam, which
 * is serialized with it. Apart from the list, the accessors store and return values unchanged.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizeExam implements Serializable{

    private static final long serialVersionUID = -2016638195841893318L;
    private int power;
    private int cost_type;
    /**
     * Boxed Long, so it is null until set; assigning getTime_limit() to a long unboxes it and
     * throws NullPointerException when the value is null. The entry type keeps its own time_limit
     * as a String.
     */
    private Long time_limit;
    /**
     * Stored apart from the list; nothing here checks that it matches getList().size().
     */
    private int num;
    private List<OrganizeExamList> list;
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
    public Long getTime_limit() {
        return time_limit;
    }
    public void setTime_limit(Long time_limit) {
        this.time_limit = time_limit;
    }
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    /**
     * Never returns null: it stores a new empty ArrayList on the first call, and again after
     * setList(null).
     */
    public List<OrganizeExamList> getList() {
        if (list == null){
            list = new ArrayList<OrganizeExamList>();
        }
        return list;
    }
    public void setList(List<OrganizeExamList> list) {
        this.list = list;
    }

    /**
     * Inner class, so it can be created only through an OrganizeExam instance, as in exam.new
     * OrganizeExamList().
     */
    public class OrganizeExamList implements Serializable{
        private static final long serialVersionUID = 2612978115028193116L;
        /**
         * exam_id, exam2_id, exam3_id and exam_result_id are separate ints that read 0 when unset;
         * the class does not relate them.
         */
        private int exam_id;
        private int exam3_id;
        private int exam2_id;
        private int exam_result_id;
        private String exam_title;
        private int exam_do_num;
        /**
         * The average score is a String, so no numeric format is enforced.
         */
        private String exam_average_score;
        /**
         * exam_addtime and addtime are separate fields with their own accessors; setting one
         * leaves the other unchanged.
         */
        private String exam_addtime;
        private String addtime;
        private int object_type;
        private int object_id;
        private int question_num;
        private int type;
        /**
         * A String, unlike the outer Long time_limit of the same name; the two values are
         * independent.
         */
        private String time_limit;
        public String getAddtime() {
            return addtime;
        }
        public void setAddtime(String addtime) {
            this.addtime = addtime;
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
        public int getQuestion_num() {
            return question_num;
        }
        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public String getTime_limit() {
            return time_limit;
        }
        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }
        public int getExam_id() {
            return exam_id;
        }
        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }
        public int getExam_result_id() {
            return exam_result_id;
        }
        public void setExam_result_id(int exam_result_id) {
            this.exam_result_id = exam_result_id;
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
        public String getExam_average_score() {
            return exam_average_score;
        }
        public void setExam_average_score(String exam_average_score) {
            this.exam_average_score = exam_average_score;
        }
        public String getExam_addtime() {
            return exam_addtime;
        }
        public void setExam_addtime(String exam_addtime) {
            this.exam_addtime = exam_addtime;
        }
        public int getExam2_id() {
            return exam2_id;
        }
        public void setExam2_id(int exam2_id) {
            this.exam2_id = exam2_id;
        }
        public int getExam3_id() {
            return exam3_id;
        }
        public void setExam3_id(int exam3_id) {
            this.exam3_id = exam3_id;
        }
    }
}
