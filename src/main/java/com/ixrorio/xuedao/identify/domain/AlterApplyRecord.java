/*
 * Serializable record of one status-change application, with a type code, reason, note and time,
 * exposed through getters only.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * One status-change application: apply_type 1 退学, 2 转专业, 3 休学, 5 基本信息更正.
 */
public class AlterApplyRecord implements Serializable {

    private static final long serialVersionUID = -303440275094439842L;

    private int apply_type;
    private String apply_reason;
    private String apply_bz;
    private String apply_time;

    public int getApply_type() {
        return apply_type;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public String getApply_bz() {
        return apply_bz;
    }

    public String getApply_time() {
        return apply_time;
    }
}
