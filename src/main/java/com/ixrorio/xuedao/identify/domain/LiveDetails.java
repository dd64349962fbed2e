/*
 * Describes one live course session: course identity and times, stream and playback addresses,
 * praise and student counts, and two nested lists of lecturers and attached documents. Most
 * accessors simply store and return their value. The exceptions are getGroup_owner, getLecturer
 * and getDocument, which replace a null with a default and keep it, so those three never return
 * null. Times, group and playback ids and the reward count are held as strings and are neither
 * parsed nor validated. CourseTeacher and LiveDocument are non-static inner classes, so each
 * instance is tied to an enclosing LiveDetails and is serialized with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程直播详情
 *
 */
public class LiveDetails implements Serializable {

    /**
     * Fixed serialization version. A negative value works as well as a positive one, because only
     * equality with the reading class matters.
     */
    private static final long serialVersionUID = -4134752261891042182L;
    //课程id
    private int course_id;
    //课程标题,
    private String course_title;
    //课程图片
    private String course_img;
    //群id,
    private String group_id;
    //直播开始时间,
    private String course_begin_time;
    //直播结束时间
    private String course_end_time;
    //课程回放id,
    private String course_playback_id;
    //课程讲师信息数组列表
    private List<CourseTeacher> lecturer;
    //课程奖励数
    private String course_reward_num;
    //课程通知,
    private String course_notice;
    //课程点赞数,
    private int course_praise_num;
    //直播地址,
    private String live_url;
    //学生数量,
    private int student_num;
    //课程推流地址,
    private String class_url;
    //课件名称,
    private String class_title;
    //课件图片地址
    private String class_image;
    //课件（文档）列表
    private List<LiveDocument> document;

    /**
     * Held next to course_img, but the two fields are independent and neither getter reads the
     * other.
     */
    private String course_image_cos;
    /**
     * Independent of class_image in the same way, with its own plain accessor pair.
     */
    private String class_image_cos;

    /**
     * The setter accepts and keeps any string, including null. A default is applied only when the
     * field is read.
     */
    private String group_owner;

    /**
     * Returns "1" when the field is null and writes that default back, so later reads and
     * serialization also see "1". For example, a fresh object gives "1", and after
     * setGroup_owner(null) the next call gives "1" again.
     */
    public String getGroup_owner() {
        if (group_owner == null) {
            group_owner = "1";
        }
        return group_owner;
    }

