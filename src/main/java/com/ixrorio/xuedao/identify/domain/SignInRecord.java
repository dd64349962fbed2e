/*
 * Plain Serializable holder for one sign-in entry: title, address, begin and end times, status and
 * id. All of them are kept as strings exactly as set, with no parsing, conversion or checks, and
 * every getter returns null until its setter is called.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class SignInRecord implements Serializable {
    private static final long serialVersionUID = -6252076351589311434L;
    private String sc_title;             //标题
    private String sc_class_addres;       //签课地址
    /**
     * Times are stored as given, and nothing compares begin with end or checks their format.
     */
    private String sc_begin_time;        //开始时间
    private String sc_end_time;          //结束时间
    /**
     * The status is a String rather than an int or enum, so any value a caller sets is accepted
     * unchanged.
     */
    private String sign_status;          //签课状态
    private String sc_id;          //signId

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_title() {
        return sc_title;
    }

    public void setSc_title(String sc_title) {
        this.sc_title = sc_title;
    }

    public String getSc_class_addres() {
        return sc_class_addres;
    }

    public void setSc_class_addres(String sc_class_addres) {
        this.sc_class_addres = sc_class_addres;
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

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }
}
