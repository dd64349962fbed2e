/*
 * Lists help videos as pairs of title and file URL. getList creates and keeps an empty ArrayList
 * on its first call, so it never returns null. Each OperateHelpList row is a non-static inner
 * class bound to its OperateHelp.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Help videos.
 */
public class OperateHelp implements Serializable {

    private static final long serialVersionUID = -1624411909985226500L;

    private List<OperateHelpList> list;

    public List<OperateHelpList> getList() {
        if (list == null) {
            list = new ArrayList<OperateHelpList>();
        }
        return list;
    }

    /**
     * One help video.
     */
    public class OperateHelpList implements Serializable {

        private static final long serialVersionUID = 5253075766637509798L;

        private String help_title;
        private String file_url;

        public String getHelp_title() {
            return help_title;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
