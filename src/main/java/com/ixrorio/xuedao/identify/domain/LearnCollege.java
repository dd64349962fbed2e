/*
 * Models a college-list reply in three layers: a status string, a data holder with two lists, and
 * LearnCollegeInfo entries used by both lists. Both list getters create and keep an empty
 * ArrayList on the first call, so a missing list reads as empty, but getData itself may return
 * null. The two inner types are non-static, so every entry holds a reference to its LearnCollege
 * and is serialized with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * College list: status "success" carries data.
 */
public class LearnCollege implements Serializable {

    private static final long serialVersionUID = 2578228979610841918L;

    /**
     * status is text compared against values such as "success", not an int code like some of the
     * sibling replies.
     */
    private String status;
    private LearnCollegeList data;

    public String getStatus() {
        return status;
    }

    public LearnCollegeList getData() {
        return data;
    }

    /**
     * All colleges (school_list) and the user's own majors (my_certificate).
     */
    public class LearnCollegeList implements Serializable {

        private static final long serialVersionUID = 2722050259092672740L;

        private List<LearnCollegeInfo> school_list;
        private List<LearnCollegeInfo> my_certificate;

        public List<LearnCollegeInfo> getSchool_list() {
            if (school_list == null) {
                school_list = new ArrayList<LearnCollegeInfo>();
            }
            return school_list;
        }

        public List<LearnCollegeInfo> getMy_certificate() {
            if (my_certificate == null) {
                my_certificate = new ArrayList<LearnCollegeInfo>();
            }
            return my_certificate;
        }
    }

    /**
     * A college or a major of the user. Key names mix camelCase (subjectId) and snake_case
     * (project_title) to match the payload.
     */
    public class LearnCollegeInfo implements Serializable {

        private static final long serialVersionUID = 2573097318358553357L;

        /**
         * class_id, project_type and user_id read 0 when absent. The subject fields, subjectId and
         * subjectLevel included, are Strings, so comparing them as numbers needs parsing first.
         */
        private int class_id;
        private String project_title;
        private String project_image_cos;
        private int project_type;
        private String subjectCode;
        private String subjectId;
        private String subjectImg;
        private String subjectLevel;
        private String subjectName;
        private int user_id;

        public int getClass_id() {
            return class_id;
        }

        public String getProject_title() {
            return project_title;
        }

        public String getProject_image_cos() {
            return project_image_cos;
        }

        public int getProject_type() {
            return project_type;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectImg() {
            return subjectImg;
        }

        public String getSubjectLevel() {
            return subjectLevel;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
