/*
 * Carries the filter state for one practice exam: identifiers and title, question counts, grouped
 * id strings, two flag ints, and two lists of modules, each naming a module with its question
 * count. The list getters create and store an empty ArrayList when the field is null, so callers
 * can add modules without calling a setter first; every other getter returns its field as set.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterPracticeFiltrate implements Serializable {

    private static final long serialVersionUID = -9077553314646422581L;
    /**
     * examId is camelCase while each module carries its own exam_id; they are separate fields and
     * nothing keeps them equal.
     */
    private int examId;
    private String exam_title;
    private int object_id;
    private int object_type;
    /**
     * group_question_id and group_module_id are held as single strings; no parsing or splitting of
     * them happens in this class.
     */
    private String group_question_id;
    private int question_total;
    private int num;
    private String group_module_id;
    /**
     * list and module share an element type but are independent fields; filling one leaves the
     * other empty.
     */
    private List<ChapterPracticeFiltrateModule> list;
    private List<ChapterPracticeFiltrateModule> module;
    private int show_answer;
    private int have_answer;

    public int getHave_answer() {
        return have_answer;
    }

    public void setHave_answer(int have_answer) {
        this.have_answer = have_answer;
    }

    public int getShow_answer() {
        return show_answer;
    }

    public void setShow_answer(int show_answer) {
        this.show_answer = show_answer;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGroup_module_id() {
        return group_module_id;
    }

    public void setGroup_module_id(String group_module_id) {
        this.group_module_id = group_module_id;
    }

    public List<ChapterPracticeFiltrateModule> getList() {
        // The new empty list is stored back, so additions made through the returned list persist;
        // setList(null) resets it and the next call creates a fresh one.
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ChapterPracticeFiltrateModule> list) {
        this.list = list;
    }

    public List<ChapterPracticeFiltrateModule> getModule() {
        // Same lazy creation for the separate module field.
        if(module == null){
            module = new ArrayList<>();
        }
        return module;
    }

    public void setModule(List<ChapterPracticeFiltrateModule> module) {
        this.module = module;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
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

    public String getGroup_question_id() {
        return group_question_id;
    }

    public void setGroup_question_id(String group_question_id) {
        this.group_question_id = group_question_id;
    }

    public int getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(int question_total) {
        this.question_total = question_total;
    }

    /**
     * 用于专项筛选的结构
     */
    public class ChapterPracticeFiltrateModule implements Serializable{
        /**
         * As a non-static inner class, each module needs an enclosing ChapterPracticeFiltrate to
         * be created, and Java serialization of a module also writes that enclosing object.
         */
        private static final long serialVersionUID = -5750581116510963087L;
        private int exam_id;
        private int module_id;
        private String module_title;
        private int question_num;

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public int getModule_id() {
            return module_id;
        }

        public void setModule_id(int module_id) {
            this.module_id = module_id;
        }

        public String getModule_title() {
            return module_title;
        }

        public void setModule_title(String module_title) {
            this.module_title = module_title;
        }
    }
}
