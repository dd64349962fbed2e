/*
 * Gets course videos from getCourseList, the endpoint CourseModel also calls, by passing the
 * caller's parameter map and returning the Observable unchanged.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseVideoContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseVideoModel implements CourseVideoContract.Model {

    @Override
    public Observable<ResponseBody> requestCourseVideo(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCourseList(params);
    }
}
