/*
 * Read-only holder for one message of a thread. It has no setters, so name, time and content stay
 * null and type stays 0 unless they are filled from outside.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * One message of a thesis question; type 1 is the student, others a teacher.
 */
public class ThesisAsk implements Serializable {

    private static final long serialVersionUID = -8414393759661983089L;

    private String name;
    /**
     * Plain text; no time parsing or ordering happens here.
     */
    private String time;
    private String content;
    private int type;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
