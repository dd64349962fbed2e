/*
 * Declares a paged course list contract. The Presenter takes a page and a type, and the Model
 * sends a parameter map and returns a raw ResponseBody stream. The View receives data typed only
 * as BaseModel, plus a page count and a load-complete signal.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseContract {
    interface View extends IBaseView {
        void showCourseList(BaseModel data);

        void showAddTask(int pageCount);

        void setLoadComplete();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestCourseData(Map<String, Object> requestMap);

    }

    interface Presenter {

        void getCourseData(int page, int type);
    }
}
