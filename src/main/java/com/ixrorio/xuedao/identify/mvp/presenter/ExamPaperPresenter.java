/*
 * Loads an exam or practice paper, keeps the user's answers in three caller-supplied maps keyed by
 * question id, and drives the view's timers, face-check prompts, collecting and submission.
 * getExamPaper picks a request from objectType, examType and newVersion, flattens the paper's
 * modules into one question list, and then fills the maps from the questions or fills the
 * questions from the maps. setExamData must run first, because the maps are filled in place and
 * the routing reads its fields. When the paper's cache flag is nonzero, answers go to local
 * storage through the model after a failed submit and are deleted after a successful one.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.domain.PracticeAnswer;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperContract;
import com.ixrorio.xuedao.identify.mvp.model.ExamPaperModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model is created through createModule and used as mModel; every view call goes through
 * getView(), so callbacks assume the view is still attached.
 */
public class ExamPaperPresenter extends BasePresenter<ExamPaperContract.Model, ExamPaperContract.View> implements ExamPaperContract.Presenter {

    /**
     * Exam length in seconds, passed to the view with the paper and formatted for the timer label.
     */
    private long currentTime;
    /**
     * Values are the answer strings for question types 1 and 4; an empty string means the question
     * is unanswered.
     */
    public HashMap<Integer, String> chooseHashMap;//选择  答案
    /**
     * For type 2 questions, the inner map holds one entry per option key, and each value is either
     * that key when chosen or an empty string.
     */
    public HashMap<Integer, HashMap<String, String>> multipChooseHashMap;//多选  答案
    public HashMap<Integer, String> essayQuestionHashMap;//问答  答案
    /**
     * These three values are joined as text into the local storage key, e.g. examType 3,
     * objectType 10 and objectId 25 give "31025".
     */
    public int objectId, objectType, examType;
    /**
     * isCache comes from the paper's cache field; nonzero turns on reading, writing and deleting
     * local answers.
     */
    private int userId, isCache;
    private int faceCheckAllowNum; //人脸检测次数
    /**
     * isResumeTip is set by buildRecordPaper once a non-empty cached answer is found and is never
     * cleared in this class.
     */
    private boolean isResumeTip, newVersion, verifySwitch;
    public boolean recoverData;

    private ExamPaper mExamPaper;
    /**
     * The flat question list in module order; its index is the one the view reports through
     * getCurrentNo().
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    /**
     * Holds half the seconds allotted to each face check and is the lower bound of the random
     * check interval.
     */
    private int starCheckTime;//初始检测时间

    @Override
    protected ExamPaperContract.Model createModule() {
        // Gives BasePresenter the model that all requests and local storage calls go through.
        return new ExamPaperModel();
    }

    /**
     * Stores references only, so the maps filled later by this presenter are the same objects the
     * caller passed in.
     */
    @Override
    public void setExamData(int userId, int examType, int objectType, int objectId, boolean newVersion, boolean verifySwitch, HashMap<Integer, String> chooseHashMap, HashMap<Integer, HashMap<String, String>> multipChooseHashMap, HashMap<Integer, String> essayQuestionHashMap, boolean recoverData) {
        this.userId = userId;
        this.examType = examType;
        this.objectType = objectType;
        this.objectId = objectId;
        this.newVersion = newVersion;
        this.verifySwitch = verifySwitch;
        this.chooseHashMap = chooseHashMap;
        this.essayQuestionHashMap = essayQuestionHashMap;
        this.multipChooseHashMap = multipChooseHashMap;
        this.recoverData = recoverData;
    }

