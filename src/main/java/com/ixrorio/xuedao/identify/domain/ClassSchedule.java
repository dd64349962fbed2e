/*
 * Holds one schedule entry, made up of an id, a title, begin and end times as strings, and an int
 * sign status, as plain serializable state with no defaults or checks.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class ClassSchedule implements Serializable {
    private static final long serialVersionUID = 426820800520313151L;

    private int sc_id;
    private String sc_title;
    /**
     * Times stay as strings; no parsing, ordering or begin-before-end check happens in this class.
     */
    private String sc_begin_time;
    private String sc_end_time;
    private int sign_status;

    public int getSc_id() {
        return sc_id;
    }

    public void setSc_id(int sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_title() {
        return sc_title;
    }

    public void setSc_title(String sc_title) {
        this.sc_title = sc_title;
    }

    public String getSc_begin_time() {
        return sc_begin_time;
    }

    public void setSc_begin_time(String sc_begin_time) {
        this.sc_begin_time = sc_begin_time;
    }

    public String getSc_end_time() {
        return sc_end_time;
    }

    public void setSc_end_time(String sc_end_time) {
        this.sc_end_time = sc_end_time;
    }

    public int getSign_status() {
        return sign_status;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }
}
