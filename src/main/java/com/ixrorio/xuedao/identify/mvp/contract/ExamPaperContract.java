/*
 * Declares the three roles of the online exam and practice screen: a View that the screen
 * implements, a Presenter that drives it, and a Model that reaches the server and a local answer
 * cache. The Presenter's request methods take a Map<String, Object> of fields and return void.
 * Their results can therefore reach the screen only through View methods such as showExamPaper,
 * showExamTimer or navigatetoExamReport. Each Model request returns an RxJava Observable of the
 * raw OkHttp ResponseBody, so parsing is left to the subscriber. The local cache methods need an
 * Android Context, which the View supplies through getContext.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.domain.PracticeAnswer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 在线考试页面
 */
public interface ExamPaperContract {
    /**
     * Callbacks the screen implements on top of IBaseView: dialogs, navigation, pager selection,
     * timers and background task starters. Timers and prompts come in send/remove pairs: exam
     * timer, discipline, auto verify, auto submit and timed face check. The interface does not fix
     * when or how often each message fires; that is left to the implementing screen.
     */
    interface View extends IBaseView {

        /**
         * 弹出提交页面
         */
        void showSubmitExamDialog();

        /**
         * 显示本地考试数据
         */
        void buildExam();

        /**
         * 显示答题卡
         */
        void setQuestionCard();

        /**
         * 显示下一题
         *
         * @param flag
         */
        void setQuestionNext(boolean flag);

        /**
         * 显示最后一题
         *
         * @param flag
         */
        void setQuestionLast(boolean flag);

        /**
         * 显示顺序练习，模拟考试 随机练习 能显示
         */
        void showCollectBtn(boolean flag);

        /**
         * Toggles the correct-error button with the same boolean convention as showCollectBtn and
         * showBackBtn.
         */
        void showCorrectErrorBtn(boolean flag);

        /**
         * 顺序练习 显示返回按钮
         *
         * @param flag
         */
        void showBackBtn(boolean flag);

        /**
         * 显示解析
         */
        void showAnalysisTip();

        /**
         * 显示考试提示
         */
        void showExamTips();

        /**
         * Shows the explanation dialog. It takes no arguments, so the implementation must already
         * hold whatever it displays.
         */
        void showExplainDialog();

        /**
         * 处理分步考试页面内容
         *
         * @param examPaper
         * @param questionList
         * @param leaveTime
         */
        void showExamPaper(ExamPaper examPaper, List<ExamPaper.ExamPaperModule.ExamPaperList> questionList, long leaveTime);

        /**
         * 开启父ViewPaer子ViewPager页面
         *
         * @param index
         */
        void setMainPage(int index);
        /**
         * Selects a page in the inner pager, the counterpart of setMainPage for the outer one.
         */
        void setChildPage(int index);


        /**
         * 设置考试计时
         */
        void showExamTimer(String timer);

        /**
         * Cancels the exam timer message. showExamTimer receives the timer text already formatted
         * as a String, so no formatting happens on the View side.
         */
        void removeExamTimerMessage();

        /**
         * Schedules the exam timer message that removeExamTimerMessage cancels.
         */
        void sendExamTimerMessage();

        /**
         * 随时考试持续时间
         */
        void sendDisciplineMessage();

        /**
         * Cancels what sendDisciplineMessage scheduled.
         */
        void removeDisciplineMessage();

        /**
         * 判断是哪方式的练习
         *
         * @param practiceMode
         */
        void setPracticeMode(int practiceMode);

        /**
         * 开启理论考试是否 是人脸识别
         */
        void showFaceVerify(boolean isOpen, boolean IsIndentify);

        /**
         * 开启后台服务数据上传
         */
        void showAddExamStateTask();

        /**
         * Queues the paper task. All showAdd...Task methods take no arguments except
         * showAddExamRedisTask, so the others must read their request data from the
         * implementation's own state.
         */
        void showAddExamPaperTask();

        /**
         * The only showAdd...Task method with parameters: an int exam id and a uuId string.
         */
        void showAddExamRedisTask(int examId, String uuId);

        void showAddDisciplineTask();

        void showAddDealModuleTask();

        void showAddCollectTask();

