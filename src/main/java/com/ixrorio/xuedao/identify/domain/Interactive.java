/*
 * Bundles two strings for joining the interactive room with the list of teacher ids.
 * getTeacherList creates an empty list on its first call and keeps it, so a missing teacher list
 * reads as empty rather than null.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Signature of the interactive (defence) room and its teachers.
 */
public class Interactive implements Serializable {

    private static final long serialVersionUID = -1849679052000503756L;

    /**
     * Both strings are returned exactly as received; nothing here checks or alters them.
     */
    private String userSig;
    private String privateMapKey;
    private List<InteractiveTeacher> teacherList;

    public String getUserSig() {
        return userSig;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public List<InteractiveTeacher> getTeacherList() {
        if (teacherList == null) {
            teacherList = new ArrayList<InteractiveTeacher>();
        }
        return teacherList;
    }

    /**
     * A teacher of the room, by IM user id.
     */
    public class InteractiveTeacher implements Serializable {

        private static final long serialVersionUID = -4160380482847114320L;

        private String id;

        public String getId() {
            return id;
        }
    }
}
