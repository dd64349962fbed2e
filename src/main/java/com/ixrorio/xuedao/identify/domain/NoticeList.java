/*
 * Carries a total count and two lists that share one entry type, NoticeListInfo. Each list getter
 * creates and keeps an empty ArrayList, so whichever list a reply omitted reads as empty. num is
 * set independently of the lists, so it need not match either list's size.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Announcements (list) or notifications (notifyList), num being the total.
 */
public class NoticeList implements Serializable {

    private static final long serialVersionUID = 3096504028134110733L;

    private int num;
    private List<NoticeListInfo> list;
    private List<NoticeListInfo> notifyList;

    public int getNum() {
        return num;
    }

    public List<NoticeListInfo> getList() {
        if (list == null) {
            list = new ArrayList<NoticeListInfo>();
        }
        return list;
    }

    public List<NoticeListInfo> getNotifyList() {
        if (notifyList == null) {
            notifyList = new ArrayList<NoticeListInfo>();
        }
        return notifyList;
    }

    /**
     * One notice; message_read 1 once it was opened.
     */
    public class NoticeListInfo implements Serializable {

        private static final long serialVersionUID = -2153745614758986368L;

        private int message_id;
        private int message_read;
        private String title;
        private String content;
        private String updateDate;

        public int getMessage_id() {
            return message_id;
        }

        /**
         * This is the only accessor for message_read and the only setter in the class, so a caller
         * marks a notice as opened in memory with setMessage_read(1). Nothing here sends that
         * change anywhere.
         */
        public void setMessage_read(int message_read) {
            this.message_read = message_read;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
