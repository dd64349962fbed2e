package com.ixrorio.xuedao.identify.myinterface;

import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetails;

/**
 * 学生详情查询结果
 */
public interface StudentLisenter {
    void onStudentSuccess(StudentDetails studentDetails, MyMajor myMajor);

    void onStudentFailure();
}