        /**
         * Takes the result id as a String, the same type as the id given to navigatetoExamReport.
         */
        void setExamResultId(String examResultId);

        /**
         * 提交试卷任务
         */
        void showAddSubmitTask();

        /**
         * 设置考试间隔时间
         *
         * @param checkInterval
         */
        void setCheckInterval(int checkInterval);

        /**
         * 人脸识别提示框
         */
        void showAutoVerifyDialog();

        /**
         * Closes the dialog opened by showAutoVerifyDialog.
         */
        void dismissAutoVerifyDialog();

        /**
         * 人脸倒计时时间
         */
        void sendAutoVerifyMessage();

        void removeAutoVerifyMessage();

        /**
         * Shows the auto-submit dialog with the given text. Its timer has its own send and remove
         * methods below.
         */
        void showAutoSubmitDialog(String str);

        void dismissAutoSubmitDialog();

        void sendAutoSubmitTimerMessage();

        void removeAutoSubmitTimerMessage();

        /**
         * Schedules the timed face verification message. removeTimingVeriFaceMessage cancels it,
         * and setCheckInterval supplies an int interval whose unit this interface does not fix.
         */
        void sendTimingVeriFaceMessage();

        void removeTimingVeriFaceMessage();

        void setActivityOnBack(boolean flag);

        void setCollectBtn(boolean flag);

        /**
         * 隐藏提交按钮
         */
        void hideSubmitBtn();

        void hidePracticeTimer();

        void finishActivity();

        /**
         * Opens the report screen for the given paper report id.
         */
        void navigatetoExamReport(String PaperReportId);

        /**
         * 显示网络错误
         */
        void showBadNetDialog();

        /**
         * 获取当前position
         *
         * @return
         */
        int getCurrentNo();

        /**
         * 做错的题
         */
        void navigatetoCorrectError();

        void showOperateLayout();

        void navigatetoFaceVerify();

        void navigatetoQuestionCard();

        void showExitDialog();

        /**
         * Shown when submission fails. showResumeSubmitDialog below covers restoring saved
         * answers.
         */
        void showSubmitFailureDialog();

        /**
         * 答案恢复功能 对话框
         */
        void showResumeSubmitDialog();

        /**
         * Supplies the Context that the Model's PracticeInfo cache methods require.
         */
        Context getContext();
    }

    /**
     * Drives the screen. setExamData is the only method that receives the practice type, chapter
     * and course ids, duration, the submit/resume/graded flags, and the saved answer, sub-answer
     * and collect maps keyed by Integer. The other methods work from that state or from a Map of
     * request fields.
     */
    interface Presenter {
        /**
         * 设置考试数据
         *
         * @param type
         * @param chapter_id
         * @param course_id
         * @param duration
         * @param answer
         */
        void setExamData(int type, int chapter_id, int course_id, int duration, boolean isSubmit, boolean isResume, HashMap<Integer, String> answer, HashMap<Integer, HashMap<String, String>> subAnswer, HashMap<Integer, String> collect, boolean isGraded);


        /**
         * 开始计算时间
         */
        void saveExamTime(long startTime, long leaveTime);

        /**
         * 提交考试状态
         */
        void saveExamState(Map<String, Object> map);

        /**
         * Elapsed time as a long, with the same signature as Model.getCurrentTime. Its unit
         * follows the values given to saveExamTime.
         */
        long getCurrentTime();

        /**
         * Remaining time as a long, the same quantity passed as leaveTime to saveExamTime and to
         * View.showExamPaper.
         */
        long getLeaveTime();

        /**
         * 请求对应接口获取练习试题
         *
         * @param map
         */
        void getExamPaper(Map<String, Object> map);

        /**
         * 请求考试进度数据 用户记录考试时间和结束时间
         *
         * @param map
         */
        void saveExamRedis(Map<String, Object> map);

        /**
         * 从新整理顺序
         *
         * @param questionList
         */
        void buildRecoverPaper(List<ExamPaper.ExamPaperModule.ExamPaperList> questionList);

        /**
         * Takes the same question list type as buildRecoverPaper and returns nothing, so any
         * rebuilt order must be kept by the implementation or pushed to the View.
         */
        void buildRecordPaper(List<ExamPaper.ExamPaperModule.ExamPaperList> questionList);

