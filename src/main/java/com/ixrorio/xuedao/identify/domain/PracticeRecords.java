/*
 * Holds one page of practice records: a count plus a list of entries, each entry carrying the ids,
 * titles, timing text and score of one practice or exam attempt. Callers read entries through
 * getList, which never returns null, and then walk each PracticeRecordsList through its getters.
 * num is stored on its own, and nothing here keeps it equal to the list size.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeRecords implements Serializable {
    /**
     * Fixed version id used by Java serialization; changing it makes previously serialized
     * PracticeRecords unreadable.
     */
    private static final long serialVersionUID = 3964856188925218632L;
    /**
     * Set only through setNum; getList never updates it, so a list of 3 entries can sit beside any
     * num.
     */
    private int num;
    private List<PracticeRecordsList> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Replaces a null list with an empty ArrayList and stores it, so items added to the returned
     * list stay in the record. After setList(null), the next call creates a new empty list.
     */
    public List<PracticeRecordsList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<PracticeRecordsList> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: every instance is bound to an enclosing PracticeRecords, and Java
     * serialization of an entry also writes that outer object, so the outer type must stay
     * Serializable.
     */
    public class PracticeRecordsList implements Serializable {
        private static final long serialVersionUID = 6235785657673747990L;
        private int type;
        /**
         * Timing and score fields are kept as raw strings; nothing in this class parses or checks
         * their format.
         */
        private String spend_time;
        private String addtime;
        private String use_time;
        private int object_type;
        private String title;
        /**
         * Numeric ids are primitives that read 0 when never set, so 0 cannot be told apart from an
         * absent value here.
         */
        private int object_id;
        private int exam_type;
        private String score;
        //原来需要使用的时间
        private String cer_use_time;
        private String exam_title;
        private int exam_right_num;
        private String exam_result_id;
        private int exam_id;
        //随机模拟才有  1-自助组卷，2-模拟真题，3-精准押题
        private int exam2_id;
        //模拟考试
        private int exam3_id;
        /**
         * question_num and exam_right_num are stored separately, so the caller must compute any
         * right-answer ratio: 8 right out of 10 questions gives 0.8.
         */
        private int question_num;
        private String exam_addtime;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getSpend_time() {
            return spend_time;
        }

        public void setSpend_time(String spend_time) {
            this.spend_time = spend_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getCer_use_time() {
            return cer_use_time;
        }

        public void setCer_use_time(String cer_use_time) {
            this.cer_use_time = cer_use_time;
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public int getExam_right_num() {
            return exam_right_num;
        }

        public void setExam_right_num(int exam_right_num) {
            this.exam_right_num = exam_right_num;
        }

        public String getExam_result_id() {
            return exam_result_id;
        }

        public void setExam_result_id(String exam_result_id) {
            this.exam_result_id = exam_result_id;
        }

        public int getExam_type() {
            return exam_type;
        }

        public void setExam_type(int exam_type) {
            this.exam_type = exam_type;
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

        public int getExam3_id() {
            return exam3_id;
        }

        public void setExam3_id(int exam3_id) {
            this.exam3_id = exam3_id;
        }

        public String getExam_addtime() {
            return exam_addtime;
        }

        public void setExam_addtime(String exam_addtime) {
            this.exam_addtime = exam_addtime;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

    }

}
