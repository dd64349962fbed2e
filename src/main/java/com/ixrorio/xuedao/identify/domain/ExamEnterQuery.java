/*
 * Encloses ExamEnterQueryList, whose four String fields describe one registered course. The outer
 * class adds no fields, and because each row is a non-static inner class, it needs an
 * ExamEnterQuery instance to exist.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Exam registration query.
 */
public class ExamEnterQuery implements Serializable {

    private static final long serialVersionUID = 7379434435632927081L;


    /**
     * One registered course.
     */
    public class ExamEnterQueryList implements Serializable {

        private static final long serialVersionUID = 3607514268600779540L;

        private String cur_name;
        private String cur_code;
        /**
         * bk_date and bk_ndm stay Strings, so no parsing or format check happens here.
         */
        private String bk_date;
        private String bk_ndm;

        public String getCur_name() {
            return cur_name;
        }

        public String getCur_code() {
            return cur_code;
        }

        public String getBk_date() {
            return bk_date;
        }

        public String getBk_ndm() {
            return bk_ndm;
        }
    }
}
