/*
 * Declares the contract for a course question bank. The Presenter forwards a request map to the
 * Model, whose raw ResponseBody stream carries the data the View shows as SubjectListInfo entries,
 * plus a no-argument showAddTask callback.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseQuestionContract {
    interface View extends IBaseView {

        void showQuestionBank(List<SubjectList.SubjectListInfo> data);

        void showAddTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestQuestionData(Map<String, Object> requestMap);

    }

    interface Presenter {

        void getQuestionBank(Map<String, Object> requestMap);
    }
}
