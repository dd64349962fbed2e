/*
 * Carries one request to change a field of a student's basic information: the category, the old
 * and new values, whether the change is a photo, the photo category and an upload key. Objects can
 * be built only through the two constructors, since there is no no-argument one, and can then be
 * adjusted through the setters. Nothing here checks that photo_type or upload_key agree with
 * is_photo.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Description      学生个人基本信息字段修改 请求参数
 */
public class StudentDetailsAmend implements Serializable {
    private static final long serialVersionUID = -7008924856323477058L;
    private String amend_type;       // 信息类别
    private String original_info;    // 原记录
    private String amend_info;       // 修改信息
    private boolean is_photo;        // 是否图片
    private int photo_type;        // 图片类别

    private String upload_key; //  上传 key（七牛）

    /**
     * Leaves photo_type at 0, so a photo change built this way reports category 0 unless
     * setPhoto_type is called afterwards.
     */
    public StudentDetailsAmend(String amend_type, String original_info, String amend_info, boolean is_photo, String upload_key) {
        this.amend_type = amend_type;
        this.original_info = original_info;
        this.amend_info = amend_info;
        this.is_photo = is_photo;
        this.upload_key = upload_key;
    }


    /**
     * Takes upload_key before photo_type, which matches the shorter constructor with photo_type
     * appended at the end.
     */
    public StudentDetailsAmend(String amend_type, String original_info, String amend_info, boolean is_photo, String upload_key, int photo_type) {
        this.amend_type = amend_type;
        this.original_info = original_info;
        this.amend_info = amend_info;
        this.is_photo = is_photo;
        this.photo_type = photo_type;
        this.upload_key = upload_key;
    }

    public String getUpload_key() {
        return upload_key;
    }

    public void setUpload_key(String upload_key) {
        this.upload_key = upload_key;
    }

    public int getPhoto_type() {
        return photo_type;
    }

    public void setPhoto_type(int photo_type) {
        this.photo_type = photo_type;
    }

    /**
     * Named getIs_photo, with the get prefix, although it returns a boolean.
     */
    public boolean getIs_photo() {
        return is_photo;
    }

    public void setIs_photo(boolean is_photo) {
        this.is_photo = is_photo;
    }

    public String getAmend_type() {
        return amend_type;
    }

    public void setAmend_type(String amend_type) {
        this.amend_type = amend_type;
    }

    public String getOriginal_info() {
        return original_info;
    }

    public void setOriginal_info(String original_info) {
        this.original_info = original_info;
    }

    public String getAmend_info() {
        return amend_info;
    }

    public void setAmend_info(String amend_info) {
        this.amend_info = amend_info;
    }
}
