/*
 * Hands the caller's parameter map to the getSubjectData endpoint, which CourseQuestionModel also
 * calls, and returns that Observable as it is.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseInfoContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseInfoModel implements CourseInfoContract.Model {

    @Override
    public Observable<ResponseBody> requestSubjectData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getSubjectData(params);
    }
}
