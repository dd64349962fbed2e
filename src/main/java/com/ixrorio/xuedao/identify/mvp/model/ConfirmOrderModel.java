/*
 * Passes order parameters to the ApiManager service, either to post an order or to check one, and
 * returns the resulting Observable for the caller to subscribe to and parse.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ConfirmOrderContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ConfirmOrderModel implements ConfirmOrderContract.Model {

    @Override
    public Observable<ResponseBody> postOrder(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().postOrder(params);
    }

    @Override
    public Observable<ResponseBody> checkOrder(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().checkOrder(params);
    }
}
