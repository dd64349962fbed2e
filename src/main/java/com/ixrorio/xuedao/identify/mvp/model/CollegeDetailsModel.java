/*
 * Serves a college detail screen. Five methods pass caller-built parameter maps to the ApiManager
 * service and return its Observables untouched, covering details, certificates, classes, auditions
 * and the useMoudule call. The remaining method records the browsed college locally instead of
 * over the network.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CollegeDetailsContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CollegeDetailsModel implements CollegeDetailsContract.Model {

    @Override
    public Observable<ResponseBody> requestCollegeDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCollegeDetails(params);
    }

    @Override
    public Observable<ResponseBody> requestCertificateList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getCertificateList(params);
    }

    @Override
    public Observable<ResponseBody> requestClassList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getClassList(params);
    }

    @Override
    public Observable<ResponseBody> requestAuditionList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getAuditionList(params);
    }

    /**
     * Writes the id under the key browse_college in the base_data store, replacing any earlier
     * value; nothing in this class reads it back.
     */
    @Override
    public void saveBrowseCollege(int collegeId) {
        SPUtils.getInstance("base_data").put("browse_college", collegeId);
    }

    @Override
    public Observable<ResponseBody> requestUseMoudule(Map<String, Object> requestMap) {
        return ApiManager.getInstance().getApiService().useMoudule(requestMap);
    }
}
