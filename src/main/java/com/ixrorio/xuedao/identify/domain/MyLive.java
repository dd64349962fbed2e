/*
 * Lists the user's live sessions. getList creates and keeps an empty ArrayList on its first call,
 * so callers can iterate without a null check. Each MyLiveList is a non-static inner class that
 * carries a reference to its MyLive.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's live sessions.
 */
public class MyLive implements Serializable {

    private static final long serialVersionUID = 1820272993449669755L;

    private List<MyLiveList> list;

    public List<MyLiveList> getList() {
        if (list == null) {
            list = new ArrayList<MyLiveList>();
        }
        return list;
    }

    /**
     * One live session. Start and end times are epoch seconds as strings.
     */
    public class MyLiveList implements Serializable {

        private static final long serialVersionUID = 5140909128765224247L;

        /**
         * is_study_live is an int flag whose values are not named here; it reads 0 when absent.
         */
        private int is_study_live;
        /**
         * The times are text, so ordering sessions needs numeric parsing. Comparing them as
         * strings misorders values of different lengths: "99" sorts after "100".
         */
        private String live_start_time;
        private String live_end_time;
        private int live_id;
        private String live_title;

        public int getIs_study_live() {
            return is_study_live;
        }

        public String getLive_start_time() {
            return live_start_time;
        }

        public String getLive_end_time() {
            return live_end_time;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getLive_title() {
            return live_title;
        }
    }
}
