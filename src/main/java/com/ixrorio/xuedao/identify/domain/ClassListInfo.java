/*
 * Describes one class offering: ids, title, images, type strings, prices, counts of courses,
 * documents and lives, a study-number count, a lecturer list and a subject list. Most getters
 * return fields as set, but several fill in a default and store it: course hours and discounted
 * price become "0" when null or empty, the intro becomes "" when null, and the lecturer and
 * subject lists become empty ArrayLists when null. Two inner classes hold a subject's id and title
 * and a lecturer's details. class_price has no default and can come back as null.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassListInfo implements Serializable {

    private static final long serialVersionUID = -2221430656371977018L;
    private int class_type_id;
    private int course_num;
    private int document_num;
    private int live_num;
    /**
     * class_course_num is a String while course_num is an int; they are separate fields and
     * nothing keeps them in step.
     */
    private String class_course_num;

    public int getClass_type_id() {
        return class_type_id;
    }

    public void setClass_type_id(int class_type_id) {
        this.class_type_id = class_type_id;
    }

    public int getCourse_num() {
        return course_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public String getClass_course_num() {
        return class_course_num;
    }

    public void setClass_course_num(String class_course_num) {
        this.class_course_num = class_course_num;
    }

    public int getDocument_num() {
        return document_num;
    }

    public void setDocument_num(int document_num) {
        this.document_num = document_num;
    }

    public int getLive_num() {
        return live_num;
    }

    public void setLive_num(int live_num) {
        this.live_num = live_num;
    }

    /**
     * These fields are declared after the first accessors; Java serialization matches fields by
     * name, so their position does not affect the stream format.
     */
    private String class_id;
    private String class_title;
    private String class_image;
    private String class_type;
    private String class_study_type;
    /**
     * Prices are strings; only the discount getter substitutes "0", and the plain price is
     * returned as set.
     */
    private String class_price;
    private String class_price_discount;
    private int class_study_number;
    /**
     * Holds SubjectTeacher elements, not the ClassTeacher type declared in this class.
     */
    private List<SubjectTeacher> lecturer;
    private String class_course_hour;
    private List<ClassSubject> subject;
    private String class_image_cos;
    private int cost_type;
    private String class_intro;
    private int power;

    public String getClass_course_hour() {
        // Only null and "" map to "0", and the default is written into the field, so it stays
        // until a setter replaces it.
        if(class_course_hour == null || class_course_hour.equals("")){
            class_course_hour = "0";
        }
        return class_course_hour;
    }

    public void setClass_course_hour(String class_course_hour) {
        this.class_course_hour = class_course_hour;
    }

    public List<ClassSubject> getSubject() {
        if(subject == null){
            subject = new ArrayList<>();
        }
        return subject;
    }

    public void setSubject(List<ClassSubject> subject) {
        this.subject = subject;
    }

    public String getClass_image_cos() {
        return class_image_cos;
    }

    public void setClass_image_cos(String class_image_cos) {
        this.class_image_cos = class_image_cos;
    }

    public int getCost_type() {
        return cost_type;
    }

    public void setCost_type(int cost_type) {
        this.cost_type = cost_type;
    }

    public String getClass_intro() {
        // A null intro is replaced by "" and stored, so text views fed from it never receive null.
        if(class_intro == null){
            class_intro = "";
        }
        return class_intro;
    }

    public void setClass_intro(String class_intro) {
        this.class_intro = class_intro;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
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

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getClass_study_type() {
        return class_study_type;
    }

    public void setClass_study_type(String class_study_type) {
        this.class_study_type = class_study_type;
    }

    /**
     * Unlike getClass_price_discount, this returns null when the price was never set, so code
     * showing both prices needs its own null handling for this one.
     */
    public String getClass_price() {
        return class_price;
    }

    public void setClass_price(String class_price) {
        this.class_price = class_price;
    }

    public String getClass_price_discount() {
        // For example, "" becomes "0" and is stored, while "12.5" or " " is returned unchanged.
        if(class_price_discount == null || class_price_discount.equals("")){
            class_price_discount = "0";
        }
        return class_price_discount;
    }

    public void setClass_price_discount(String class_price_discount) {
        this.class_price_discount = class_price_discount;
    }

    public int getClass_study_number() {
        return class_study_number;
    }

    public void setClass_study_number(int class_study_number) {
        this.class_study_number = class_study_number;
    }

    public List<SubjectTeacher> getLecturer() {
        // The lazily created list is stored, so lecturers added through it persist on this object.
        if(lecturer == null){
            lecturer = new ArrayList<>();
        }
        return lecturer;
    }

    public void setLecturer(List<SubjectTeacher> lecturer) {
        this.lecturer = lecturer;
    }
    /**
     * As a non-static inner class, each subject needs an enclosing ClassListInfo to be created,
     * and Java serialization of it also writes that enclosing object.
     */
    public class ClassSubject implements Serializable{
        private static final long serialVersionUID = 1565971816441433652L;
        private int subject_id;
        private String subject_title;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }
    }
    /**
     * Holds a lecturer's id, name, title, introduction and two separate photo URL strings; nothing
     * in this class chooses between the two URLs.
     */
    public class ClassTeacher implements Serializable{
        private static final long serialVersionUID = 5211685283766221471L;

        private int lecturer_id;
        private String lecturer_name;
        private String lecturer_title;
        private String lecturer_photo_url;
        private String lecturer_introduction;
        private String lecturer_photo_url_cos;

        public String getLecturer_photo_url_cos() {
            return lecturer_photo_url_cos;
        }

        public void setLecturer_photo_url_cos(String lecturer_photo_url_cos) {
            this.lecturer_photo_url_cos = lecturer_photo_url_cos;
        }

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
