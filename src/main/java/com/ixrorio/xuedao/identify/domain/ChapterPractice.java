/*
 * Holds one subject's chapter-practice summary as plain serializable state: progress counters, the
 * last learned item and chapter, a latest-exam record, and two lists of chapter entries that each
 * nest their own sections. Nothing is computed; getters return stored state, except that the
 * object and list getters create and store an empty value when the field is null, so callers can
 * chain into exam_result_last, list, chapter and each chapter's section without null checks. Price
 * getters at both nested levels turn a null or empty price into "0". The three nested types are
 * non-static inner classes, so each instance is tied to an enclosing object.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterPractice implements Serializable {
    /**
     * Fixed serial version: Java serialization compares it on read, so changing it makes
     * previously written ChapterPractice streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7335276358952817668L;
    /**
     * The progress counters below are stored exactly as received; nothing in this class adds up
     * question_do_num or question_do_total from the chapter entries or compares them with
     * question_total.
     */
    private int question_do_total;
    private ChapterPracticeLastInfo exam_result_last;
    private int power;
    private int subject_id;
    private String subject_title;
    private String last_learning_id;
    private String last_learning_title;
    private int is_pay;
    private String last_chapter_id;
    private String last_chapter_title;
    private String title;
    private int course_id;
    private int question_total;
    private int question_do_num;
    /**
     * list and chapter hold the same element type but are separate fields; neither getter copies
     * from the other, so filling one leaves the other empty.
     */
    private List<ChapterPracticeListInfo> list;
    private List<ChapterPracticeListInfo> chapter;

    public int getQuestion_do_total() {
        return question_do_total;
    }

    public void setQuestion_do_total(int question_do_total) {
        this.question_do_total = question_do_total;
    }

    public ChapterPracticeLastInfo getExam_result_last() {
        // A null field is replaced by a new, empty record that is stored back, so repeated calls
        // return the same instance and values set on it persist; as an inner class, that new
        // record is bound to this ChapterPractice.
        if(exam_result_last == null){
            exam_result_last = new ChapterPracticeLastInfo();
        }
        return exam_result_last;
    }

    public void setExam_result_last(ChapterPracticeLastInfo exam_result_last) {
        this.exam_result_last = exam_result_last;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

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

    public String getLast_learning_id() {
        return last_learning_id;
    }

    public void setLast_learning_id(String last_learning_id) {
        this.last_learning_id = last_learning_id;
    }

    public String getLast_learning_title() {
        return last_learning_title;
    }

    public void setLast_learning_title(String last_learning_title) {
        this.last_learning_title = last_learning_title;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(int question_total) {
        this.question_total = question_total;
    }

    public int getQuestion_do_num() {
        return question_do_num;
    }

    public void setQuestion_do_num(int question_do_num) {
        this.question_do_num = question_do_num;
    }

    public String getLast_chapter_id() {
        return last_chapter_id;
    }

    public void setLast_chapter_id(String last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public String getLast_chapter_title() {
        return last_chapter_title;
    }

    public void setLast_chapter_title(String last_chapter_title) {
        this.last_chapter_title = last_chapter_title;
    }

    /**
     * Reads and writes title, the same field as getTitle and setTitle, not subject_title; for
     * example setSubjectTitle("A") makes getTitle() return "A" while getSubject_title() keeps its
     * own value.
     */
    public String getSubjectTitle() {
        return title;
    }

    public void setSubjectTitle(String title) {
        this.title = title;
    }

    public List<ChapterPracticeListInfo> getList() {
        // The empty list is created once and stored, so items added to the returned list stay in
        // this object; after setList(null) the next call hands out a fresh empty list.
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ChapterPracticeListInfo> list) {
        this.list = list;
    }

    public List<ChapterPracticeListInfo> getChapter() {
        // Same lazy rule as getList, applied to the independent chapter field.
        if(chapter == null){
            chapter = new ArrayList<>();
        }
        return chapter;
    }

    public void setChapter(List<ChapterPracticeListInfo> chapter) {
        this.chapter = chapter;
    }

    /**
     * 专项练习最新的数据结构
     */
    public class ChapterPracticeLastInfo implements Serializable{
        /**
         * Because ChapterPracticeLastInfo is a non-static inner class, Java serialization of one
         * also writes its enclosing ChapterPractice through the hidden outer reference; this UID
         * pins only the nested class's own stream format.
         */
        private static final long serialVersionUID = 5804688239628078355L;

        /**
         * cost_type, object_type and object_id share names with fields of ChapterPracticeListInfo
         * and ChapterPracticeSection, but no value is copied between these types; each record
         * holds its own.
         */
        private int cost_type;
        private String exam_title;
        private int object_type;
        private int object_id;

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }
    }

    /**
     * 专项练习列表的数据结构
     */
    public class ChapterPracticeListInfo implements Serializable {
        /**
         * One chapter entry; as an inner class it needs an enclosing ChapterPractice, and its
         * sections in turn need an enclosing entry.
         */
        private static final long serialVersionUID = 5383366498638340859L;
        private String study_type_bj;
        private int chapter_cost_type;
        private int question_num;
        private int chapter_id;
        private String chapter_title;
        private int question_do_num;
        private int question_total;
        private List<ChapterPracticeSection> section;
        private int cost_type;
        private String exam_title;
        private int object_id;
        /**
         * Price is kept as a String rather than a number; only the getter below supplies a
         * default.
         */
        private String price;
        private int power;
        private int object_type;

        public String getStudy_type_bj() {
            // A null value is replaced by "" and stored, so later reads never return null; any
            // non-null value, even a blank one, comes back exactly as set.
            if(study_type_bj == null){
                study_type_bj = "";
            }
            return study_type_bj;
        }

        public void setStudy_type_bj(String study_type_bj) {
            this.study_type_bj = study_type_bj;
        }

        public String getPrice() {
            // Only null and the exact empty string map to "0"; a value such as " " or "0.00" comes
            // back unchanged. The replacement is written into the field, so a later serialization
            // carries "0" rather than null.
            if(price == null || price.equals("")){
                price = "0";
            }
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public List<ChapterPracticeSection> getSection() {
            // Sections are created lazily like the outer lists, so a chapter with no sections
            // yields an empty list that callers may add to.
            if(section == null){
                section = new ArrayList<>();
            }
            return section;
        }

        public void setSection(List<ChapterPracticeSection> section) {
            this.section = section;
        }

        public int getChapter_cost_type() {
            return chapter_cost_type;
        }

        public void setChapter_cost_type(int chapter_cost_type) {
            this.chapter_cost_type = chapter_cost_type;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public int getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(int chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getChapter_title() {
            return chapter_title;
        }

        public void setChapter_title(String chapter_title) {
            this.chapter_title = chapter_title;
        }

        public int getQuestion_do_num() {
            return question_do_num;
        }

        public void setQuestion_do_num(int question_do_num) {
            this.question_do_num = question_do_num;
        }

        public int getQuestion_total() {
            return question_total;
        }

        public void setQuestion_total(int question_total) {
            this.question_total = question_total;
        }

        /**
         * Innermost level: an inner class of an inner class, so each section is bound to a
         * ChapterPracticeListInfo, which is itself bound to a ChapterPractice.
         */
        public class ChapterPracticeSection implements Serializable {
            private static final long serialVersionUID = -7992405437328225496L;

            private int object_id;
            private String exam_title;
            private String price;
            private int question_do_num;
            private int question_num;
            private int cost_type;
            private int power;
            private int object_type;

            public int getObject_type() {
                return object_type;
            }

            public void setObject_type(int object_type) {
                this.object_type = object_type;
            }

            public int getPower() {
                return power;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public int getCost_type() {
                return cost_type;
            }

            public void setCost_type(int cost_type) {
                this.cost_type = cost_type;
            }

            /**
             * Even this no-argument constructor implicitly takes the enclosing
             * ChapterPracticeListInfo, so it can only be called as entry.new
             * ChapterPracticeSection().
             */
            public ChapterPracticeSection() {
            }

            public String getPrice() {
                // Same rule as the chapter price: null or "" becomes "0" and is stored, while any
                // other string, blank or not, is returned as set.
                if(price == null || price.equals("")){
                    price = "0";
                }
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getObject_id() {
                return object_id;
            }

            public void setObject_id(int object_id) {
                this.object_id = object_id;
            }

            public String getExam_title() {
                return exam_title;
            }

            public void setExam_title(String exam_title) {
                this.exam_title = exam_title;
            }

            public int getQuestion_do_num() {
                return question_do_num;
            }

            public void setQuestion_do_num(int question_do_num) {
                this.question_do_num = question_do_num;
            }

            public int getQuestion_num() {
                return question_num;
            }

            public void setQuestion_num(int question_num) {
                this.question_num = question_num;
            }
        }
    }
}
