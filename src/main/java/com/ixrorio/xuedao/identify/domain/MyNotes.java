/*
 * Holds the user's notes. Unlike the sibling list holders, getList returns the field directly, so
 * it is null when no list was set. Each MyNotesList row is a non-static inner class with four
 * read-only fields.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The user's notes.
 */
public class MyNotes implements Serializable {

    private static final long serialVersionUID = -1439914241827615709L;

    private List<MyNotesList> list;

    public List<MyNotesList> getList() {
        return list;
    }

    /**
     * One note; note_addtime is epoch seconds as a string.
     */
    public class MyNotesList implements Serializable {

        private static final long serialVersionUID = -6334370615256237468L;

        private String note_content;
        private String note_addtime;
        private String exam_title;
        /**
         * note_id reads 0 when the reply leaves it out.
         */
        private int note_id;

        public String getNote_content() {
            return note_content;
        }

        public String getNote_addtime() {
            return note_addtime;
        }

        public String getExam_title() {
            return exam_title;
        }

        public int getNote_id() {
            return note_id;
        }
    }
}
