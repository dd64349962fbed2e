/*
 * Gives the learning centre screen two independent network calls, learning scores and the degree
 * English right. Each forwards its parameter map to the shared API service and returns a raw-body
 * Observable.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningCenterContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyLearningCenterModel implements MyLearningCenterContract.Model {
    @Override
    public Observable<ResponseBody> requestLearnScore(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLearnScore(params);
    }

    @Override
    public Observable<ResponseBody> requestDegreeEnglishRight(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getDegreeEnglishRight(params);
    }
}
