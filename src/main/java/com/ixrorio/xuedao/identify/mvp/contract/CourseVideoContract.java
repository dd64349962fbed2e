/*
 * Declares the contract for a course video list. The Presenter forwards a request map to the
 * Model, whose raw ResponseBody stream carries the data the View shows as PlaybackListInfo
 * entries, plus a no-argument showAddTask callback.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.PlaybackList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseVideoContract {
    interface View extends IBaseView {

        void showCourseVideo(List<PlaybackList.PlaybackListInfo> data);

        void showAddTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestCourseVideo(Map<String, Object> requestMap);
    }

    interface Presenter {

        void getCourseVideo(Map<String, Object> requestMap);
    }
}
