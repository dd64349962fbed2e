/*
 * Holds a note count and the notes of one question. getList creates and keeps an empty ArrayList
 * on its first call, so a note added to it stays in this object. Adding a note does not update
 * num, so num may differ from the list size.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Notes of a question, num being the total.
 */
public class QuestionNotes implements Serializable {

    private static final long serialVersionUID = 3834206865158029120L;

    private int num;
    private List<QuestionNotesList> list;

    public int getNum() {
        return num;
    }

    public List<QuestionNotesList> getList() {
        if (list == null) {
            list = new ArrayList<QuestionNotesList>();
        }
        return list;
    }

    /**
     * One note; note_addtime is epoch seconds as a string.
     */
    public class QuestionNotesList implements Serializable {

        private static final long serialVersionUID = -4736100650299348460L;

        private String user_name;
        private String user_image;
        private String note_content;
        private String note_addtime;

        /**
         * Takes note_addtime as given, so a value in milliseconds would sit beside server notes
         * that are in seconds. Dividing System.currentTimeMillis() by 1000 gives the seconds form.
         */
        public QuestionNotesList(String user_name, String user_image, String note_content, String note_addtime) {
            this.user_name = user_name;
            this.user_image = user_image;
            this.note_content = note_content;
            this.note_addtime = note_addtime;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getNote_content() {
            return note_content;
        }

        public String getNote_addtime() {
            return note_addtime;
        }
    }
}
