/*
 * Implements the WeChat contract's Model by passing the caller's parameter map straight to the API
 * service's wechatLogin call and returning its response as an Observable, with no checks here.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.WechatContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class WechatModel implements WechatContract.Model {
    @Override
    public Observable<ResponseBody> login(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().wechatLogin(params);
    }
}
