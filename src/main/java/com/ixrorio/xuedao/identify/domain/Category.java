/*
 * Holds the list of class levels for a college. getList creates the list on first use, so callers
 * never see null. Each CategoryList element is a non-static inner class bound to its Category.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class levels of a college; every category page gets the same object.
 */
public class Category implements Serializable {

    private static final long serialVersionUID = -7400367928965136332L;

    private List<CategoryList> list;

    public List<CategoryList> getList() {
        if (list == null) {
            list = new ArrayList<CategoryList>();
        }
        return list;
    }

    /**
     * One class level, its id and title.
     */
    public class CategoryList implements Serializable {

        private static final long serialVersionUID = 667981340183285900L;

        /**
         * Nothing in this class assigns these fields, so they keep 0 and null unless filled from
         * the reply.
         */
        private int class_level_id;
        private String class_level_title;

        public int getClass_level_id() {
            return class_level_id;
        }

        public String getClass_level_title() {
            return class_level_title;
        }
    }
}
