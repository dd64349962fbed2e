/*
 * Wraps BaseDbHelper for StudentDetailsInfo: saveOrUpdateUserInfo stores an object through
 * saveOrUpdate, and getStudentDetailsInfo reads back the row with key 1.
 */
package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;

import org.greenrobot.greendao.AbstractDao;

public class StudentDetailsHelper extends BaseDbHelper<StudentDetailsInfo,Long> {
    public StudentDetailsHelper(AbstractDao dao) {
        super(dao);
    }

    public boolean saveOrUpdateUserInfo(StudentDetailsInfo studentDetailsInfo){
        return super.saveOrUpdate(studentDetailsInfo);
    }

    public StudentDetailsInfo getStudentDetailsInfo(){
        return super.query(1L);
    }
}
