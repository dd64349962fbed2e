/*
 * Loads the home page lists of colleges, subjects and classes by passing each caller-built
 * parameter map to the ApiManager service. The subject and class endpoints are the same ones
 * ClassModel calls, and each Observable is returned untouched.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.HomePageContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class HomePageModel implements HomePageContract.Model {

    @Override
    public Observable<ResponseBody> requestCollegeList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCollegeList(params);
    }

    @Override
    public Observable<ResponseBody> requestSubjectList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getSubjectList(params);
    }

    @Override
    public Observable<ResponseBody> requestClassList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getClassList(params);
    }
}
