/*
 * Loads the live list by forwarding the caller's parameter map unchanged to the shared API service
 * and returning the raw response Observable for the caller to parse.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.LivingContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LivingModel implements LivingContract.Model {
    @Override
    public Observable<ResponseBody> requestLiveData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLiveList(params);
    }
}
