/*
 * Reads and saves course comments through the shared API service. Both methods forward the
 * parameter map unchanged and return the raw-body Observable for the caller to subscribe to and
 * parse.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.LearnCourseCommentContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LearnCourseCommentModel implements LearnCourseCommentContract.Model {
    @Override
    public Observable<ResponseBody> requestCourseComment(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCourseComment(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveCourseComment(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveCourseComment(params);
    }
}
