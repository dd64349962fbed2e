/*
 * Sends password requests by forwarding the caller's parameter map unchanged to the API service's
 * dealPassword call and returning the raw response Observable.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.PasswordContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class PasswordModel implements PasswordContract.Model {
    @Override
    public Observable<ResponseBody> dealPassword(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().dealPassword(params);
    }
}
