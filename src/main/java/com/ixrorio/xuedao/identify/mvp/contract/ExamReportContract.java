/*
 * Declares the contract for the exam and practice report screen. The Presenter fetches a report
 * and a result using Map parameters, and sets report data from three ints. The Model offers report
 * and result requests for the same six modes as the exam paper Model: Chapter, Mock, Organize,
 * Exam, Error and Test, each returning an Observable<ResponseBody>. The View shows scores, times
 * and module lists, and navigates to analysis, chapter or paper screens.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 考试/练习 报告
 */
public interface ExamReportContract {
    /**
     * Display callbacks. Total score, user score, spent time and submit time all arrive as
     * Strings, so formatting happens before the call.
     */
    interface View extends IBaseView {
        /**
         * 显示总分
         * @param totalScore
         */
        void showTotlaScore(String totalScore);

        /**
         * 显示用户分数
         * @param userScore
         */
        void showUserScore(String userScore);

        /**
         * 显示考试用时
         * @param useTime
         */
        void showSpendTime(String useTime);

        /**
         * 显示提交时间
         * @param submitTime
         */
        void showSubmitTime(String submitTime);

        /**
         * 假如 错题为空
         */

        void showWrongEmpty(ExamPaper mtestPaper, ExamPaper mirrorPaper, List<ExamPaper.ExamPaperModule.ExamPaperList> errorPaper);
        /**
         * 跳转考试环节（解析试卷）
         */
        void navigatetoExamAnalysis(int examId, boolean isRight);

        /**
         * 显示考试题范围
         * @param mtestPaper
         * @param mirrorPaper
         * @param errorPaper
         */
        void showExamModule(ExamPaper mtestPaper, ExamPaper mirrorPaper, List<ExamPaper.ExamPaperModule.ExamPaperList> errorPaper);

        /**
         * 章节跳转 Actvity
         */
        void navigatetoChapter();

        /**
         * 试卷跳转
         */
        void navigatetoExamPaper();

        /**
         * 隐藏所有解析
         */
        void hideAllAnalysis();

        /**
         * 更新考试报告
         */
        void showAddReportTask();

        /**
         * Reveals the content area; hideAllAnalysis is the other screen-wide visibility switch.
         */
        void showContentLayout();

        /**
         * Takes no arguments, unlike the Presenter's three-int setExamData.
         */
        void setExamData();
    }

    /**
     * setExamData takes isLocalError as an int, not a boolean.
     */
    interface Presenter {
        /**
         * 考试报告
         */
        void getExamReport(Map<String, Object> map);

        /**
         * 考试结果
         */
        void getExamResult(Map<String, Object> map);

        /**
         * 设置报告数据
         * @param date
         * @param isLocalError
         */
        void setExamData(int type, int date, int isLocalError);
    }

    /**
     * Network access: six report requests and six result requests, one of each per mode, each
     * given a Map of request fields.
     */
    interface Model extends IBaseModel {
        /**
         * 章节报告
         *
         * @param map
         */
        Observable<ResponseBody> requestExamReportChapter(Map<String, Object> map);

        /**
         * 模拟报告
         */
        Observable<ResponseBody> requestExamReportMock(Map<String, Object> map);

        /**
         * 有序报告
         *
         * @param map
         */
        Observable<ResponseBody> requestExamReportOrganize(Map<String, Object> map);

        /**
         * 随机报告
         *
         * @param map
         */
        Observable<ResponseBody> requestExamReportExam(Map<String, Object> map);

        /**
         * 错题报告
         *
         * @param map
         */
        Observable<ResponseBody> requestExamReportError(Map<String, Object> map);

        /**
         * 试卷报告
         *
         * @param map
         */
        Observable<ResponseBody> requestExamReportTest(Map<String, Object> map);

        /**
         * 章节结果
         */
        Observable<ResponseBody> requestExamResultChapter(Map<String, Object> map);

        /**
         * Result requests for the remaining modes, the same shape as requestExamResultChapter.
         */
        Observable<ResponseBody> requestExamResultMock(Map<String, Object> map);

        Observable<ResponseBody> requestExamResultOrganize(Map<String, Object> map);

        Observable<ResponseBody> requestExamResultExam(Map<String, Object> map);

        Observable<ResponseBody> requestExamResultError(Map<String, Object> map);

        Observable<ResponseBody> requestExamResultTest(Map<String, Object> map);
    }
}
