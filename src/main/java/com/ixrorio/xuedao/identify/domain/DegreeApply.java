/*
 * Holds one degree application as a serializable bean, with almost every value kept as a plain
 * string and set or read through paired accessors. Two getters never return null: the resume list
 * getter creates and stores an empty ArrayList, and the province name getter stores an empty
 * string, so callers can add to or print these without checks. Every other field keeps whatever
 * its setter was given, null included, and a fresh instance has null strings and a zero type code.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DegreeApply implements Serializable {
	//学位
	private static final long serialVersionUID = 6076962947298766132L;
	private String xwsqId;//报考学位的id，详情添加时返回
	private String userPhone;//用户手机
	private String address;//用户地址,前台不选
	private String birthday;//生日
	private String byMonth;//毕业时间月
	private String byYear;//毕业时间年
	private String egjlhcf;//第二学历或高级专业技术职务
	private List<StudentRegister.StudentRegisterResume> mStudentRegisterResume;//毕业前工作简历
	private String kssf;//考试用身份证
	private String provinceName;//省市
	private String provinceId;//习院省市的id,后台可获取
	private String remarks;//备注信息
	private String rxMonth;//入学时间月
	private String rxYear;//入学时间年
	private String unit;//申请学位时单位为系
	private String xwByzsUrl;//照片的地址
	private String xwZshgzUrl;//资格证书的地址，常规申请下为空
	private String yjymc;//工作
	private String ywbIds;//网络外语id
	private String yxkml;//网络课目列表
	private String zwjd;//自我鉴定
	private String rxsj;//入学时间
	private String xwyyDate;//学位英语考试日期
	/**
	 * Kept as a String, so checks against the codes listed beside it must compare text such as "1"
	 * or "-2", not numbers.
	 */
	private String status;//状态，1：审核通过，2：待审核：-1：审核未通过，3：待认证，4：待填写报考详情,5未报考，-2报考中，-3：已删除。
	private String xwyycj;//学位英语成绩
	/**
	 * As an int it reads 0 on a new instance, which matches the first code listed beside it until
	 * a setter says otherwise.
	 */
	private int xwyycjType;//学位英语成绩类型，0：无，1：跳转url，2请输入成绩
	private String xwyycjTypeName;//成绩类型的文字显示
	private String xwStudentPhotoUrl;//学位照片，习院申请时记住，如果是客满则没有
	private String averJc;//1.平均绩点
	private String lwcj;//2.论文成绩

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getByMonth() {
		return byMonth;
	}

	public void setByMonth(String byMonth) {
		this.byMonth = byMonth;
	}

	public String getByYear() {
		return byYear;
	}

	public void setByYear(String byYear) {
		this.byYear = byYear;
	}

	public String getEgjlhcf() {
		return egjlhcf;
	}

	public void setEgjlhcf(String egjlhcf) {
		this.egjlhcf = egjlhcf;
	}

	public List<StudentRegister.StudentRegisterResume> getmStudentRegisterResume() {
		// The new list is stored in the field, so items added through the returned list stay on
		// this object; a later setmStudentRegisterResume(null) makes the next call start again
		// with a fresh empty list.
		if(mStudentRegisterResume==null){
			mStudentRegisterResume=new ArrayList<StudentRegister.StudentRegisterResume>();
		}
		return mStudentRegisterResume;
	}

	public void setmStudentRegisterResume(
			List<StudentRegister.StudentRegisterResume> mStudentRegisterResume) {
		this.mStudentRegisterResume = mStudentRegisterResume;
	}

	public String getKssf() {
		return kssf;
	}

	public void setKssf(String kssf) {
		this.kssf = kssf;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceName() {
		// Null becomes a stored empty string, so this getter never returns null, but getProvinceId
		// has no such guard and can still return null.
		if (provinceName==null) {
			provinceName="";
		}
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRxMonth() {
		return rxMonth;
	}

	public void setRxMonth(String rxMonth) {
		this.rxMonth = rxMonth;
	}

	public String getRxYear() {
		return rxYear;
	}

	public void setRxYear(String rxYear) {
		this.rxYear = rxYear;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getXwByzsUrl() {
		return xwByzsUrl;
	}

	public void setXwByzsUrl(String xwByzsUrl) {
		this.xwByzsUrl = xwByzsUrl;
	}

	public String getXwZshgzUrl() {
		return xwZshgzUrl;
	}

	public void setXwZshgzUrl(String xwZshgzUrl) {
		this.xwZshgzUrl = xwZshgzUrl;
	}

	public String getXwsqId() {
		return xwsqId;
	}

	public void setXwsqId(String xwsqId) {
		this.xwsqId = xwsqId;
	}

	/**
	 * Pairs with getXwyycjTypeName; the two are set separately, so nothing here keeps the display
	 * text in step with the code.
	 */
	public int getXwyycjType() {
		return xwyycjType;
	}

	public void setXwyycjType(int xwyycjType) {
		this.xwyycjType = xwyycjType;
	}

	public String getXwyycjTypeName() {
		return xwyycjTypeName;
	}

	public void setXwyycjTypeName(String xwyycjTypeName) {
		this.xwyycjTypeName = xwyycjTypeName;
	}


	public String getYjymc() {
		return yjymc;
	}

	public void setYjymc(String yjymc) {
		this.yjymc = yjymc;
	}

	public String getYwbIds() {
		return ywbIds;
	}

	public void setYwbIds(String ywbIds) {
		this.ywbIds = ywbIds;
	}

	public String getYxkml() {
		return yxkml;
	}

	public void setYxkml(String yxkml) {
		this.yxkml = yxkml;
	}

	public String getZwjd() {
		return zwjd;
	}

	public void setZwjd(String zwjd) {
		this.zwjd = zwjd;
	}

	public String getXwStudentPhotoUrl() {
		return xwStudentPhotoUrl;
	}

	public void setXwStudentPhotoUrl(String xwStudentPhotoUrl) {
		this.xwStudentPhotoUrl = xwStudentPhotoUrl;
	}

	public String getRxsj() {
		return rxsj;
	}

	public void setRxsj(String rxsj) {
		this.rxsj = rxsj;
	}

	public String getXwyyDate() {
		return xwyyDate;
	}

	public void setXwyyDate(String xwyyDate) {
		this.xwyyDate = xwyyDate;
	}

	/**
	 * Returns the raw text; null here means no status was ever set, which is not one of the listed
	 * codes.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAverJc() {
		return averJc;
	}

	public void setAverJc(String averJc) {
		this.averJc = averJc;
	}

	public String getLwcj() {
		return lwcj;
	}

	public void setLwcj(String lwcj) {
		this.lwcj = lwcj;
	}

	public String getXwyycj() {
		return xwyycj;
	}

	public void setXwyycj(String xwyycj) {
		this.xwyycj = xwyycj;
	}
}
