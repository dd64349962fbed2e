/*
 * Holds a page of course playback entries: a count plus a list of entries, each with its own list
 * of lecturers. Collections are created on first read and kept, so getList() and getLecturer()
 * never return null and changes to them stick. Two string getters also fill in defaults:
 * study_type_bj becomes "" when null, and course_play_time becomes "0" when TextUtil.isEmpty
 * reports it empty. The nested types are inner classes, so a CourseTeacher needs a
 * PlaybackListInfo, which in turn needs a PlaybackList, and serializing one also writes the
 * objects that enclose it.
 */
package com.ixrorio.xuedao.identify.domain;

import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaybackList implements Serializable{
    private static final long serialVersionUID = -3843763430151428737L;
    /**
     * Stored apart from the list; nothing here ties it to getList().size().
     */
    private int num;
    private List<PlaybackListInfo> list;
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    /**
     * Stores a new empty ArrayList on the first call, or after setList(null), so callers can add
     * to the result directly.
     */
    public List<PlaybackListInfo> getList() {
        if (list == null){
            list = new ArrayList<PlaybackList.PlaybackListInfo>();
        }
        return list;
    }
    public void setList(List<PlaybackListInfo> list) {
        this.list = list;
    }
    public class PlaybackListInfo implements Serializable{
        private static final long serialVersionUID = 7156716924495967536L;
        private int course_id;
        private String course_title;
        private String course_image;
        private String course_play_time;
        private int course_watch_num;
        private int power;
        private int cost_type;
        private String course_image_cos;
        private String study_type_bj;
        /**
         * Replaces null with an empty string and stores it. Unlike getCourse_play_time, it checks
         * only for null, so any other value passes through unchanged.
         */
        public String getStudy_type_bj() {
            if (study_type_bj == null){
                study_type_bj = "";
            }
            return study_type_bj;
        }
        public void setStudy_type_bj(String study_type_bj) {
            this.study_type_bj = study_type_bj;
        }
        private List<CourseTeacher> lecturer;

        public String getCourse_image_cos() {
            return course_image_cos;
        }
        public void setCourse_image_cos(String course_image_cos) {
            this.course_image_cos = course_image_cos;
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
        public int getCourse_id() {
            return course_id;
        }
        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }
        public String getCourse_title() {
            return course_title;
        }
        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }
        public String getCourse_image() {
            return course_image;
        }
        public void setCourse_image(String course_image) {
            this.course_image = course_image;
        }
        /**
         * Leaves the emptiness test to TextUtil.isEmpty; when that reports empty, "0" is stored
         * and returned, so reading the value changes the field. A non-empty value that is not a
         * number comes back as is.
         */
        public String getCourse_play_time() {
            if (TextUtil.isEmpty(course_play_time)){
                course_play_time = "0";
            }
            return course_play_time;
        }
        public void setCourse_play_time(String course_play_time) {
            this.course_play_time = course_play_time;
        }
        public int getCourse_watch_num() {
            return course_watch_num;
        }
        public void setCourse_watch_num(int course_watch_num) {
            this.course_watch_num = course_watch_num;
        }

        /**
         * Never returns null: it stores a new empty ArrayList of CourseTeacher on the first call,
         * or after setLecturer(null).
         */
        public List<CourseTeacher> getLecturer() {
            if (lecturer == null) {
                lecturer = new ArrayList<CourseTeacher>();
            }
            return lecturer;
        }

        public void setLecturer(List<CourseTeacher> lecturer) {
            this.lecturer = lecturer;
        }

        /**
         * Inner class of PlaybackListInfo, so building one needs an entry instance, as in info.new
         * CourseTeacher().
         */
        public class CourseTeacher implements Serializable {
            private static final long serialVersionUID = -2726083300696893239L;
            private int lecturer_id;
            private String lecturer_name;

            private String lecturer_title;

            private String lecturer_photo_url;
            private String lecturer_introduction;

            /**
             * Accessors for lecturer_photo_url_cos, whose field is declared after them; it is a
             * separate value from lecturer_photo_url, and neither falls back to the other.
             */
            public String getLecturer_photo_url_cos() {
                return lecturer_photo_url_cos;
            }

            public void setLecturer_photo_url_cos(String lecturer_photo_url_cos) {
                this.lecturer_photo_url_cos = lecturer_photo_url_cos;
            }

            private String lecturer_photo_url_cos;
            public int getLecturer_id() {
                return lecturer_id;
            }

            public void setLecturer_id(int lecturer_id) {
                this.lecturer_id = lecturer_id;
            }

            public String getLecturer_name() {
                return lecturer_name;
            }

            public void setLecturer_name(String lecturer_name) {
                this.lecturer_name = lecturer_name;
            }

            public String getLecturer_title() {
                return lecturer_title;
            }

            public void setLecturer_title(String lecturer_title) {
                this.lecturer_title = lecturer_title;
            }

            public String getLecturer_photo_url() {
                return lecturer_photo_url;
            }

            public void setLecturer_photo_url(String lecturer_photo_url) {
                this.lecturer_photo_url = lecturer_photo_url;
            }

            public String getLecturer_introduction() {
                return lecturer_introduction;
            }

            public void setLecturer_introduction(String lecturer_introduction) {
                this.lecturer_introduction = lecturer_introduction;
            }
        }
    }
}
