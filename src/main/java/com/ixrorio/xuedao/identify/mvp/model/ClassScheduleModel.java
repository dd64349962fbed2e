/*
 * Forwards two calls to the ApiManager service, one reading a class schedule and one posting a
 * sign-in, each with a parameter map the caller builds. Both Observables come back unchanged for
 * the caller to subscribe to.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ClassScheduleContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ClassScheduleModel implements ClassScheduleContract.Model {

    @Override
    public Observable<ResponseBody> requestClassSchedule(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getClassSchedule(params);
    }

    @Override
    public Observable<ResponseBody> requestSignin(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().postSignin(params);
    }
}
