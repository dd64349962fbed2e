/*
 * Holds a registered student's details in two shapes at once: flat camelCase fields at the top
 * level, and a nested StudentRegisterInfo with matching snake_case fields, plus two lists of
 * StudentRegisterResume entries. The two shapes are separate storage, and no method copies or
 * compares values between them, for example between userPhone and bydj_info.user_phone, so a
 * caller must read the one that was filled. The nested info object and both lists are created
 * empty on the first get, so chained calls such as getGrjl().add(...) never meet null. Both nested
 * types are non-static inner classes, so each instance belongs to an outer StudentRegister.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description      返回注册学生的信息
 */
public class StudentRegister implements Serializable {

    private static final long serialVersionUID = 1252793217076991323L;
    /**
     * An int that reads 0 until set; bydj_info has its own bydj_id, which is not kept equal to
     * this one.
     */
    private int bydjId;
    /**
     * Name and sex exist only at this level; StudentRegisterInfo has no matching fields.
     */
    private String userSex;                          //性别
    private String userName;                         //姓名
    private String yjymc;                            // 院校名称
    private String byxx;                             //毕业学校
    private String jkStatus;                         //健康情况
    /**
     * The top level holds mingzu, while the nested info holds mingzu_name; the two are separate
     * fields.
     */
    private String mingzu;                           //民族
    private String ywbIds;                           //当前英语水平
    private String ywbName;                          //四六级水平
    private String birthday;                         //出生日期
    /**
     * An int, so 0 stands for unset; province_name is stored separately and is not looked up from
     * it.
     */
    private int provinceId;                          //省份编号
    private String province_name;                      //省份名称
    private String userPhone;                        //手机号码
    private String address;                          //地址
    private String zgxl;                           //最高学历
    private String zzmm;                             //政治面貌
    /**
     * tcfm, egjlhcf and zwjd are repeated in StudentRegisterInfo under the same names, and each
     * copy is set on its own.
     */
    private String tcfm;
    private String egjlhcf;
    private String zwjd;                             //最高学位
    /**
     * applySubject has no counterpart in the nested info object.
     */
    private String applySubject;                     //报考（专业或方向或科目）
    /**
     * grjl and bydj_gzjl share the StudentRegisterResume element type but are distinct lists,
     * filled independently.
     */
    private List<StudentRegisterResume> grjl;              //个人简历
    private StudentRegisterInfo bydj_info;
    private List<StudentRegisterResume> bydj_gzjl;          //补充个人简历

    public int getBydjId() {
        return bydjId;
    }

    public void setBydjId(int bydjId) {
        this.bydjId = bydjId;
    }

    /**
     * Each flat accessor from here on returns its field as stored, so unset Strings are null and
     * unset ints are 0; only the three nested-object getters further down create defaults.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZgxl() {
        return zgxl;
    }

    public void setZgxl(String zgxl) {
        this.zgxl = zgxl;
    }

    public String getZzmm() {
        return zzmm;
    }

    public void setZzmm(String zzmm) {
        this.zzmm = zzmm;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getApplySubject() {
        return applySubject;
    }

    public void setApplySubject(String applySubject) {
        this.applySubject = applySubject;
    }

    public String getYjymc() {
        return yjymc;
    }

    public void setYjymc(String yjymc) {
        this.yjymc = yjymc;
    }

    public String getByxx() {
        return byxx;
    }

    public void setByxx(String byxx) {
        this.byxx = byxx;
    }

    public String getMingzu() {
        return mingzu;
    }

    public void setMingzu(String mingzu) {
        this.mingzu = mingzu;
    }

    public String getYwbIds() {
        return ywbIds;
    }

    public void setYwbIds(String ywbIds) {
        this.ywbIds = ywbIds;
    }

    public String getYwbName() {
        return ywbName;
    }

    public void setYwbName(String ywbName) {
        this.ywbName = ywbName;
    }

    public String getJkStatus() {
        return jkStatus;
    }

    public void setJkStatus(String jkStatus) {
        this.jkStatus = jkStatus;
    }

    public String getTcfm() {
        return tcfm;
    }

    public void setTcfm(String tcfm) {
        this.tcfm = tcfm;
    }

    public String getEgjlhcf() {
        return egjlhcf;
    }

    public void setEgjlhcf(String egjlhcf) {
        this.egjlhcf = egjlhcf;
    }

    public String getZwjd() {
        return zwjd;
    }

    public void setZwjd(String zwjd) {
        this.zwjd = zwjd;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, including after setGrjl(null),
     * so the returned list can be added to and the additions stay in this object.
     */
    public List<StudentRegisterResume> getGrjl() {
        if (grjl == null) {
            grjl = new ArrayList<>();
        }
        return grjl;
    }

    public void setGrjl(List<StudentRegisterResume> grjl) {
        this.grjl = grjl;
    }

    /**
     * Builds the nested info with this object as its enclosing instance the first time it is
     * needed; later calls return the same object, so its setters change this StudentRegister's
     * data.
     */
    public StudentRegisterInfo getBydj_info() {
        if (bydj_info == null) {
            bydj_info = new StudentRegisterInfo();
        }
        return bydj_info;
    }

