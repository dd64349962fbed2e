/*
 * Groups subjects under one class type: a title, an introduction text, a subject count and a list
 * of SubjectListInfo items. subject_num is stored as given and is not derived from the list size.
 * getSubject_list replaces a null list with an empty ArrayList that it keeps, so the returned list
 * is the live field.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectObject implements Serializable {

    private static final long serialVersionUID = 5390876521793247209L;

    private String class_type_title;

    private String class_type_introduce;

    private int subject_num;

    public int getSubject_num() {
        return subject_num;
    }

    public void setSubject_num(int subject_num) {
        this.subject_num = subject_num;
    }

    public String getClass_type_title() {
        return class_type_title;
    }

    public void setClass_type_title(String class_type_title) {
        this.class_type_title = class_type_title;
    }

    public String getClass_type_introduce() {
        return class_type_introduce;
    }

    public void setClass_type_introduce(String class_type_introduce) {
        this.class_type_introduce = class_type_introduce;
    }

    /**
     *    "subject_list":[]
     * */

    private List<SubjectList.SubjectListInfo> subject_list;

    /**
     * Items are SubjectList inner-class instances, so each one carries a reference to the
     * SubjectList that created it.
     */
    public List<SubjectList.SubjectListInfo> getSubject_list() {
        if (subject_list == null) {
            subject_list = new ArrayList<SubjectList.SubjectListInfo>();
        }
        return subject_list;
    }

    public void setSubject_list(List<SubjectList.SubjectListInfo> subject_list) {
        this.subject_list = subject_list;
    }

}
