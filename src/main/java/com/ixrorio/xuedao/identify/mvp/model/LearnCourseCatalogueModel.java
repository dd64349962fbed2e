/*
 * Fetches a course catalogue by handing the caller's parameter map unchanged to the shared API
 * service and returning its raw-body Observable, leaving parsing to the caller.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.LearnCourseCatalogueContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LearnCourseCatalogueModel implements LearnCourseCatalogueContract.Model {
    @Override
    public Observable<ResponseBody> requestCourseCatalogue(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCourseCatalogue(params);
    }
}
