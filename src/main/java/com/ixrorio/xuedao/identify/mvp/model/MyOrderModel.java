/*
 * Fetches the order screen's list through the API service's getLearnList endpoint, the same one
 * the learning models call, forwarding the parameter map unchanged.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.MyOrderContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyOrderModel implements MyOrderContract.Model {
    @Override
    public Observable<ResponseBody> requestLearnList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLearnList(params);
    }
}
