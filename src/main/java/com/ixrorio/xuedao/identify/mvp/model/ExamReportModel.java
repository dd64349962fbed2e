/*
 * Fetches results and reports for a paper in each of six modes (chapter, mock, error, exam, test
 * and organize) by passing the caller's parameters to a matching endpoint on the ApiManager
 * service. No state is kept, and every method returns the service's Observable unchanged, so the
 * caller picks the method that matches its mode.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ExamReportContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 考试/练习模块答案解析模型交互类
 */
public class ExamReportModel implements ExamReportContract.Model {
    /**
     * The six result methods come first, one per mode, and each calls the getExamResult endpoint
     * that carries the same mode name.
     */
    @Override
    public Observable<ResponseBody> requestExamResultChapter(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamResultChapter(params);
    }

    @Override
    public Observable<ResponseBody> requestExamResultMock(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamResultMock(params);
    }

    @Override
    public Observable<ResponseBody> requestExamResultError(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamResultError(params);
    }

    @Override
    public Observable<ResponseBody> requestExamResultExam(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamResultExam(params);
    }

    @Override
    public Observable<ResponseBody> requestExamResultTest(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamResultTest(params);
    }

    @Override
    public Observable<ResponseBody> requestExamResultOrganize(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamResultOrganize(params);
    }

    /**
     * The six report methods follow in the same mode order, each calling its own getExamReport
     * endpoint, so a result and a report for one paper are two separate requests.
     */
    @Override
    public Observable<ResponseBody> requestExamReportChapter(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamReportChapter(params);
    }

    @Override
    public Observable<ResponseBody> requestExamReportMock(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamReportMock(params);
    }

    @Override
    public Observable<ResponseBody> requestExamReportError(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamReportError(params);
    }

    @Override
    public Observable<ResponseBody> requestExamReportExam(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamReportExam(params);
    }

    @Override
    public Observable<ResponseBody> requestExamReportTest(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamReportTest(params);
    }

    @Override
    public Observable<ResponseBody> requestExamReportOrganize(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamReportOrganize(params);
    }
}