    public void setBydj_info(StudentRegisterInfo bydj_info) {
        this.bydj_info = bydj_info;
    }

    /**
     * Same lazy creation as getGrjl, applied to the second resume list.
     */
    public List<StudentRegisterResume> getBydj_gzjl() {
        if (bydj_gzjl == null) {
            bydj_gzjl = new ArrayList<>();
        }
        return bydj_gzjl;
    }

    /**
     * Storing null here is allowed; the next getBydj_gzjl call replaces it with a new empty list.
     */
    public void setBydj_gzjl(List<StudentRegisterResume> bydj_gzjl) {
        this.bydj_gzjl = bydj_gzjl;
    }

    /**
     * Non-static, so entries are made as outer.new StudentRegisterResume() and keep a reference to
     * the outer object, which is serialized along with them.
     */
    public class StudentRegisterResume implements Serializable {

        private static final long serialVersionUID = -4990869788311042217L;
        private String qzsj;   //起止时间
        /**
         * Unlike the other three fields, place has a plain getter and can come back null.
         */
        private String place;  //单位
        private String xxgz;  //学习工作
        private String zw;  //职务

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        /**
         * Replaces null with "" and stores it, so the field stays non-null after the first call
         * until it is set to null again; xxgz and zw work the same way.
         */
        public String getQzsj() {
            if (qzsj == null) {
                qzsj = "";
            }
            return qzsj;
        }

        public void setQzsj(String qzsj) {
            this.qzsj = qzsj;
        }

        public String getXxgz() {
            if (xxgz == null) {
                xxgz = "";
            }
            return xxgz;
        }

        public void setXxgz(String xxgz) {
            this.xxgz = xxgz;
        }

        public String getZw() {
            if (zw == null) {
                zw = "";
            }
            return zw;
        }

        public void setZw(String zw) {
            this.zw = zw;
        }
    }

    /**
     * Mirrors the top-level fields in snake_case, with mingzu_name in place of mingzu, and has no
     * userName, userSex or applySubject.
     */
    public class StudentRegisterInfo implements Serializable {
        private static final long serialVersionUID = -7632685044876958445L;
        /**
         * Separate from the outer bydjId; an int that reads 0 until set.
         */
        private int bydj_id;
        private String user_phone;                              //手机号码
        private String province_name;                           // 省份名称
        /**
         * province_id and province_name are set independently, and nothing derives one from the
         * other.
         */
        private int province_id;                                //省份编号
        private String address;                                 //地址
        private String zgxl;                                 //最高学历
        private String zzmm;                                   //政治面貌
        private String birthday;                                //出生日期
        private String yjymc;                                     // 院校名称
        private String byxx;                                   //毕业学校
        private String mingzu_name;                             //民族  返回名称
        private String ywb_ids;                                 //当前英语水平
        private String ywb_name;                                 //四六级水平 返回名称
        private String jk_status;                               //健康情况
        private String tcfm;
        private String egjlhcf;
        private String zwjd;                                      //最高学位

        /**
         * Plain accessors follow: every String getter in this class returns null for an unset
         * field, unlike the resume getters, which substitute "".
         */
        public int getBydj_id() {
            return bydj_id;
        }

        public void setBydj_id(int bydj_id) {
            this.bydj_id = bydj_id;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZgxl() {
            return zgxl;
        }

        public void setZgxl(String zgxl) {
            this.zgxl = zgxl;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getYjymc() {
            return yjymc;
        }

        public void setYjymc(String yjymc) {
            this.yjymc = yjymc;
        }

        public String getByxx() {
            return byxx;
        }

        public void setByxx(String byxx) {
            this.byxx = byxx;
        }

        public String getMingzu_name() {
            return mingzu_name;
        }

        public void setMingzu_name(String mingzu_name) {
            this.mingzu_name = mingzu_name;
        }

        public String getYwb_ids() {
            return ywb_ids;
        }

        public void setYwb_ids(String ywb_ids) {
            this.ywb_ids = ywb_ids;
        }

        public String getYwb_name() {
            return ywb_name;
        }

        public void setYwb_name(String ywb_name) {
            this.ywb_name = ywb_name;
        }

        public String getJk_status() {
            return jk_status;
        }

        public void setJk_status(String jk_status) {
            this.jk_status = jk_status;
        }

        public String getTcfm() {
            return tcfm;
        }

        public void setTcfm(String tcfm) {
            this.tcfm = tcfm;
        }

        public String getEgjlhcf() {
            return egjlhcf;
        }

        public void setEgjlhcf(String egjlhcf) {
            this.egjlhcf = egjlhcf;
        }

        /**
         * Last of the mirrored fields; setting it here leaves the outer zwjd unchanged.
         */
        public String getZwjd() {
            return zwjd;
        }

        public void setZwjd(String zwjd) {
            this.zwjd = zwjd;
        }
    }
}
