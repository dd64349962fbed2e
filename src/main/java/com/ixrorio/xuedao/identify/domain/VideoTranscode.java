/*
 * Reply holder pairing a text status with a list of transcodings taken from VideoCatalog's nested
 * type.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Transcodings of a video: status "success" carries list.
 */
public class VideoTranscode implements Serializable {

    private static final long serialVersionUID = 8440342928030034349L;

    /**
     * A string, so checks against "success" need equals, not ==.
     */
    private String status;
    private List<VideoCatalog.VideoCatalogList.VideoTranscoding> list;

    public String getStatus() {
        return status;
    }

    public List<VideoCatalog.VideoCatalogList.VideoTranscoding> getList() {
        // Creates and keeps an empty list on first call, so callers never get null and later calls
        // return the same list.
        if (list == null) {
            list = new ArrayList<VideoCatalog.VideoCatalogList.VideoTranscoding>();
        }
        return list;
    }
}
