/*
 * Holds one class type's title and introduction, a count, and its ClassListInfo entries, whose
 * getter creates and stores an empty list when the field is null.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassList implements Serializable {
    private static final long serialVersionUID = -1439049029219968582L;
    private String class_type_title;
    private String class_type_introduce;
    private List<ClassListInfo> class_list;
    /**
     * class_num has no access modifier, so code in the same package can read or write it directly,
     * bypassing the accessors; it is not derived from the size of class_list.
     */
    int class_num;

    public int getClass_num() {
        return class_num;
    }

    public void setClass_num(int class_num) {
        this.class_num = class_num;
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

    public List<ClassListInfo> getClass_list() {
        if(class_list == null){
            class_list = new ArrayList<>();
        }
        return class_list;
    }

    public void setClass_list(List<ClassListInfo> class_list) {
        this.class_list = class_list;
    }


}
