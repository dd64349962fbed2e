/*
 * greenDAO entity holding one student record, with every profile field kept as a plain string plus
 * an int status. The no-argument constructor gives an empty object. The two-argument constructor
 * makes a lightweight title/content row. The full constructor sets every persisted column in field
 * order. The list field is marked Transient, so it is not a column: it is absent after a row is
 * reloaded, and the full constructor has no parameter for it. Apart from list, every field has a
 * getter and a setter, so callers can fill or change a record piece by piece before saving it.
 */
package com.ixrorio.xuedao.identify.domain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * Student record (examDO), stored by StudentDetailsInfoDao as the single row dbId 1. The same
 * class carries a title/content row of the details grid and, in the resume reply, list.
 */
@Entity
public class StudentDetailsInfo implements Serializable {

    private static final long serialVersionUID = 1865234525860855901L;

    /**
     * greenDAO only generates a key when the key field is null, so the 1L default means a new
     * instance carries key 1 rather than a fresh one.
     */
    @Id(autoincrement = true)
    private Long dbId = 1L;
    /**
     * Ids, phone numbers, dates and URLs below are all kept as raw strings, so no parsing or
     * format checks happen in this class.
     */
    private String jszc;
    private String levelFieldDict;
    private String userPhone;
    private String minzuName;
    private String subjectId;
    private String xfzzmUrl;
    private String xfzfmUrl;
    private String zyzg;
    private String fzdwId;
    /**
     * Separate from dbId: id is a string that comes with the record, while dbId is the local
     * primary key.
     */
    private String id;
    private String qq;
    private String zip;
    private String userSex;
    private String identityCard;
    private String studentPhotoUrl;
    private String unit;
    private String huji;
    private String subjectCode;
    private String teachId;
    private String teachName;
    private String zzmmFieldDict;
    private String zhiwuFieldDict;
    private String userNamePy;
    private String schoolId;
    private String schoolName;
    private String email;
    private String subjectName;
    private String sublevelIdFieldDict;
    private String address;
    private String sourceMode;
    private String userName;
    private String yzymc;
    /**
     * Stored as text, so any ordering or comparison on it is a string comparison, not a date
     * comparison.
     */
    private String birthdayDate;
    private String ksZkz;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int status;
    /**
     * Both info fields are ordinary columns, so they are saved and loaded along with the student
     * fields even though only the two-argument constructor targets them.
     */
    private String info_title;
    private String info_content;
    /**
     * greenDAO's Transient annotation is not the Java transient keyword, so Java serialization of
     * this object still writes list even though the database does not.
     */
    @Transient
    private List<StudentRegister.StudentRegisterResume> list;

    /**
     * Leaves every string null and status 0, while dbId is still 1 from its initializer.
     */
    public StudentDetailsInfo() {
    }

    /**
     * Sets only the two info fields; all student fields stay null and dbId keeps the default of 1,
     * the same key as the stored record.
     */
    public StudentDetailsInfo(String info_title, String info_content) {
        this.info_title = info_title;
        this.info_content = info_content;
    }

    /**
     * Parameters follow the field order, with list left out. Passing null as dbId yields a null
     * key, because the body runs after the 1L initializer and overwrites it.
     */
    public StudentDetailsInfo(Long dbId, String jszc, String levelFieldDict, String userPhone,
            String minzuName, String subjectId, String xfzzmUrl, String xfzfmUrl, String zyzg, String fzdwId,
            String id, String qq, String zip, String userSex, String identityCard, String studentPhotoUrl,
            String unit, String huji, String subjectCode, String teachId, String teachName,
            String zzmmFieldDict, String zhiwuFieldDict, String userNamePy, String schoolId,
            String schoolName, String email, String subjectName, String sublevelIdFieldDict, String address,
            String sourceMode, String userName, String yzymc, String birthdayDate, String ksZkz, int status,
            String info_title, String info_content) {
        // Replaces the initializer's 1L with whatever the caller passes, null included.
        this.dbId = dbId;
        this.jszc = jszc;
        this.levelFieldDict = levelFieldDict;
        this.userPhone = userPhone;
        this.minzuName = minzuName;
        this.subjectId = subjectId;
        this.xfzzmUrl = xfzzmUrl;
        this.xfzfmUrl = xfzfmUrl;
        this.zyzg = zyzg;
        this.fzdwId = fzdwId;
        this.id = id;
        this.qq = qq;
        this.zip = zip;
        this.userSex = userSex;
        this.identityCard = identityCard;
        this.studentPhotoUrl = studentPhotoUrl;
        this.unit = unit;
        this.huji = huji;
        this.subjectCode = subjectCode;
        this.teachId = teachId;
        this.teachName = teachName;
        this.zzmmFieldDict = zzmmFieldDict;
        this.zhiwuFieldDict = zhiwuFieldDict;
        this.userNamePy = userNamePy;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.email = email;
        this.subjectName = subjectName;
        this.sublevelIdFieldDict = sublevelIdFieldDict;
        this.address = address;
        this.sourceMode = sourceMode;
        this.userName = userName;
        this.yzymc = yzymc;
        this.birthdayDate = birthdayDate;
        this.ksZkz = ksZkz;
        // Copied as a primitive, so there is no null case here.
        this.status = status;
        this.info_title = info_title;
        this.info_content = info_content;
    }

