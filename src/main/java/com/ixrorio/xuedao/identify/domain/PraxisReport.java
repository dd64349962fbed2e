/*
 * Carries one practice-report entry: its id, title, creation time, teacher comment with its time,
 * practice mode and audit flag, all exposed through plain getters and setters.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class PraxisReport implements Serializable {
    private static final long serialVersionUID = 4728564095411287366L;
    private int sjbg_id;//实践报告id
    private String teach_py;//调查报告评语
    private String title_name;//调查报告名称
    private String created_date;//添加时间
    private String sjfs;//实践方式（0-自己，1-老师）
    private String teach_py_date;//老师专用评语时间
    /**
     * As a primitive int it reads 0 when never set, a value outside the documented 1 and 2.
     */
    private int audit_status;//是否经老师审核通过 1-是 2-否

    public String getTeach_py_date() {
        return teach_py_date;
    }

    public void setTeach_py_date(String teach_py_date) {
        this.teach_py_date = teach_py_date;
    }

    /**
     * Turns a null sjfs into "0" and stores it, so from the first call on the field is never null
     * and callers can compare the string without a null check.
     */
    public String getSjfs() {
        if (sjfs == null) {
            sjfs = "0";
        }
        return sjfs;
    }

    public void setSjfs(String sjfs) {
        this.sjfs = sjfs;
    }

    public int getSjbg_id() {
        return sjbg_id;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }


    public void setSjbg_id(int sjbg_id) {
        this.sjbg_id = sjbg_id;
    }


    public String getTeach_py() {
        return teach_py;
    }

    public void setTeach_py(String teach_py) {
        this.teach_py = teach_py;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

}