        /**
         * 处理用户收藏状态
         *
         * @param map
         * @param isCollect
         */
        void saveCollect(Map<String, Object> map, int isCollect);

        /**
         * 获取未练习完成的个数
         */
        int getNoFinishNum();

        /**
         * 获取考试间隔时间
         */
        void getCheckInterval(boolean flag);

        /**
         * 提交试卷
         */
        void saveExamSubmit(Map<String, Object> map);

        /**
         * 请求专业技能考试
         *
         * @param map
         */
        void getDiscipline(Map<String, Object> map);

    }

    /**
     * Server and local cache access. Fetch and save requests come in pairs for six modes: Mock,
     * Organize, Exam, Chapter, Error and Test, each taking a Map and returning an
     * Observable<ResponseBody>. The PracticeInfo methods return plain values instead of
     * Observables. Their parameter order differs: get, update and save take practiceMode as a
     * String and id as an int, while delete and isPracticeInfo take id as a String and
     * practiceMode as an int.
     */
    interface Model extends IBaseModel {
        /**
         * 获取模拟考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestExamPaperMock(Map<String, Object> map);

        /**
         * 保存模拟考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamPaperMock(Map<String, Object> map);

        /**
         * 获取顺序考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestExamPaperOrganize(Map<String, Object> map);

        /**
         * 保存顺序考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamPaperOrganize(Map<String, Object> map);

        /**
         * 获取随机考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestExamPaperExam(Map<String, Object> map);

        /**
         * 保存随机考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamPaperExam(Map<String, Object> map);

        /**
         * 获取章节考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestExamPaperChapter(Map<String, Object> map);

        /**
         * 保存章节考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamPaperChapter(Map<String, Object> map);

        /**
         * 获取错误考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestExamPaperError(Map<String, Object> map);

        /**
         * 保存错误考试数据
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamPaperError(Map<String, Object> map);

        /*
         * 获取试卷数据
         */
        Observable<ResponseBody> requestExamPaperTest(Map<String, Object> map);

        /**
         * 提交考试状态
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamState(Map<String, Object> map);

        /**
         * Network counterpart of Presenter.saveExamRedis, taking the same kind of Map.
         */
        Observable<ResponseBody> requestSaveExamRedis(Map<String, Object> map);

        /**
         * 存储试卷数据
         *
         * @param map
         */
        Observable<ResponseBody> requestSaveExamPaperTest(Map<String, Object> map);

        /**
         * 收藏接口
         *
         * @param map
         */
        Observable<ResponseBody> requestCollect(Map<String, Object> map);

        /**
         * 专业技能考试
         *
         * @param map
         */
        Observable<ResponseBody> requestDiscipline(Map<String, Object> map);

        /**
         * 获取用户缓存信息
         *
         * @param context
         * @param courseId
         * @param practiceMode
         * @param id
         */
        PracticeAnswer getPracticeInfo(Context context, int courseId, String practiceMode, int id);

        /**
         * 删除用户缓存信息
         */
        void deletePracticeInfo(Context context, int courseId, String id, int practiceMode);

        /**
         * 是否有缓存信息
         *
         * @param practiceMode
         * @param id
         * @param context
         */
        boolean isPracticeInfo(Context context, int courseId, String id, int practiceMode);

        /**
         * 更新已有用户缓存信息
         *
         * @param context
         * @param courseId
         * @param practiceMode
         * @param id
         * @param answersId
         * @param collect
         */
        void updatePracticeInfo(Context context, int courseId, String practiceMode, int id, String answersId, String collect);

        /**
         * 存储用户缓存信息
         *
         * @param context
         * @param courseId
         * @param practiceMode
         * @param id
         * @param answersId
         * @param collect
         */
        void savePracticeInfo(Context context, int courseId, String practiceMode, int id, String answersId, String collect);

        /**
         * 获取练习开始到现在的时间
         */
        long getCurrentTime();

        /**
         * Remaining time. With getCurrentTime and saveExamTime, this matches the Presenter's
         * timing methods signature for signature.
         */
        long getLeaveTime();

        /**
         * Takes the start time and remaining time as longs, the same pair the Presenter's
         * saveExamTime receives.
         */
        void saveExamTime(long startTime, long leaveTime);

    }
}
