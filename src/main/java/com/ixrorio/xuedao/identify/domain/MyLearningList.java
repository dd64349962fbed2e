/*
 * Carries a count, an error code with its message, and two lists of MyLearningListInfo entries
 * named list and result, which are separate fields that nothing here copies between. Both list
 * getters store and return a new empty ArrayList when their field is null, so callers never
 * receive null and their additions stay in this object. Each MyLearningListInfo is a flat record
 * of ints and strings. Only getLive_num rewrites its value on read, while course_num and exam_num
 * come back exactly as set. MyLearningListInfo is a non-static inner class, so every instance is
 * bound to an enclosing MyLearningList.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLearningList implements Serializable{
    private static final long serialVersionUID = -515489868717632029L;
    /**
     * num is stored as given and is not derived from the size of list or result; keeping them in
     * step is up to the caller.
     */
    private int num;
    private List<MyLearningListInfo> list;
    /**
     * errorcode is an int defaulting to 0 when never set, and errormsg stays null until set; no
     * getter here substitutes a value for either.
     */
    private int errorcode;
    private String errormsg;
    private List<MyLearningListInfo> result;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<MyLearningListInfo> getList() {
        if(list == null)
            list = new ArrayList<>();
        return list;
    }

    public void setList(List<MyLearningListInfo> list) {
        this.list = list;
    }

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
     * Applies the same lazy rule as getList to the separate result field.
     */
    public List<MyLearningListInfo> getResult() {
        if(result == null)
            result = new ArrayList<>();
        return result;
    }

    public void setResult(List<MyLearningListInfo> result) {
        this.result = result;
    }

    /**
     * Count-like values are mixed in type: object_id, order_id and power are ints defaulting to 0,
     * while live_num, course_num, exam_num and object_price are Strings that may be null.
     */
    public class MyLearningListInfo implements Serializable{
        private static final long serialVersionUID = -1576362400004560929L;
        private int search_type;
        private int order_id;
        private int cost_type;
        private int object_id;
        private int object_type;
        private String object_type_id;
        private String object_type_title;
        private String object_title;
        private String object_code;
        private String object_image_cos;
        private String live_num;
        private int power;
        private String course_num;
        private String exam_num;
        private int object_is_atv;
        private String object_price;
        private String object_bj_type_id;
        private String object_show_type;
        private String lately_study_time;

        /**
         * lately_study_time is held as a plain String, and no format is checked or parsed here.
         */
        public String getLately_study_time() {
            return lately_study_time;
        }

        public void setLately_study_time(String lately_study_time) {
            this.lately_study_time = lately_study_time;
        }

        public String getObject_show_type() {
            return object_show_type;
        }

        public void setObject_show_type(String object_show_type) {
            this.object_show_type = object_show_type;
        }

        public String getObject_bj_type_id() {
            return object_bj_type_id;
        }

        public void setObject_bj_type_id(String object_bj_type_id) {
            this.object_bj_type_id = object_bj_type_id;
        }

        public String getObject_type_id() {
            return object_type_id;
        }

        public void setObject_type_id(String object_type_id) {
            this.object_type_id = object_type_id;
        }

        public String getObject_type_title() {
            return object_type_title;
        }

        public void setObject_type_title(String object_type_title) {
            this.object_type_title = object_type_title;
        }

        public int getObject_is_atv() {
            return object_is_atv;
        }

        public void setObject_is_atv(int object_is_atv) {
            this.object_is_atv = object_is_atv;
        }

        public String getObject_price() {
            return object_price;
        }

        public void setObject_price(String object_price) {
            this.object_price = object_price;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getSearch_type() {
            return search_type;
        }

        public void setSearch_type(int search_type) {
            this.search_type = search_type;
        }

        public String getObject_code() {
            return object_code;
        }

        public void setObject_code(String object_code) {
            this.object_code = object_code;
        }

        public String getObject_image_cos() {
            return object_image_cos;
        }

        public void setObject_image_cos(String object_image_cos) {
            this.object_image_cos = object_image_cos;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        /**
         * A null or "" value becomes "0" and is written back. For example, setLive_num("")
         * followed by getLive_num() returns "0", and the field now holds "0". A blank such as " "
         * is not empty and is returned unchanged.
         */
        public String getLive_num() {
            if(live_num == null || live_num.equals(""))
                live_num = "0";
            return live_num;
        }

        public void setLive_num(String live_num) {
            this.live_num = live_num;
        }

        /**
         * Unlike getLive_num, this returns null when no course count was set, so callers that turn
         * it into a number must handle null themselves.
         */
        public String getCourse_num() {
            return course_num;
        }

        public void setCourse_num(String course_num) {
            this.course_num = course_num;
        }

        public String getExam_num() {
            return exam_num;
        }

        public void setExam_num(String exam_num) {
            this.exam_num = exam_num;
        }
    }
}