    /**
     * 获取试卷
     */
    @Override
    public void getExamPaper(Map<String, Object> parameters) {
        // Routing: objectType 7 uses the organize request, objectType 10 uses the test or exam
        // request depending on newVersion, and any other objectType goes by examType pairs 1/2
        // chapter, 3/4 mock, 5/6 error.
        Observable observable = null;
        if (objectType == 7) {
            observable = mModel.requestExamPaperOrganize(parameters);
        } else if (objectType == 10) {
            if (!newVersion) {
                observable = mModel.requestExamPaperTest(parameters);
            } else {
                observable = mModel.requestExamPaperExam(parameters);
            }
        } else {
            if (examType == 1 || examType == 2) {
                observable = mModel.requestExamPaperChapter(parameters);
            } else if (examType == 3 || examType == 4) {
                observable = mModel.requestExamPaperMock(parameters);
            } else if (examType == 5 || examType == 6) {
                observable = mModel.requestExamPaperError(parameters);
            }
        }

        addSubscribe(observable, new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, BaseModel baseModel) {
                // A body of "0" is treated as no paper, and the view shows its empty state.
                if (data.equals("0")) {
                    getView().showEmptyView("试题");
                } else {
                    // Reads the cache flag, the two check flags and the allowed face-check count
                    // before the list is built, because getCheckInterval and buildRecordPaper
                    // below depend on them.
                    mExamPaper = GsonUtils.GsonToBean(data, ExamPaper.class);
                    isCache = mExamPaper.getCache();
                    int jrks_ischeck = mExamPaper.getJrks_ischeck();//0,正常面查，1人脸异常
                    int ksz_ischeck = mExamPaper.getKsz_ischeck();//0,关闭定时面查，1打开定时面查
                    faceCheckAllowNum = mExamPaper.getFace_do_number();//人脸总检测次数

                    // Each question copies its module's title and id and the paper-level answer
                    // flags, so later code can work from the flat list alone.
                    mExamPaperList = new ArrayList<>();
                    for (int i = 0; i < mExamPaper.getModule().size(); i++) {
                        for (int j = 0; j < mExamPaper.getModule().get(i).getQuestion().size(); j++) {
                            mExamPaper.getModule().get(i).getQuestion().get(j).setModule_title(mExamPaper.getModule().get(i).getModule_title());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setModule_id(mExamPaper.getModule().get(i).getModule_id());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setReprint_prohibited(mExamPaper.getReprint_prohibited());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setHave_answer(mExamPaper.getHave_answer());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setShow_answer(mExamPaper.getShow_answer());
                            // Keeps the server's answer before buildRecordPaper may replace
                            // user_answer with a cached one.
                            mExamPaper.getModule().get(i).getQuestion().get(j).setUser_answer_original(mExamPaper.getModule().get(i).getQuestion().get(j).getUser_answer());
                            mExamPaperList.add(mExamPaper.getModule().get(i).getQuestion().get(j));

                            // has_material is set to 1 only when material_id is nonzero and is
                            // otherwise left as parsed.
                            if (mExamPaper.getModule().get(i).getQuestion().get(j).getMaterial_id() != 0) {
                                mExamPaper.getModule().get(i).getQuestion().get(j).setHas_material(1);
                            }
                        }
                    }

                    // A paper whose modules hold no questions stops here, before the maps are
                    // filled or any timer starts.
                    if (mExamPaperList == null || mExamPaperList.size() == 0) {
                        getView().showEmptyView("试题");
                        return;
                    }
                    // With a single question there is nothing to move to, so the next control is
                    // turned off.
                    if (mExamPaperList.size() == 1) {
                        getView().setQuestionNext(false);
                    }
                    // Practice mode 2 is chosen only when show_answer is 0 and examType is 1 to 4.
                    if (mExamPaper.getShow_answer() == 0 && (examType == 1 || examType == 2 || examType == 3 || examType == 4)) {
                        getView().setPracticeMode(2);
                    }

                    // When recovering, the caller's maps already hold answers and are written into
                    // the questions; otherwise the maps are seeded from the questions and any
                    // cached answers.
                    if (recoverData) {
                        buildRecoverPaper(mExamPaperList);
                    } else {
                        buildRecordPaper(mExamPaperList);
                    }

                    // The collect button reflects the first question, which is where the view
                    // starts.
                    getView().setCollectBtn(mExamPaperList.get(0).getIs_collection() != 0);
                    getView().showOperateLayout();

                    // A new-version objectType 10 paper uses exam_second and the randomized
                    // face-check interval; all others use a fixed interval and exam_minute in
                    // seconds, e.g. 90 minutes gives 5400 s, passed to dealPlayTime as 5,400,000
                    // ms.
                    if (objectType == 10 && newVersion) {
                        currentTime = mExamPaper.getExam_second();
                        getCheckInterval(true);
                    } else {
                        getCheckInterval(false);
                        currentTime = 60L * mExamPaper.getExam_minute();
                    }

                    String examTimerText = TimeUtil.dealPlayTime(currentTime * 1000);
                    getView().showExamTimer(examTimerText);
                    getView().showExamPaper(mExamPaper, mExamPaperList, currentTime);

                    // When cached answers were restored for a paper whose objectType is not 10,
                    // the start-up prompts and timers below are skipped; in the old version
                    // buildRecordPaper has already shown the resume dialog.
                    if (isResumeTip && objectType != 10) {
                        return;
                    }

                    // New version: jrks_ischeck 0 adds the exam-state task; with verifySwitch the
                    // timer, discipline check and tips start, followed by timed face checks
                    // (jrks_ischeck 0 and ksz_ischeck 1) or an immediate face verify (jrks_ischeck
                    // nonzero). Without verifySwitch, only the timer starts.
                    if (newVersion) {
                        if (jrks_ischeck == 0)
                            getView().showAddExamStateTask();

                        if (verifySwitch) {
                            getView().sendExamTimerMessage();
                            getView().sendDisciplineMessage();
                            getView().showExamTips();

                            if (jrks_ischeck == 0 && ksz_ischeck == 1) {
                                getView().sendTimingVeriFaceMessage();
                            }
                            if (jrks_ischeck != 0) {
                                getView().showFaceVerify(true, false);
                            }
                        } else {
                            getView().sendExamTimerMessage();
                        }
                    } else {
                        // Old version with verifySwitch opens face verification first and does not
                        // start the exam timer here.
                        if (verifySwitch) {
                            getView().showFaceVerify(true, false);
                            if (objectType == 10) {
                                getView().showExplainDialog();
                            }
                        } else {
                            getView().sendExamTimerMessage();
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets every question's entries to empty, then picks its answer from local storage when
     * caching is on and a record exists, or else from the server's user_answer. Type 2 answers are
     * spread over option keys: with options A to D and answer "A,C", A maps to "A", C to "C", and
     * B and D stay empty. Each key is compared with a single character, so only one-character keys
     * can match. The maps must be non-null.
     */
    @Override
    public void buildRecordPaper(List<ExamPaper.ExamPaperModule.ExamPaperList> list) {
        for (int i = 0; i < list.size(); i++) {
            chooseHashMap.put(list.get(i).getQuestion_id(), "");
            essayQuestionHashMap.put(list.get(i).getQuestion_id(), "");

            HashMap<String, String> hashMap = new HashMap<>();
            // The inner map for a type 2 question gets every option key, which is what
            // buildRecoverPaper, getNoFinishNum and MyRunnable later look up.
            if (list.get(i).getQuestion_type() == 2) {
                for (int j = 0; j < list.get(i).getOption().size(); j++) {
                    hashMap.put(list.get(i).getOption().get(j).getKey(), "");
                }
            }
            multipChooseHashMap.put(list.get(i).getQuestion_id(), hashMap);

            String answer = "";
            if (isCache != 0) {
                if (mModel.isPracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, list.get(i).getQuestion_id())) {
                    PracticeAnswer practiceAnswer = mModel.getPracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, list.get(i).getQuestion_id());
                    // A missing record counts as an empty answer, stored with the value 0.
                    if (practiceAnswer == null)
                        practiceAnswer = new PracticeAnswer(0, "");
                    answer = practiceAnswer.getAnswer_content();

                    // Only the first non-empty cached answer triggers the prompt; the old version
                    // also shows a message and the resume-submit dialog.
                    if (!isResumeTip && answer.length() > 0) {
                        isResumeTip = true;

                        if (!newVersion) {
                            getView().showError(1, "上次提交练习失败，已恢复作答内容");
                            getView().showResumeSubmitDialog();
                        }
                    }
                    // The cached answer replaces the question's user_answer so the view shows the
                    // restored content.
                    list.get(i).setUser_answer(practiceAnswer.getAnswer_content());
                } else {
                    answer = list.get(i).getUser_answer();
                }
            } else {
                answer = list.get(i).getUser_answer();
            }

            if (list.get(i).getQuestion_type() == 1 || list.get(i).getQuestion_type() == 4) {
                chooseHashMap.put(list.get(i).getQuestion_id(), answer);
                list.get(i).setCache(true);
            } else if (list.get(i).getQuestion_type() == 2) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < list.get(i).getOption().size(); j++) {
                    for (int k = 0; k < answer.length(); k++) {
                        if (list.get(i).getOption().get(j).getKey().equals(answer.charAt(k) + "")) {
                            multipChooseHashMap.get(list.get(i).getQuestion_id()).put(list.get(i).getOption().get(j).getKey(), answer.charAt(k) + "");
                        }
                    }
                }
            } else {
                essayQuestionHashMap.put(list.get(i).getQuestion_id(), answer);
            }
        }
    }

    /**
     * Writes the map contents back into each question. For type 2, non-empty values are joined in
     * option order with commas and the last comma is cut, e.g. A="A", C="C" gives "A,C"; with no
     * selection, user_answer is left unchanged. Each option key must already be in the inner map.
     */
    @Override
    public void buildRecoverPaper(List<ExamPaper.ExamPaperModule.ExamPaperList> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestion_type() == 1 || list.get(i).getQuestion_type() == 4) {
                list.get(i).setUser_answer(chooseHashMap.get(list.get(i).getQuestion_id()));
            } else if (list.get(i).getQuestion_type() == 2) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < list.get(i).getOption().size(); j++) {
                    if (!multipChooseHashMap.get(list.get(i).getQuestion_id()).get(list.get(i).getOption().get(j).getKey()).equals("")) {
                        sb.append(multipChooseHashMap.get(list.get(i).getQuestion_id()).get(list.get(i).getOption().get(j).getKey()));
                        sb.append(",");
                    }
                }
                if (sb.length() != 0) {
                    list.get(i).setUser_answer(sb.toString().substring(0, sb.toString().length() - 1));
                }
            } else {
                list.get(i).setUser_answer(essayQuestionHashMap.get(list.get(i).getQuestion_id()));
            }
        }
    }

    @Override
    public void saveExamState(Map<String, Object> parameters) {
        addSubscribe(mModel.requestSaveExamState(parameters), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String data, BaseModel baseModel) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void saveCollect(Map<String, Object> parameters, int collectType) {
        // collectType 0 means collecting; any other value means removing, which only changes the
        // message text and the flag written on success.
        String finalCollectType = collectType == 0 ? "收藏" : "取消收藏";
        addSubscribe(mModel.requestCollect(parameters), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onError(int code, String msg) {
                getView().showError(1, finalCollectType + "失败");
            }

            @Override
            public void onSuccess(String data, BaseModel baseModel) {
                // "0" or a body containing FAIL counts as failure; a body matching neither this
                // nor SUCCESS shows nothing.
                if (data.equals("0") || data.contains("FAIL")) {
                    getView().showError(1, finalCollectType + "失败");
                } else if (data.contains("SUCCESS")) {
                    if (collectType == 0) {
                        // Updates the question the view currently shows, using the index from
                        // getCurrentNo() at the time the response arrives.
                        mExamPaperList.get(getView().getCurrentNo()).setIs_collection(1);
                        getView().setCollectBtn(true);
                    } else {
                        mExamPaperList.get(getView().getCurrentNo()).setIs_collection(0);
                        getView().setCollectBtn(false);
                    }
                    getView().showError(0, finalCollectType + "成功");
                }
            }
        });
    }

    @Override
    public void saveExamRedis(Map<String, Object> parameters) {
        addSubscribe(mModel.requestSaveExamRedis(parameters), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String data, BaseModel baseModel) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void getDiscipline(Map<String, Object> parameters) {
        addSubscribe(mModel.requestDiscipline(parameters), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String data, BaseModel baseModel) {
                // A reply of "1" ends the exam: the exam timer is stopped, any pending auto-submit
                // timer is removed before a new one is sent, so only one runs, and a finish event
                // is posted.
                if (data.equals("1")) {
                    getView().showAutoSubmitDialog("巡考发现你违规考试，试卷即将自动提交");
                    getView().removeExamTimerMessage();
                    getView().removeAutoSubmitTimerMessage();
                    getView().sendAutoSubmitTimerMessage();

                    EventBusManager.postEvent(new Event<>(4473924, "finish_card"));
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void saveExamSubmit(Map<String, Object> parameters) {
        Observable observable = null;
        // Same routing as getExamPaper for objectType 7 and the examType pairs.
        if (objectType == 7) {
            observable = mModel.requestSaveExamPaperOrganize(parameters);
        } else if (objectType == 10) {
            if (!newVersion) {
                observable = mModel.requestSaveExamPaperExam(parameters);
            } else {
                observable = mModel.requestSaveExamPaperExam(parameters);
            }
        } else {
            if (examType == 1 || examType == 2) {
                observable = mModel.requestSaveExamPaperChapter(parameters);
            } else if (examType == 3 || examType == 4) {
                observable = mModel.requestSaveExamPaperMock(parameters);
            } else if (examType == 5 || examType == 6) {
                observable = mModel.requestSaveExamPaperError(parameters);
            }
        }
        addSubscribe(observable, new ApiCallBack(getView(), 2, null, true, "正在提交，请稍后") {
            @Override
            public void onError(int code, String msg) {
                getView().showError(code, msg);
            }

            @Override
            public void onSuccess(String data, BaseModel baseModel) {
                // The defaults stay empty when parsing fails, so an unreadable body ends in
                // dealSubmitFailure as well.
                String examResultId = "", state = "";
                if (data.equals("0")) {
                    dealSubmitFailure();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        state = jsonObject.getString("state");
                        examResultId = jsonObject.getString("exam_result_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (state.equals("SUCCESS")) {
                        getView().showError(0, "提交成功");
                        // Local answers are removed only after the server reports SUCCESS.
                        deleteExamPaper();

                        if (examType == 1 || examType == 2 || examType == 3 || examType == 4 || examType == 10) {
                            EventBusManager.postEvent(new Event<>(4473924, "exam_update"));
                        }

                        // This checks examType, not objectType, against 10.
                        if (examType == 10 && newVersion) {
                            getView().finishActivity();
                        } else {
                            // When the app is in the background, the result id is kept on the view
                            // instead of navigating right away.
                            if (!MyApplication.getInstance().isAPPOnBack()) {
                                getView().navigatetoExamReport(examResultId);
                            } else {
                                getView().setActivityOnBack(true);
                                getView().setExamResultId(examResultId);
                            }
                        }
                    } else {
                        dealSubmitFailure();
                    }
                }
            }
        });
    }

    @Override
    public void saveExamTime(long questionTime, long examTime) {
        // The model stores both times; this presenter only passes them through.
        mModel.saveExamTime(questionTime, examTime);
    }

    @Override
    public long getLeaveTime() {
        return mModel.getLeaveTime();
    }

    @Override
    public long getCurrentTime() {
        return mModel.getCurrentTime();
    }

    /**
     * 获取未做数量
     */
    @Override
    public int getNoFinishNum() {
        // Counts questions with no answer in the maps: types 1 and 4 when their string is empty,
        // type 2 when every option value is empty, others when the text is empty. E.g. one empty
        // choice, one type 2 with A chosen, one filled essay gives 1. Every question id must have
        // entries, so this must run after the maps are filled.
        int noFinishNum = 0;
        for (int i = 0; i < mExamPaperList.size(); i++) {
            if (mExamPaperList.get(i).getQuestion_type() == 1 || mExamPaperList.get(i).getQuestion_type() == 4) {
                if (chooseHashMap.get(mExamPaperList.get(i).getQuestion_id()).equals("")) {
                    noFinishNum++;
                }
            } else if (mExamPaperList.get(i).getQuestion_type() == 2) {
                boolean allNullCheck = true;
                for (int j = 0; j < mExamPaperList.get(i).getOption().size(); j++) {
                    if (!multipChooseHashMap.get(mExamPaperList.get(i).getQuestion_id()).get(mExamPaperList.get(i).getOption().get(j).getKey()).equals("")) {
                        allNullCheck = false;
                    }
                }
                if (allNullCheck) {
                    noFinishNum++;
                }
            } else {
                if (essayQuestionHashMap.get(mExamPaperList.get(i).getQuestion_id()).equals("")) {
                    noFinishNum++;
                }
            }
        }
        return noFinishNum;
    }

    /**
     * 获取人脸检测间隔
     *
     * @param isExamMode 是否为考试模式
     */
    @Override
    public void getCheckInterval(boolean isExamMode) {
        // Result is in seconds. E.g. total_second 3600 with 3 allowed checks gives 600 by integer
        // division, and the interval falls from 600 to 1199 since Math.random is below 1. With no
        // allowed checks it is 0; outside exam mode it is 1500.
        int checkInterval;
        if (isExamMode) {
            if (faceCheckAllowNum != 0) {
                //初始检测时间(总秒数 / 允许检测次数 / 2) 加上 0~1 随机数乘以初始检测时间
                starCheckTime = (int) (mExamPaper.getTotal_second() / faceCheckAllowNum / 2L);
                checkInterval = (int) (starCheckTime + Math.random() * starCheckTime);
            } else
                checkInterval = 0;
        } else {
            checkInterval = 25 * 60;
        }

        getView().setCheckInterval(checkInterval);
    }

    /**
     * Writes every question's current answer from the maps to local storage, inserting a new
     * record or updating an existing one under the same key as buildRecordPaper. Type 2 answers
     * are rebuilt the same way as in buildRecoverPaper, and no selection gives an empty string.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            for (int i = 0; i < mExamPaperList.size(); i++) {
                String answer = "";
                if (mExamPaperList.get(i).getQuestion_type() == 1 || mExamPaperList.get(i).getQuestion_type() == 4) {
                    answer = chooseHashMap.get(mExamPaperList.get(i).getQuestion_id());
                } else if (mExamPaperList.get(i).getQuestion_type() == 2) {
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < mExamPaperList.get(i).getOption().size(); j++) {
                        if (!multipChooseHashMap.get(mExamPaperList.get(i).getQuestion_id()).get(mExamPaperList.get(i).getOption().get(j).getKey()).equals("")) {
                            sb.append(multipChooseHashMap.get(mExamPaperList.get(i).getQuestion_id()).get(mExamPaperList.get(i).getOption().get(j).getKey()));
                            sb.append(",");
                        }
                    }
                    if (sb.length() != 0) {
                        answer = sb.toString().substring(0, sb.toString().length() - 1);
                    }
                } else {
                    answer = essayQuestionHashMap.get(mExamPaperList.get(i).getQuestion_id());
                }

                if (!mModel.isPracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, mExamPaperList.get(i).getQuestion_id())) {
                    mModel.savePracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, mExamPaperList.get(i).getQuestion_id(), answer, "");
                } else {
                    mModel.updatePracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, mExamPaperList.get(i).getQuestion_id(), answer, "");
                }
            }
        }
    }

    /**
     * 提交失败
     */
    void dealSubmitFailure() {
        // The save runs on a new thread so the dialog below is not held up by storage writes.
        if (isCache != 0)
            new Thread(new MyRunnable()).start();

        String errorMsg = "";
        // Only the old version with caching tells the user that the answers were kept.
        if (isCache != 0 && !newVersion) {
            errorMsg = "提交失败。但作答内容已保存，退出不会丢失作答内容";
        } else {
            errorMsg = "提交失败";
        }

        getView().showError(1, errorMsg);
        getView().showSubmitFailureDialog();
    }

    /**
     * 提交成功后删除
     */
    private void deleteExamPaper() {
        // Deletes only records that exist, and does nothing when caching is off.
        if (isCache != 0) {
            for (int i = 0; i < mExamPaperList.size(); i++) {
                if (mModel.isPracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, mExamPaperList.get(i).getQuestion_id())) {
                    mModel.deletePracticeInfo(getView().getContext(), userId, examType + "" + objectType + objectId, mExamPaperList.get(i).getQuestion_id());
                }
            }
        }
    }
}
