/*
 * Gives a live player screen three network calls on the shared API service: load a live session's
 * details, report watch progress, and save an evaluation. Each one forwards its parameter map
 * unchanged and returns a raw-body Observable, so the map keys and the response parsing are the
 * caller's job.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.LivePlayerContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LivePlayerModel implements LivePlayerContract.Model {
    @Override
    public Observable<ResponseBody> requestLiveDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLiveDetails(params);
    }

    @Override
    public Observable<ResponseBody> requestKeepProgress(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().keepLiveProgress(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveEvaluate(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveLiveEvaluate(params);
    }
}
