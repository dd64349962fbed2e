/*
 * Groups a titled set of live sessions with an is_pay flag; each ClassCourseLiveSection carries
 * one session's ids, title, image, start and end time strings, stream URL, teacher fields and
 * course link. The session list is reachable through two accessor pairs on the same field: getList
 * creates and stores an empty list when the field is null, while getLive_list returns the field as
 * is.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassCourseLive implements Serializable {

    private static final long serialVersionUID = -2358484346563590190L;
    private String live_title;
    private List<ClassCourseLiveSection> live_list;
    private int is_pay;

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    /**
     * Example: on a fresh object getLive_list() returns null; after one getList() call both
     * getters return the same empty list.
     */
    public List<ClassCourseLiveSection> getList() {
        if(live_list == null){
            live_list = new ArrayList<>();
        }
        return live_list;
    }

    /**
     * setList and setLive_list write the same live_list field, so whichever is called last decides
     * the value.
     */
    public void setList(List<ClassCourseLiveSection> list) {
      this.live_list = list;
    }

    public List<ClassCourseLiveSection> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<ClassCourseLiveSection> live_list) {
        this.live_list = live_list;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * As a non-static inner class, each session needs an enclosing ClassCourseLive to be created,
     * and Java serialization of a session also writes that enclosing object.
     */
    public class ClassCourseLiveSection implements Serializable{
        private static final long serialVersionUID = 4699270744834674040L;

        private int c_id;
        private int live_id;
        private String live_title;
        private String live_image;
        /**
         * Start and end times are kept as strings; nothing in this class parses, orders or
         * compares them.
         */
        private String live_start_time;
        private String live_end_time;
        private String live_url;
        private String teacher_name;
        private int course_id;
        /**
         * is_course and c_id are stored as received; no meaning for their values is defined in
         * this class.
         */
        private int is_course;
        private String live_group_id;
        private String teacher_photo;

        public String getTeacher_photo() {
            return teacher_photo;
        }

        public void setTeacher_photo(String teacher_photo) {
            this.teacher_photo = teacher_photo;
        }

        public String getLive_group_id() {
            return live_group_id;
        }

        public void setLive_group_id(String live_group_id) {
            this.live_group_id = live_group_id;
        }

        public int getIs_course() {
            return is_course;
        }

        public void setIs_course(int is_course) {
            this.is_course = is_course;
        }

        public int getC_id() {
            return c_id;
        }

        public void setC_id(int c_id) {
            this.c_id = c_id;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public String getLive_image() {
            return live_image;
        }

        public void setLive_image(String live_image) {
            this.live_image = live_image;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getLive_start_time() {
            return live_start_time;
        }

        public void setLive_start_time(String live_start_time) {
            this.live_start_time = live_start_time;
        }

        public String getLive_end_time() {
            return live_end_time;
        }

        public void setLive_end_time(String live_end_time) {
            this.live_end_time = live_end_time;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }
    }
}
