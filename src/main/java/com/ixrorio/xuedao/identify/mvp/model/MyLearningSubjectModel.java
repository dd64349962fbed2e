/*
 * Loads subject types for a teachId and the learn list with plain calls on the shared API service.
 * These are the same endpoints MyLearningPageModel uses, and both return raw-body Observables.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningSubjectContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyLearningSubjectModel implements MyLearningSubjectContract.Model {
    @Override
    public Observable<ResponseBody> requestSubjectType(int teachId) {
        return ApiManager.getInstance().getApiService().getSubjectType(teachId);
    }

    @Override
    public Observable<ResponseBody> requestLearnList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLearnList(params);
    }
}
