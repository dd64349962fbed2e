/*
 * Fetches course data through getCourseList on the ApiManager service, the same endpoint
 * CourseVideoModel uses, and returns its Observable unchanged.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseModel implements CourseContract.Model {

    @Override
    public Observable<ResponseBody> requestCourseData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCourseList(params);
    }
}
