/*
 * Wraps BaseDbHelper for UserInfo, where reads and deletes all use the fixed key 1.
 */
package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.domain.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class UserDbHelper extends BaseDbHelper<UserInfo,Long> {


    public UserDbHelper(AbstractDao dao) {
        super(dao);
    }

    public boolean saveOrUpdateUserInfo(UserInfo userInfo){
        return super.saveOrUpdate(userInfo);
    }

    public UserInfo querUserInfo(){
        return super.query(1L);//登录成功时，id就是默认1，
    }

    public List<UserInfo> querUserInfoAll(){
        return super.queryAll();
    }

    /**
     * The key-1 row must exist because userInfo is dereferenced without a null check, and n must
     * be a valid index into its user_arr list.
     */
    public UserInfo.StudentInfo querStudentInfo(int n){
        UserInfo userInfo= (UserInfo) super.query(1L);
        UserInfo.StudentInfo student_user_info = (UserInfo.StudentInfo) userInfo.getUser_arr().get(n);
        return student_user_info;
    }

    public void deleteUserInfo(UserInfo userInfo){
        super.deleteByKey(1L);
    }
}
