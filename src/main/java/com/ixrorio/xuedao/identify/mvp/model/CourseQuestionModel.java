/*
 * Loads question data through getSubjectData, the same endpoint CourseInfoModel calls with its own
 * parameter map, and returns the Observable unchanged.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.CourseQuestionContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseQuestionModel implements CourseQuestionContract.Model {

    @Override
    public Observable<ResponseBody> requestQuestionData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getSubjectData(params);
    }
}
