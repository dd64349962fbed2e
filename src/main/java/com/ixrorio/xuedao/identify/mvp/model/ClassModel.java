/*
 * Fetches class-related data for a screen by passing parameters straight to the ApiManager
 * service: the class list, the subject list, and the class categories for one college id. Each
 * method returns that Observable untouched, leaving subscription and parsing to the caller.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ClassContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ClassModel implements ClassContract.Model {

    @Override
    public Observable<ResponseBody> requestClassList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getClassList(params);
    }

    @Override
    public Observable<ResponseBody> requestSubjectList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getSubjectList(params);
    }

    @Override
    public Observable<ResponseBody> requestClassCategory(int collegeId) {
        return ApiManager.getInstance().getApiService().getClassCatergory(collegeId);
    }
}