    public void setGroup_owner(String group_owner) {
        this.group_owner = group_owner;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, so callers can iterate or add
     * without a null check. The list returned is the stored one, so documents added to it become
     * part of this object.
     */
    public List<LiveDocument> getDocument() {
        if (document == null) {
            document = new ArrayList<>();
        }
        return document;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up here too.
     */
    public void setDocument(List<LiveDocument> document) {
        this.document = document;
    }

    public String getCourse_image_cos() {
        return course_image_cos;
    }

    public void setCourse_image_cos(String course_image_cos) {
        this.course_image_cos = course_image_cos;
    }

    public String getClass_image_cos() {
        return class_image_cos;
    }

    public void setClass_image_cos(String class_image_cos) {
        this.class_image_cos = class_image_cos;
    }

    /**
     * Plain int id, which reads as 0 when it was never set.
     */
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

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Begin and end times are plain strings. Nothing here compares them or checks that the end
     * comes after the begin.
     */
    public String getCourse_begin_time() {
        return course_begin_time;
    }

    public void setCourse_begin_time(String course_begin_time) {
        this.course_begin_time = course_begin_time;
    }

    public String getCourse_end_time() {
        return course_end_time;
    }

    public void setCourse_end_time(String course_end_time) {
        this.course_end_time = course_end_time;
    }

    public String getCourse_playback_id() {
        return course_playback_id;
    }

    public void setCourse_playback_id(String course_playback_id) {
        this.course_playback_id = course_playback_id;
    }

    /**
     * Same lazy rule as getDocument: a null lecturer list becomes a stored empty ArrayList, and
     * the live list is returned.
     */
    public List<CourseTeacher> getLecturer() {
        if (lecturer == null) {
            lecturer = new ArrayList<>();
        }
        return lecturer;
    }

    public void setLecturer(List<CourseTeacher> lecturer) {
        this.lecturer = lecturer;
    }

    /**
     * The reward count is kept as text, while the praise and student counts are ints. This class
     * never converts between them.
     */
    public String getCourse_reward_num() {
        return course_reward_num;
    }

    public void setCourse_reward_num(String course_reward_num) {
        this.course_reward_num = course_reward_num;
    }

    public String getCourse_notice() {
        return course_notice;
    }

    public void setCourse_notice(String course_notice) {
        this.course_notice = course_notice;
    }

    public int getCourse_praise_num() {
        return course_praise_num;
    }

    public void setCourse_praise_num(int course_praise_num) {
        this.course_praise_num = course_praise_num;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public int getStudent_num() {
        return student_num;
    }

    public void setStudent_num(int student_num) {
        this.student_num = student_num;
    }

    public String getClass_url() {
        return class_url;
    }

    public void setClass_url(String class_url) {
        this.class_url = class_url;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getClass_image() {
        return class_image;
    }

    public void setClass_image(String class_image) {
        this.class_image = class_image;
    }

    /**
     * One entry of the lecturer list. Because it is a non-static inner class, it can only be
     * created through an enclosing LiveDetails, for example details.new CourseTeacher().
     */
    public class CourseTeacher implements Serializable {

        /**
         * Own serialization version for lecturer entries.
         */
        private static final long serialVersionUID = 4513490047106070530L;
        //讲师ID,
        private int lecturer_id;
        //讲师姓名,
        private String lecturer_name;
        //讲师职称,
        private String lecturer_title;
        //讲师头像URL,
        private String lecturer_photo_url;
        /**
         * Stored beside lecturer_photo_url with no link between them. Each has its own accessor
         * pair and no fallback to the other.
         */
        private String lecturer_photo_url_cos;
        //讲师简介
        private String lecturer_introduction;

        public String getLecturer_photo_url_cos() {
            return lecturer_photo_url_cos;
        }

        public void setLecturer_photo_url_cos(String lecturer_photo_url_cos) {
            this.lecturer_photo_url_cos = lecturer_photo_url_cos;
        }


        /**
         * Lecturer id is an int and reads as 0 when unset.
         */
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

    /**
     * One entry of the document list. Like CourseTeacher, it is an inner class bound to an
     * enclosing LiveDetails.
     */
    public class LiveDocument implements Serializable {

        /**
         * Own serialization version for document entries.
         */
        private static final long serialVersionUID = 4977333666255236431L;
        //文件id
        private String document_id;
        //文件标题
        private String document_title;
        //文件地址
        private String document_url;
        //文件地址
        private String document_url_cos;
        //文件类型
        private String document_type;
        //文件大小
        private int document_size;

        public String getDocument_id() {
            return document_id;
        }

        public void setDocument_id(String document_id) {
            this.document_id = document_id;
        }

        public String getDocument_title() {
            return document_title;
        }

        public void setDocument_title(String document_title) {
            this.document_title = document_title;
        }

        public String getDocument_url() {
            return document_url;
        }

        public void setDocument_url(String document_url) {
            this.document_url = document_url;
        }

        /**
         * document_url and document_url_cos are two independent fields, so setting one leaves the
         * other unchanged.
         */
        public String getDocument_url_cos() {
            return document_url_cos;
        }

        public void setDocument_url_cos(String document_url_cos) {
            this.document_url_cos = document_url_cos;
        }

        /**
         * Size is stored as an int, so it can hold at most 2147483647 and reads as 0 when unset.
         */
        public int getDocument_size() {
            return document_size;
        }

        public void setDocument_size(int document_size) {
            this.document_size = document_size;
        }

        /**
         * The type is free text, and no set of allowed values is checked here.
         */
        public String getDocument_type() {
            return document_type;
        }

        public void setDocument_type(String document_type) {
            this.document_type = document_type;
        }
    }

}
