/*
 * Groups live courses under a title and an int type. Each LivingListInfo describes one course: its
 * cost, times, playback id, images, group and teacher. Both list getters create an empty ArrayList
 * on the first call and keep it, so missing lists read as empty. LivingListInfo is a non-static
 * inner class, so each course holds its LivingList and is serialized together with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of live courses under a title; type 1 groups are shown with the teacher photo.
 */
public class LivingList implements Serializable {

    private static final long serialVersionUID = 6036818480136632319L;

    private String title;
    /**
     * type reads 0 when absent, so a group without it never counts as a type 1 group.
     */
    private int type;
    private List<LivingListInfo> list;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<LivingListInfo> getList() {
        if (list == null) {
            list = new ArrayList<LivingListInfo>();
        }
        return list;
    }

    /**
     * One live course. Begin and end times are epoch seconds as strings;
     * course_playback_id is null until the recording is uploaded.
     */
    public class LivingListInfo implements Serializable {

        private static final long serialVersionUID = -5380841617007073441L;

        private int cost_type;
        /**
         * To compare these with System.currentTimeMillis(), parse them with Long.parseLong and
         * multiply by 1000, so "90" becomes 90000 ms.
         */
        private String course_begin_time;
        private String course_end_time;
        private String course_playback_id;
        private int course_id;
        /**
         * course_img and course_img_cos are separate image strings returned as received; neither
         * is derived from the other here.
         */
        private String course_img;
        private String course_img_cos;
        private String course_title;
        private String group_id;
        private int live_id;
        private int teacher_id;
        private String teacher_name;
        private String teacher_photo_url_cos;
        /**
         * getLecturer guarantees a non-null list of LiveDetails.CourseTeacher, creating an empty
         * one on first use.
         */
        private List<LiveDetails.CourseTeacher> lecturer;

        public int getCost_type() {
            return cost_type;
        }

        public String getCourse_begin_time() {
            return course_begin_time;
        }

        public String getCourse_end_time() {
            return course_end_time;
        }

        public String getCourse_playback_id() {
            return course_playback_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_img() {
            return course_img;
        }

        public String getCourse_img_cos() {
            return course_img_cos;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getGroup_id() {
            return group_id;
        }

        public int getLive_id() {
            return live_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_photo_url_cos() {
            return teacher_photo_url_cos;
        }

        public List<LiveDetails.CourseTeacher> getLecturer() {
            if (lecturer == null) {
                lecturer = new ArrayList<LiveDetails.CourseTeacher>();
            }
            return lecturer;
        }
    }
}
