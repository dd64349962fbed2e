/*
 * Models one application record and how it was handled: the requested subject and exam times, the
 * reason and remark, an overall status, separate status and reason fields for individual
 * reviewers, and a nested CorrectDetail with the changed content and personal details. Many
 * getters turn a missing value into a default and store it back. Status fields become "-1", reason
 * and remark fields become "", and change_detail becomes a CorrectDetail with empty title and
 * content. Setters store values as given, including null, so a default appears only on the next
 * read.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class MyApplyState implements Serializable {
    /**
     * Fixed serialization version for the record.
     */
    private static final long serialVersionUID = 3793418637822628581L;

    //申请记录id,
    private int apply_id;
    //申请科目名称,
    private String apply_subject_new_name;
    //申请科目id
    private int apply_subject_new_id;
    //申请考试开始时间,
    private String apply_ks_time;
    //申请考试结束时间,
    private String apply_js_time;
    //考试类型
    private int apply_type;
    //申请日期,
    private String apply_time;
    //申请理由,
    private String apply_reason;
    //申请备注,
    private String apply_bz;
    //当前申请状态，为空时按 -1 处理
    private String status;
    /**
     * Kept separate from status and cw_status, so setting one status never changes another.
     */
    private String kf_status;

    //申请详情内容
    private CorrectDetail change_detail;

    //辅导员审批理由
    private String zd_reason;
    //客服审批理由
    private String kf_reason;
    //财务审批理由
    private String cw_reason;

    //财务审批状态，为空时按 -1 处理
    private String cw_status;

    /**
     * Replaces a null detail with new CorrectDetail("","") and keeps it, so callers can read the
     * title at once. That default's title and content are "" rather than null, and its other text
     * getters also return "".
     */
    public CorrectDetail getChange_detail() {
        if (change_detail == null) {
            change_detail = new CorrectDetail("","");
        }
        return change_detail;
    }

    public void setChange_detail(CorrectDetail change_detail) {
        this.change_detail = change_detail;
    }

    /**
     * An int id, so a record that was never filled in reads as 0.
     */
    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    /**
     * A null reason is turned into "" and stored, so an empty reason and a missing one look the
     * same to every caller.
     */
    public String getZd_reason() {
        if (zd_reason == null) {
            zd_reason = "";
        }
        return zd_reason;
    }

    public void setZd_reason(String zd_reason) {
        this.zd_reason = zd_reason;
    }

    public String getKf_reason() {
        if (kf_reason == null) {
            kf_reason = "";
        }
        return kf_reason;
    }

    public void setKf_reason(String kf_reason) {
        this.kf_reason = kf_reason;
    }

    public String getCw_reason() {
        if (cw_reason == null) {
            cw_reason = "";
        }
        return cw_reason;
    }

    public void setCw_reason(String cw_reason) {
        this.cw_reason = cw_reason;
    }

    public int getApply_subject_new_id() {
        return apply_subject_new_id;
    }

    public void setApply_subject_new_id(int apply_subject_new_id) {
        this.apply_subject_new_id = apply_subject_new_id;
    }

    /**
     * Unlike the reason fields, the subject name and exam times have no default and may be
     * returned as null.
     */
    public String getApply_subject_new_name() {
        return apply_subject_new_name;
    }

    public void setApply_subject_new_name(String apply_subject_new_name) {
        this.apply_subject_new_name = apply_subject_new_name;
    }

    public String getApply_ks_time() {
        return apply_ks_time;
    }

    public void setApply_ks_time(String apply_ks_time) {
        this.apply_ks_time = apply_ks_time;
    }

    public String getApply_js_time() {
        return apply_js_time;
    }

    public void setApply_js_time(String apply_js_time) {
        this.apply_js_time = apply_js_time;
    }

    /**
     * The exam type is an int, so 0 cannot be told apart from "never set".
     */
    public int getApply_type() {
        return apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_reason() {
        if (apply_reason == null) {
            apply_reason = "";
        }
        return apply_reason;
    }

    public void setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
    }

    public String getApply_bz() {
        if (apply_bz == null) {
            apply_bz = "";
        }
        return apply_bz;
    }

    public void setApply_bz(String apply_bz) {
        this.apply_bz = apply_bz;
    }

    /**
     * Example: a record whose status was never set returns "-1" here, and the field then holds
     * "-1". setStatus(null) puts null back until the next read. Values are strings, so any
     * comparison with them is a text comparison.
     */
    public String getStatus() {
        if (status == null) {
            status = "-1";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKf_status() {
        if (kf_status == null) {
            kf_status = "-1";
        }
        return kf_status;
    }

    public void setKf_status(String kf_status) {
        this.kf_status = kf_status;
    }

    /**
     * The finance status follows the same "-1" default and write-back as getStatus.
     */
    public String getCw_status() {
        if (cw_status == null) {
            cw_status = "-1";
        }
        return cw_status;
    }

    public void setCw_status(String cw_status) {
        this.cw_status = cw_status;
    }

    /**
     * Detail of the requested change. It has only a two-argument constructor, so any code creating
     * one must supply a title and content. As a non-static inner class it is created through an
     * enclosing instance, for example state.new CorrectDetail(t, c).
     */
    public class CorrectDetail implements Serializable {

        private static final long serialVersionUID = -2671757002165458570L;

        //名字
        private String USER_NAME;

        //性别
        private String USER_SEX;
        //地址
        private String address;
        //手机号
        private String USER_PHONE;
        //简介
        private String remarks;
        //用户名全拼
        private String user_name_py;

        private String correct_title;
        private String correct_content;

        /**
         * Stores title and content as given without replacing null. Their getters have no default
         * either, so new CorrectDetail(null, null) returns null from getCorrect_title().
         */
        public CorrectDetail(String correct_title, String correct_content) {
            this.correct_title = correct_title;
            this.correct_content = correct_content;
        }

        public String getCorrect_title() {
            return correct_title;
        }

        public void setCorrect_title(String correct_title) {
            this.correct_title = correct_title;
        }

        public String getCorrect_content() {
            return correct_content;
        }

        public void setCorrect_content(String correct_content) {
            this.correct_content = correct_content;
        }

        /**
         * Each personal text field here follows the same rule: null becomes "" on read and is
         * kept.
         */
        public String getUSER_PHONE() {
            if (USER_PHONE == null) {
                USER_PHONE = "";
            }
            return USER_PHONE;
        }

        public void setUSER_PHONE(String USER_PHONE) {
            this.USER_PHONE = USER_PHONE;
        }

        public String getUSER_SEX() {
            if (USER_SEX == null) {
                USER_SEX = "";
            }
            return USER_SEX;
        }

        public void setUSER_SEX(String USER_SEX) {
            this.USER_SEX = USER_SEX;
        }

        public String getUSER_NAME() {
            if (USER_NAME == null) {
                USER_NAME = "";
            }
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getUser_name_py() {
            if (user_name_py == null) {
                user_name_py = "";
            }
            return user_name_py;
        }

        public void setUser_name_py(String user_name_py) {
            this.user_name_py = user_name_py;
        }

        public String getAddress() {
            if (address == null) {
                address = "";
            }
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Remarks follow the same null-to-"" rule. The setter still accepts null, which the next
         * read turns back into "".
         */
        public String getRemarks() {
            if (remarks == null) {
                remarks = "";
            }
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
