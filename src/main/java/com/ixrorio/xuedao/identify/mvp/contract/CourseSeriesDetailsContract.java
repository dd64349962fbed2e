/*
 * Declares the contract for a course series details screen. The Presenter forwards a request map
 * to the Model, whose raw ResponseBody stream carries playback data, and the View shows the
 * playback details and lecturer list. showProgress returns a boolean, so the View answers with a
 * flag.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.CourseSeriesDetails;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseSeriesDetailsContract {
    interface View extends IBaseView {

        void showPlayback(CourseSeriesDetails data);

        void showAddTask();

        void showLecturer(List<CourseSeriesDetails.CourseSeriesTeacher> data);

        boolean showProgress();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestPlayback(Map<String, Object> requestMap);
    }

    interface Presenter {

        void getPlayback(Map<String, Object> requestMap);

    }
}
