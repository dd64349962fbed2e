/*
 * Loads the user's course list by passing the caller's parameter map unchanged to the shared API
 * service and returning the raw response Observable.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.MyCourseContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyCourseModel implements MyCourseContract.Model {
    @Override
    public Observable<ResponseBody> requestMyCourseList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getMyCourse(params);
    }
}
