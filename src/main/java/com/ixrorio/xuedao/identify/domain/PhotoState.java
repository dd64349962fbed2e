/*
 * Holds a photo check result: two int codes that read 0 until set, and a picture URL string that
 * stays null until set. The accessors store and return values unchanged.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class PhotoState implements Serializable{
    private static final long serialVersionUID = -1422811063749325808L;
    private int status;
    //截图地址
    private String facePicUrl;
    private int auditStatus;
    public int getAuditStatus() {
        return auditStatus;
    }
    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
    public String getFacePicUrl() {
        return facePicUrl;
    }
    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
