/*
 * Requests the live catalogue by passing the caller's parameter map to getLiveCatalogue on the
 * ApiManager service and returning the Observable as it is.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseLiveContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseLiveModel implements CourseLiveContract.Model {

    @Override
    public Observable<ResponseBody> requestCourseLive(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLiveCatalogue(params);
    }
}
