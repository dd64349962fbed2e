/*
 * Declares the contract for a course info screen. The Presenter passes a request map to the Model,
 * which returns subject data as a raw ResponseBody stream. The View shows the subject list, along
 * with teacher and course sections whose methods take no data.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseInfoContract {
    interface View extends IBaseView {

        void showTeacherList();

        void showCourse();

        void showAddTask();

        void showSubjectList(List<SubjectList.SubjectListInfo> data);
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestSubjectData(Map<String, Object> requestMap);

    }

    interface Presenter {

        void getSubjectData(Map<String, Object> requestMap);
    }
}