    /**
     * Returns null only if a caller set null or passed null to the full constructor; otherwise it
     * is 1 or a value a setter assigned.
     */
    public Long getDbId() {
        return dbId;
    }

    /**
     * Changing this value changes which row greenDAO reads or writes for this object.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getJszc() {
        return jszc;
    }

    public void setJszc(String jszc) {
        this.jszc = jszc;
    }

    public String getLevelFieldDict() {
        return levelFieldDict;
    }

    public void setLevelFieldDict(String levelFieldDict) {
        this.levelFieldDict = levelFieldDict;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getMinzuName() {
        return minzuName;
    }

    public void setMinzuName(String minzuName) {
        this.minzuName = minzuName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getXfzzmUrl() {
        return xfzzmUrl;
    }

    public void setXfzzmUrl(String xfzzmUrl) {
        this.xfzzmUrl = xfzzmUrl;
    }

    public String getXfzfmUrl() {
        return xfzfmUrl;
    }

    public void setXfzfmUrl(String xfzfmUrl) {
        this.xfzfmUrl = xfzfmUrl;
    }

    public String getZyzg() {
        return zyzg;
    }

    public void setZyzg(String zyzg) {
        this.zyzg = zyzg;
    }

    public String getFzdwId() {
        return fzdwId;
    }

    public void setFzdwId(String fzdwId) {
        this.fzdwId = fzdwId;
    }

    public String getId() {
        return id;
    }

    /**
     * Changes only the record's own string id; dbId is untouched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getHuji() {
        return huji;
    }

    public void setHuji(String huji) {
        this.huji = huji;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getTeachId() {
        return teachId;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public String getTeachName() {
        return teachName;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public String getZzmmFieldDict() {
        return zzmmFieldDict;
    }

    public void setZzmmFieldDict(String zzmmFieldDict) {
        this.zzmmFieldDict = zzmmFieldDict;
    }

    public String getZhiwuFieldDict() {
        return zhiwuFieldDict;
    }

    public void setZhiwuFieldDict(String zhiwuFieldDict) {
        this.zhiwuFieldDict = zhiwuFieldDict;
    }

    public String getUserNamePy() {
        return userNamePy;
    }

    public void setUserNamePy(String userNamePy) {
        this.userNamePy = userNamePy;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSublevelIdFieldDict() {
        return sublevelIdFieldDict;
    }

    public void setSublevelIdFieldDict(String sublevelIdFieldDict) {
        this.sublevelIdFieldDict = sublevelIdFieldDict;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSourceMode() {
        return sourceMode;
    }

    public void setSourceMode(String sourceMode) {
        this.sourceMode = sourceMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getYzymc() {
        return yzymc;
    }

    public void setYzymc(String yzymc) {
        this.yzymc = yzymc;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public String getKsZkz() {
        return ksZkz;
    }

    public void setKsZkz(String ksZkz) {
        this.ksZkz = ksZkz;
    }

    /**
     * Reads 0 for a default-constructed object or a row built with the two-argument constructor.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null on full student records unless something set it; filled by the two-argument
     * constructor.
     */
    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    /**
     * Unlike the list getters elsewhere in this package, this one does not create an empty list,
     * so it returns null when nothing filled the field. There is no setter either.
     */
    public List<StudentRegister.StudentRegisterResume> getList() {
        return list;
    }
}
