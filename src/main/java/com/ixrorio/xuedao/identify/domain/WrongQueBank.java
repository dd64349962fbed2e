/*
 * Reply holder for a list of papers. The list getter stores an empty ArrayList on first use, so it
 * never returns null. Each entry is a non-static inner object carrying three exam ids, an object
 * id and type, a type, a title and a question count. Every entry value is read-only, with absent
 * numbers reading as 0.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Papers with wrong (or collected) questions.
 */
public class WrongQueBank implements Serializable {

    private static final long serialVersionUID = -5465238464899376218L;

    /**
     * Filled from outside only; there is no setter.
     */
    private List<WrongQueBankList> list;

    public List<WrongQueBankList> getList() {
        // Lazy creation keeps the same list for later calls, so anything added to the returned
        // list stays.
        if (list == null) {
            list = new ArrayList<WrongQueBankList>();
        }
        return list;
    }

    /**
     * One paper and its question count.
     */
    public class WrongQueBankList implements Serializable {

        /**
         * Non-static inner class, so each entry keeps a reference to its outer WrongQueBank, and
         * serializing an entry also writes that outer object.
         */
        private static final long serialVersionUID = 7606253453069404948L;

        /**
         * All ids are primitive ints, so a missing id reads as 0 instead of null; a caller cannot
         * tell 0 from absent.
         */
        private int exam_id;
        private int exam2_id;
        private int exam3_id;
        private int object_id;
        private int object_type;
        private int type;
        private String exam_title;
        /**
         * Reads 0 for a paper sent without a count.
         */
        private int question_num;

        public int getExam_id() {
            return exam_id;
        }

        public int getExam2_id() {
            return exam2_id;
        }

        public int getExam3_id() {
            return exam3_id;
        }

        public int getObject_id() {
            return object_id;
        }

        public int getObject_type() {
            return object_type;
        }

        public int getType() {
            return type;
        }

        public String getExam_title() {
            return exam_title;
        }

        public int getQuestion_num() {
            return question_num;
        }
    }
}
