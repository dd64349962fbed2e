/*
 * Serves the defence waiting step with two calls on the shared API service, defence details and a
 * defence signature. Each forwards its parameter map unchanged and returns a raw-body Observable.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ThesisDefenceWaitContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ThesisDefenceWaitModel implements ThesisDefenceWaitContract.Model {
    @Override
    public Observable<ResponseBody> requestDefenceDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getDefenceDetails(params);
    }

    @Override
    public Observable<ResponseBody> requestDefenceSig(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getDefenceSig(params);
    }
}
