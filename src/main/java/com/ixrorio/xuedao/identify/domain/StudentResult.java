/*
 * Reply holder for exam results: a status flag and two lists of the inner result type. Neither
 * list getter ever returns null. On the first call it stores a new empty ArrayList in the field,
 * so later calls return that same instance and anything added to it stays. No setters exist, so
 * values arrive from outside.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam results: status 1 carries the current results (cjlist); the history is lscjlist.
 */
public class StudentResult implements Serializable {

    private static final long serialVersionUID = -949962272849290737L;

    /**
     * Reads 0 when absent from the data.
     */
    private int status;
    private List<StudentResultInfo> cjlist;
    private List<StudentResultInfo> lscjlist;

    public int getStatus() {
        return status;
    }

    public List<StudentResultInfo> getCjlist() {
        // Lazily creates the list, so callers can iterate without a null check.
        if (cjlist == null) {
            cjlist = new ArrayList<StudentResultInfo>();
        }
        return cjlist;
    }

    public List<StudentResultInfo> getLscjlist() {
        if (lscjlist == null) {
            lscjlist = new ArrayList<StudentResultInfo>();
        }
        return lscjlist;
    }

    /**
     * One course result. types 7 is a certificate credit; score "-1.0" absent, "-2.0"
     * violation, "-3.0" exempt.
     */
    public class StudentResultInfo implements Serializable {

        /**
         * Non-static inner class: each instance keeps a reference to its outer StudentResult,
         * needs one to be created, and serializing a StudentResultInfo also writes that outer
         * object.
         */
        private static final long serialVersionUID = -4829995487420031175L;

        private String course_code;
        private String course_title;
        private String curCode;
        private String curName;
        private String bksjA;
        private String ksjcA;
        /**
         * Kept as text, so the sentinel values must match exactly. For example "-1" does not equal
         * "-1.0" and would not be read as absent.
         */
        private String score;
        /**
         * Primitive int, so a missing value reads as 0, not 7.
         */
        private int types;

        public String getCourse_code() {
            return course_code;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getCurCode() {
            return curCode;
        }

        public String getCurName() {
            return curName;
        }

        public String getBksjA() {
            return bksjA;
        }

        public String getKsjcA() {
            return ksjcA;
        }

        public String getScore() {
            return score;
        }

        public int getTypes() {
            return types;
        }
    }
}
