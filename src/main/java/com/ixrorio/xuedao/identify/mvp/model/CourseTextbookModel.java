/*
 * Reads textbook lists through the ApiManager service, one via getTextbook and one via
 * getMyTextbook, matching the two calls in CourseDataModel. Each Observable is returned as it is
 * for the caller to subscribe to and parse.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseTextbookContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseTextbookModel implements CourseTextbookContract.Model {

    @Override
    public Observable<ResponseBody> requestTextbookData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getTextbook(params);
    }

    @Override
    public Observable<ResponseBody> requestMyTextbookData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getMyTextbook(params);
    }
}
