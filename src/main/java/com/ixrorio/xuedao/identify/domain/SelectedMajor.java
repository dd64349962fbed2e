/*
 * Records one major chosen by a user: the major's id, code, title and level, a related major id,
 * and the user's id, project title and project type. It is a plain Serializable holder filled
 * through one of three constructors or through the setters. The constructors differ in which
 * fields they fill and in how id is set. No method checks or links these values.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class SelectedMajor implements Serializable {

    /**
     * 描述： 缺省序列化 ID
     */
    private static final long serialVersionUID = 3230506580532561789L;

    /**
     * Starts at 1L for every object. The no-argument and eight-argument constructors leave it
     * there, while the two constructors that take an id overwrite it, even with null, since it is
     * a boxed Long.
     */
    private Long id = 1L;

    /**
     * 描述：专业编号
     */
    private String selected_major_id;

    /**
     * 专业名称
     */
    private String selected_major_title;

    /**
     * 描述： 二级分类码
     */
    private String selected_major_code;

    /**
     * 描述： 选择人的用户编号
     */
    private int selected_user_id;

    /**
     * 描述： 选择人的项目
     */
    private String selected_project_title;

    /**
     * 描述： 选择人的专业
     */
    private int selected_project_type;

    /**
     * Set only by the two longer constructors or by its setter; the six-argument constructor
     * leaves it null.
     */
    private String selected_major_level;

    /**
     * An int, so it reads 0 when never set, as after the six-argument constructor.
     */
    private int selected_relation_major_id;

    public SelectedMajor() {
    }

    /**
     * Fills id, the major id and code, and the user and project fields; the title and level stay
     * null and the related major id stays 0.
     */
    public SelectedMajor(Long id, String selected_major_id, String selected_major_code, int selected_user_id,
                         String selected_project_title, int selected_project_type) {
        super();
        this.id = id;
        this.selected_major_id = selected_major_id;
        this.selected_major_code = selected_major_code;
        this.selected_user_id = selected_user_id;
        this.selected_project_title = selected_project_title;
        this.selected_project_type = selected_project_type;
    }

    /**
     * Takes the major code before the title, unlike the field order, and both are Strings, so
     * swapped arguments still compile and store the values in the wrong fields.
     */
    public SelectedMajor(Long id, String selected_major_id, String selected_major_code, String selected_major_title, String selected_major_level, int selected_relation_major_id, int selected_user_id,
                         String selected_project_title, int selected_project_type) {
        super();
        this.id = id;
        this.selected_major_id = selected_major_id;
        this.selected_major_code = selected_major_code;

        this.selected_major_title = selected_major_title;
        this.selected_major_level = selected_major_level;
        this.selected_relation_major_id = selected_relation_major_id;
        this.selected_user_id = selected_user_id;
        this.selected_project_title = selected_project_title;
        this.selected_project_type = selected_project_type;
    }

    /**
     * Same as the nine-argument constructor without id, which therefore keeps its default of 1L.
     */
    public SelectedMajor(String selected_major_id, String selected_major_code, String selected_major_title, String selected_major_level, int selected_relation_major_id, int selected_user_id,
                         String selected_project_title, int selected_project_type) {
        super();
        this.selected_major_id = selected_major_id;
        this.selected_major_code = selected_major_code;

        this.selected_major_title = selected_major_title;
        this.selected_major_level = selected_major_level;
        this.selected_relation_major_id = selected_relation_major_id;
        this.selected_user_id = selected_user_id;
        this.selected_project_title = selected_project_title;
        this.selected_project_type = selected_project_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSelected_major_id() {
        return selected_major_id;
    }

    public void setSelected_major_id(String selected_major_id) {
        this.selected_major_id = selected_major_id;
    }

    public String getSelected_major_title() {
        return selected_major_title;
    }

    public void setSelected_major_title(String selected_major_title) {
        this.selected_major_title = selected_major_title;
    }

    public String getSelected_major_code() {
        return selected_major_code;
    }

    public void setSelected_major_code(String selected_major_code) {
        this.selected_major_code = selected_major_code;
    }

    public int getSelected_user_id() {
        return selected_user_id;
    }

    public void setSelected_user_id(int selected_user_id) {
        this.selected_user_id = selected_user_id;
    }

    public String getSelected_project_title() {
        return selected_project_title;
    }

    public void setSelected_project_title(String selected_project_title) {
        this.selected_project_title = selected_project_title;
    }

    public int getSelected_project_type() {
        return selected_project_type;
    }

    public void setSelected_project_type(int selected_project_type) {
        this.selected_project_type = selected_project_type;
    }

    /**
     * Returns whatever the constructor or setter stored, 0 by default.
     */
    public int getSelected_relation_major_id() {
        return selected_relation_major_id;
    }

    public void setSelected_relation_major_id(int selected_relation_major_id) {
        this.selected_relation_major_id = selected_relation_major_id;
    }

    public String getSelected_major_level() {
        return selected_major_level;
    }

    public void setSelected_major_level(String selected_major_level) {
        this.selected_major_level = selected_major_level;
    }
}
