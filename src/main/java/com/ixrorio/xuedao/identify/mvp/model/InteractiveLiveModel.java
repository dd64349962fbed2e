/*
 * Requests getDefenceSig from the ApiManager service with the caller's parameters and returns the
 * Observable unchanged for the caller to subscribe to.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.InteractiveLiveContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class InteractiveLiveModel implements InteractiveLiveContract.Model {

    @Override
    public Observable<ResponseBody> requestDefenceSig(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getDefenceSig(params);
    }
}
