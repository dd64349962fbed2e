/*
 * Wraps the online exam and online test endpoints of the shared API service. Each has a details
 * request and a create request, and every one forwards the caller's parameter map and returns a
 * raw-body Observable. A separate call takes two ints for the redis push endpoint.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.OnlineExamDetailsContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class OnlineExamDetailsModel implements OnlineExamDetailsContract.Model {
    @Override
    public Observable<ResponseBody> requestOnlineExamDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getOnlineExamDetails(params);
    }

    @Override
    public Observable<ResponseBody> requestOnlineTestDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getOnlineTestDetails(params);
    }

    @Override
    public Observable<ResponseBody> requestOnlineExamCreat(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getOnlineExamCreat(params);
    }

    @Override
    public Observable<ResponseBody> requestOnlineTestCreat(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getOnlineTestCreat(params);
    }

    @Override
    public Observable<ResponseBody> requestRedis(int upSubjectId, int personEcsubject) {
        // Passes the two ints in the order upSubjectId, then personEcsubject. Swapping them at a
        // call site would still compile because both are int.
        return ApiManager.getInstance().getApiService().getRedisPush(upSubjectId,personEcsubject);
    }
}
