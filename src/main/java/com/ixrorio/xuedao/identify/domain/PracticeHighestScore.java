/*
 * Holds a count and a list of practice result entries. Each entry has exam ids, a title, an add
 * time, counts and a score kept as a string. The list is created on first read and stored, so
 * getList() never returns null. Entries are inner-class instances that need an enclosing
 * PracticeHighestScore and are serialized with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeHighestScore implements Serializable{
    private static final long serialVersionUID = -2598293881909211183L;

    /**
     * Independent of the list; nothing here keeps it equal to getList().size().
     */
    private int num;
    private List<PracticeHighestScoreList> list;
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    /**
     * After setList(null), the next call replaces null with a new empty ArrayList.
     */
    public List<PracticeHighestScoreList> getList() {
        if (list == null){
            list = new ArrayList<PracticeHighestScoreList>();
        }
        return list;
    }
    public void setList(List<PracticeHighestScoreList> list) {
        this.list = list;
    }
    public class PracticeHighestScoreList implements Serializable{
        private static final long serialVersionUID = -1934014230574834455L;
        /**
         * The three exam ids and exam_result_id are plain ints; nothing enforces any relation
         * between them.
         */
        private int exam_id;
        private int exam2_id;
        private int exam3_id;
        private int exam_result_id;
        private String exam_title;
        private String addtime;
        /**
         * do_num and question_num are separate ints that read 0 when unset; nothing here bounds
         * one by the other.
         */
        private int do_num;
        /**
         * A String with no default, so it can be null, unlike OnlineExamListInfo.getScore, which
         * returns "0" for null.
         */
        private String score;
        private int exam_type;
        private int question_num;
        public int getExam_type() {
            return exam_type;
        }
        public void setExam_type(int exam_type) {
            this.exam_type = exam_type;
        }
        public int getQuestion_num() {
            return question_num;
        }
        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }
        public int getDo_num() {
            return do_num;
        }
        public void setDo_num(int do_num) {
            this.do_num = do_num;
        }
        public String getExam_title() {
            return exam_title;
        }
        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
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
        public int getExam_result_id() {
            return exam_result_id;
        }
        public void setExam_result_id(int exam_result_id) {
            this.exam_result_id = exam_result_id;
        }
        public String getScore() {
            return score;
        }
        public void setScore(String score) {
            this.score = score;
        }
        public String getAddtime() {
            return addtime;
        }
        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
