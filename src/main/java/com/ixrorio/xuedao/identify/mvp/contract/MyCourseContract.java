/*
 * Defines a course list screen: the presenter passes request parameters, the model returns the raw
 * response stream, and the view shows MyPlayback list items or an "add task" hook.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.MyPlayback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface MyCourseContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestMyCourseList(Map<String, Object> parems);
    }
    interface View extends IBaseView{
        /**
         * Returns a boolean, unlike the view's other methods, so it serves as a query as well as a
         * display call.
         */
        boolean showProgress();
        void showMyCourse(List<MyPlayback.MyPlaybackList> courses);
        void showAddTask();
    }
    interface Presenter{
        void getMyCourseList(Map<String, Object> parems);
    }
}
