/*
 * Fetches playback entries for a course series by passing the caller's parameters to getPlayback
 * on the ApiManager service and returning that Observable untouched.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseSeriesDetailsContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseSeriesDetailsModel implements CourseSeriesDetailsContract.Model {

    @Override
    public Observable<ResponseBody> requestPlayback(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getPlayback(params);
    }
}
