/*
 * Holds an exam listing with an error code, an error message and a result object. The result sorts
 * exam entries into two lists, time_in and time_out, which share one entry type. Each level
 * creates its missing object or list the first time it is read, so a caller can walk
 * getResult().getTime_in() without null checks, and anything added to a returned list stays in
 * this object. The nested types are inner classes, not static ones: every OnlineExamList needs an
 * enclosing OnlineExam, every entry needs an enclosing OnlineExamList, and serializing a nested
 * object also writes the objects around it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlineExam implements Serializable {

    /**
     * Stays fixed so serialized forms remain readable while fields change only in compatible ways;
     * each nested type carries its own value.
     */
    private static final long serialVersionUID = -3706354703026359503L;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int errorcode;

    private String errormsg;

    private OnlineExamList result;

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
     * On the first call with nothing set, creates an empty OnlineExamList with this object as its
     * enclosing instance and stores it, so it never returns null; after setResult(null), the next
     * call builds a fresh one.
     */
    public OnlineExamList getResult() {
        if (result == null){
            result = new OnlineExamList();
        }
        return result;
    }

    public void setResult(OnlineExamList result) {
        this.result = result;
    }

    /**
     * Inner class, so it can only be created through an OnlineExam instance, as in outer.new
     * OnlineExamList(), which is what getResult does.
     */
    public class OnlineExamList implements Serializable{

        private static final long serialVersionUID = -8795566140061867846L;
        private List<OnlineExamListInfo> time_in;
        private List<OnlineExamListInfo> time_out;
        /**
         * Creates an empty ArrayList once and keeps it, so the returned list is the live one;
         * getTime_out follows the same rule.
         */
        public List<OnlineExamListInfo> getTime_in() {
            if (time_in == null){
                time_in = new ArrayList<OnlineExamListInfo>();
            }
            return time_in;
        }
        public void setTime_in(List<OnlineExamListInfo> time_in) {
            this.time_in = time_in;
        }
        public List<OnlineExamListInfo> getTime_out() {
            if (time_out == null){
                time_out = new ArrayList<OnlineExamListInfo>();
            }
            return time_out;
        }
        public void setTime_out(List<OnlineExamListInfo> time_out) {
            this.time_out = time_out;
        }
        /**
         * Entry type used by both lists; because it is inner to OnlineExamList, building one needs
         * an OnlineExamList instance.
         */
        public class OnlineExamListInfo implements Serializable{
            private static final long serialVersionUID = -952511508003117716L;
            private String group_start_time;
            private String group_end_time;
            private String subject_title;
            private String subject_code;
            private String subject_img;
            private String score;
            private int subject_id;
            private int rule_id;
            /**
             * Primitive boolean, so it is false when unset; its getter uses the is- prefix, which
             * gives isIs_test.
             */
            private boolean is_test;
            private int ydxz_ischeck;
            private String ip_start;
            private String ip_end;
            private int is_join_exam;
            public int getIs_join_exam() {
                return is_join_exam;
            }

            public void setIs_join_exam(int is_join_exam) {
                this.is_join_exam = is_join_exam;
            }

            public String getIp_start() {
                return ip_start;
            }

            public void setIp_start(String ip_start) {
                this.ip_start = ip_start;
            }

            public String getIp_end() {
                return ip_end;
            }

            public void setIp_end(String ip_end) {
                this.ip_end = ip_end;
            }

            public int getYdxz_ischeck() {
                return ydxz_ischeck;
            }

            public void setYdxz_ischeck(int ydxz_ischeck) {
                this.ydxz_ischeck = ydxz_ischeck;
            }

            public boolean isIs_test() {
                return is_test;
            }
            public void setIs_test(boolean is_test) {
                this.is_test = is_test;
            }
            public int getRule_id() {
                return rule_id;
            }
            public void setRule_id(int rule_id) {
                this.rule_id = rule_id;
            }
            /**
             * Turns null into "0" and stores it, so later reads and serialization also see "0"; an
             * empty string comes back unchanged, and the other string fields here can still return
             * null.
             */
            public String getScore() {
                if (score == null){
                    score = "0";
                }
                return score;
            }
            public void setScore(String score) {
                this.score = score;
            }
            public int getSubject_id() {
                return subject_id;
            }
            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }
            public String getSubject_code() {
                return subject_code;
            }
            public void setSubject_code(String subject_code) {
                this.subject_code = subject_code;
            }
            public String getSubject_title() {
                return subject_title;
            }
            public void setSubject_title(String subject_title) {
                this.subject_title = subject_title;
            }
            public String getSubject_img() {
                return subject_img;
            }
            public void setSubject_img(String subject_img) {
                this.subject_img = subject_img;
            }
            public String getGroup_start_time() {
                return group_start_time;
            }
            public void setGroup_start_time(String group_start_time) {
                this.group_start_time = group_start_time;
            }
            public String getGroup_end_time() {
                return group_end_time;
            }
            public void setGroup_end_time(String group_end_time) {
                this.group_end_time = group_end_time;
            }
        }
    }

}
