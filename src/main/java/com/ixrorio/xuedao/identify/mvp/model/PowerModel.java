/*
 * Requests learn-power data with a parameter map, and a validity time by passing notType and
 * districtCodes as two separate strings. Both calls go through the shared API service and return
 * raw-body Observables.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.PowerContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class PowerModel implements PowerContract.Model {
    @Override
    public Observable<ResponseBody> requestLearnPower(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLearnPower(params);
    }

    @Override
    public Observable<ResponseBody> requestvalidityTime(String notType, String districtCodes) {
        return ApiManager.getInstance().getApiService().getvalidityTime(notType,districtCodes);
    }
}
