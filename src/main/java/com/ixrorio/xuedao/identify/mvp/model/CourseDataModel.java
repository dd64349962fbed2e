/*
 * Loads course materials through the ApiManager service: requestDataList uses getTextbook and
 * requestMyDownloadData uses getMyTextbook, the same two endpoints CourseTextbookModel calls. Each
 * Observable is returned unchanged.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseDataContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseDataModel implements CourseDataContract.Model {

    @Override
    public Observable<ResponseBody> requestDataList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getTextbook(params);
    }

    @Override
    public Observable<ResponseBody> requestMyDownloadData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getMyTextbook(params);
    }
}
