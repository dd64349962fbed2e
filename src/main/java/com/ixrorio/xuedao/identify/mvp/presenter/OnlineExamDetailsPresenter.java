/*
 * Loads the details of an online exam or an online assessment through the model and turns the
 * returned string into view updates. Those updates cover the score area, the record list, the time
 * label, the attempt count, the notice and the start button. Two creation calls request a paper
 * and pass its numeric id and title to startExam when the reply holds a usable id. getRedis checks
 * a server reply of "1" before calling showAddCreatTask. Each request is registered with
 * addSubscribe together with an ApiCallBack, whose onSuccess receives the raw payload string.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.text.Html;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.OnlineExamRecord;
import com.ixrorio.xuedao.identify.mvp.contract.OnlineExamDetailsContract;
import com.ixrorio.xuedao.identify.mvp.model.OnlineExamDetailsModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线考试
 */
public class OnlineExamDetailsPresenter extends BasePresenter<OnlineExamDetailsContract.Model, OnlineExamDetailsContract.View> implements OnlineExamDetailsContract.Presenter {

    /**
     * Supplies an OnlineExamDetailsModel, whose request methods are the ones called through mModel
     * in every method below.
     */
    @Override
    protected OnlineExamDetailsContract.Model createModule() {
        return new OnlineExamDetailsModel();
    }

    @Override
    public void getOnlineExamDetails(Map<String, Object> params, boolean showTips) {
        addSubscribe(mModel.requestOnlineExamDetails(params),
                new ApiCallBack<String>(getView(), 1, null, true) {
                    @Override
                    public void onSuccess(String data, BaseModel baseModel) {
                        // Runs before any branching, and onError runs it too, so the score area is
                        // shown whatever the reply is.
                        getView().showScoreView();
                        if (data.equals("0")) {
                            getView().showExamEmptyLayout("还未考试~");
                            getView().setHighestScore("最高分：--");
                        } else {
                            OnlineExamRecord onlineExamRecord = GsonUtils.GsonToBean(data, OnlineExamRecord.class);
                            // An unpublished record (is_public 0) shows the empty view and returns
                            // early, so the records, times, counts, notice, button and admission
                            // info are not set for it.
                            if (onlineExamRecord.getIs_public() == 0) {
                                getView().showEmptyView("考试还未发布~");
                                return;
                            }
                            List<OnlineExamRecord.OnlineExamRecordList> list = onlineExamRecord.getList();
                            getView().showExamRecords(onlineExamRecord, list);
                            // Both branches hide the highest score. They differ only in the
                            // empty-layout text: 0 means not yet taken, and any other value means
                            // the paper was submitted.
                            if (onlineExamRecord.getIs_finish_exam() == 0) {
                                getView().showExamEmptyLayout("还未考试~");
                                getView().hideHighestScore();
                            } else {
                                getView().showExamEmptyLayout("已交卷");
                                getView().hideHighestScore();
                            }
                            // group times are in seconds
                            if (onlineExamRecord.getGroup_end_time() == null || onlineExamRecord.getGroup_end_time().length() == 0) {
                                getView().setExamStartTime("考试开始时间：" + TimeUtil.getTime3(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000));
                            } else if (TimeUtil.isSameData(onlineExamRecord.getGroup_start_time(), onlineExamRecord.getGroup_end_time())) {
                                getView().setExamStartTime("考试时间：" + TimeUtil.getTime9(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) + " " + TimeUtil.getTime5(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) + "-" + TimeUtil.getTime5(Long.parseLong(onlineExamRecord.getGroup_end_time()) * 1000));
                            } else {
                                getView().setExamStartTime("考试时间：" + TimeUtil.getTime9(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) + " " + TimeUtil.getTime5(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) + "至" + TimeUtil.getTime9(Long.parseLong(onlineExamRecord.getGroup_end_time()) * 1000) + " " + TimeUtil.getTime5(Long.parseLong(onlineExamRecord.getGroup_end_time()) * 1000));
                            }
                            // A nonzero group_more is the attempt limit, shown with
                            // getGroup_surplus_more as the remaining count in coloured HTML. For
                            // example, 3 and 1 render as total 3, remaining 1. Zero prints the
                            // "unlimited attempts" line instead.
                            if (onlineExamRecord.getGroup_more() != 0) {
                                getView().setExamTimes(Html.fromHtml("<font color='#333333'>考试总次数：</font>" + "<font color='#ff7173'>" + onlineExamRecord.getGroup_more() + "</font>" + "<font color='#333333'> 次，</font>" + "<font color='#333333'>还剩余：</font>" + "<font color='#ff7173'>" + onlineExamRecord.getGroup_surplus_more() + "</font>" + "<font color='#333333'> 次</font>"));
                            } else {
                                getView().setExamTimes(Html.fromHtml("本次考试不限制考试次数"));
                            }

                            // Chooses the notice from the same limit. A limited exam states its
                            // duration and total score. When enter_exam is nonzero, it also says
                            // entry closes that many minutes after the start. An unlimited exam
                            // instead stresses the deadline and that the highest submitted score
                            // counts.
                            if (onlineExamRecord.getGroup_more() != 0) {
                                if (onlineExamRecord.getEnter_exam() == 0) {
                                    getView().setExamNotice("考试提示：\n1、本次考试时间为" + onlineExamRecord.getExam_time() + "分钟，总分" + onlineExamRecord.getExam_score() + "分；\n2、考试时间结束系统默认收卷，请准时进入考场；\n3、考试过程中会随机进行人脸识别，且每次识别有次数限制，次数用完后仍不通过识别系统将强制交卷；\n4、考试过程中会进行监控，请勿采用欺骗手段。如切换页面、使用其它设备查看答案，如若发现作违纪处理考试也将终止。");
                                } else {
                                    getView().setExamNotice("考试提示：\n1、本次考试时间为" + onlineExamRecord.getExam_time() + "分钟，总分" + onlineExamRecord.getExam_score() + "分；\n2、开考" + onlineExamRecord.getEnter_exam() + "分钟后将不能进入考试，考试时间结束系统默认收卷，请准时进入考场；\n3、考试过程中会随机进行人脸识别，且每次识别有次数限制，次数用完后仍不通过识别系统将强制交卷；\n4、考试过程中会进行监控，请勿采用欺骗手段。如切换页面、使用其它设备查看答案，如若发现作违纪处理考试也将终止。");
                                }
                            } else {
                                getView().setExamNotice("考试提示：\n1、请务必在截止时间之前进行考试；\n2、每一次考试系统都将为你计分，并提取提交次数中最高得分作为你的最终成绩；\n3、考试过程中会随机进行人脸识别，且每次识别有次数限制，次数用完后仍不通过识别系统将强制交卷；\n4、考试过程中会进行监控，请勿采用欺骗手段。如切换页面、使用其它设备查看答案，如若发现作违纪处理考试也将终止。");
                            }
                            // Start and end times are in seconds, so they are multiplied by 1000
                            // to compare with System.currentTimeMillis(). The end time is only
                            // parsed if now is at or after the start and it is not empty. An empty
                            // end time, which the time-label step above allows, means no end.
                            if (System.currentTimeMillis() < Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) {
                                getView().setExamStartBtn("考试未开始", R.drawable.common_btn_bg_green_unable);
                                if (showTips) {
                                    getView().showExamNoticeDialog();
                                }
                            } else if (System.currentTimeMillis() >= Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000 && (onlineExamRecord.getGroup_end_time() == null || onlineExamRecord.getGroup_end_time().length() == 0 || System.currentTimeMillis() < Long.parseLong(onlineExamRecord.getGroup_end_time()) * 1000)) {
                                getView().setExamStartBtn("开始考试", R.drawable.common_btn_bg_green_selector);
                                if (showTips) {
                                    getView().showExamNoticeDialog();
                                }
                            } else {
                                getView().setExamStartBtn("考试已结束", R.drawable.common_btn_bg_green_unable);
                            }

                            // Admission info is optional in the record: when it is absent the
                            // section is hidden, otherwise it is filled from the object.
                            OnlineExamRecord.AdmissionInfo admissionInfo = onlineExamRecord.getUser_zkz_info();
                            if (admissionInfo == null) {
                                getView().hideAdmissionInfo();
                            } else {
                                getView().showAdmissionInfo(admissionInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getView().showScoreView();
                    }
                });
    }


    @Override
    public void getOnlineTestDetails(Map<String, Object> params, boolean showTips) {
        addSubscribe(mModel.requestOnlineTestDetails(params),
                new ApiCallBack<String>(getView(), 1, null, true) {
                    @Override
                    public void onSuccess(String data, BaseModel baseModel) {
                        getView().showScoreView();
                        if (data.equals("0")) {
                            getView().showExamEmptyLayout("");
                            getView().setHighestScore("最高分：--");
                        } else {
                            OnlineExamRecord onlineExamRecord = GsonUtils.GsonToBean(data, OnlineExamRecord.class);
                            if (onlineExamRecord.getIs_public() == 0) {
                                getView().showEmptyView("测评还未发布~");
                                return;
                            }
                            List<OnlineExamRecord.OnlineExamRecordList> list = onlineExamRecord.getList();
                            getView().showExamRecords(onlineExamRecord, list);
                            // The highest score is shown only when records exist. For example, two
                            // records with big_score 85 hide the empty layout and show "最高分：85分",
                            // while an empty list keeps the empty layout and hides the score.
                            if (list.size() == 0) {
                                getView().showExamEmptyLayout("");
                                getView().hideHighestScore();
                            } else {
                                getView().hideExamEmptyLayout();
                                getView().setHighestScore("最高分：" + onlineExamRecord.getBig_score() + "分");
                            }
                            // A non-empty end time gives a start "至" end range, with both sides
                            // formatted by getTime3. Without one, only the start time is printed.
                            if (onlineExamRecord.getGroup_end_time() != null && onlineExamRecord.getGroup_end_time().length() != 0) {
                                getView().setExamStartTime("测评时间：" + TimeUtil.getTime3(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) + "至" + TimeUtil.getTime3(Long.parseLong(onlineExamRecord.getGroup_end_time()) * 1000));
                            } else {
                                getView().setExamStartTime("测评开始时间：" + TimeUtil.getTime3(Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000));
                            }
                            if (onlineExamRecord.getGroup_more() != 0) {
                                getView().setExamTimes(Html.fromHtml("<font color='#333333'>测评总次数：</font>" + "<font color='#ff7173'>" + onlineExamRecord.getGroup_more() + "</font>" + "<font color='#333333'> 次，</font>" + "<font color='#333333'>还剩余：</font>" + "<font color='#ff7173'>" + onlineExamRecord.getGroup_surplus_more() + "</font>" + "<font color='#333333'> 次</font>"));
                            } else {
                                getView().setExamTimes(Html.fromHtml("本次测评不限制测评次数"));
                            }
                            // Uses the same three-way start-button rule as the exam, comparing
                            // seconds times 1000 with the current milliseconds and treating an
                            // empty end time as open-ended.
                            if (System.currentTimeMillis() < Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000) {
                                getView().setExamStartBtn("测评未开始", R.drawable.common_btn_bg_green_unable);
                                if (showTips) {
                                    getView().showExamNoticeDialog();
                                }
                            } else if (System.currentTimeMillis() >= Long.parseLong(onlineExamRecord.getGroup_start_time()) * 1000 && (onlineExamRecord.getGroup_end_time() == null || onlineExamRecord.getGroup_end_time().length() == 0 || System.currentTimeMillis() < Long.parseLong(onlineExamRecord.getGroup_end_time()) * 1000)) {
                                getView().setExamStartBtn("开始测评", R.drawable.common_btn_bg_green_selector);
                                if (showTips) {
                                    getView().showExamNoticeDialog();
                                }
                            } else {
                                getView().setExamStartBtn("测评已结束", R.drawable.common_btn_bg_green_unable);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }


    @Override
    public void getOnlineExamCreat(Map<String, Object> params) {
        addSubscribe(mModel.requestOnlineExamCreat(params),
                new ApiCallBack<String>(getView(), 2, null, true, "正在生成试卷") {
                    @Override
                    public void onSuccess(String data, BaseModel baseModel) {
                        if (data.contains("error:")) {
                            // strip the "error:" prefix
                            getView().showError(1, data.substring(6));
                        } else if (data.equals("0")) {
                            getView().showError(1, "试卷生成失败");
                        } else {
                            String examId = "";
                            String examName = "";
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // On a non-success status, or a JSONException, the failure is
                                // reported here while examId stays "". The empty check below then
                                // stops the method without a second message.
                                if (jsonObject.getString("status").equals("success")) {
                                    examName = jsonObject.getString("exam_title");
                                    examId = jsonObject.getString("id");
                                } else {
                                    getView().showError(1, "试卷生成失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getView().showError(1, "试卷生成失败");
                            }
                            // An empty id can only mean a failure already reported above, so the
                            // method simply returns.
                            if (examId.isEmpty()) {
                                return;
                            }
                            // An id of "0" is treated as a failed generation, and any other id is
                            // parsed. For example, "42" calls startExam(42, title).
                            if (examId.equals("0")) {
                                getView().showError(1, "试卷生成失败");
                            } else {
                                getView().startExam(Integer.parseInt(examId), examName);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getView().showError(1, "试卷生成失败");
                    }
                });
    }


    @Override
    public void getOnlineTestCreat(Map<String, Object> params) {
        addSubscribe(mModel.requestOnlineTestCreat(params),
                new ApiCallBack<String>(getView(), 2, null, true, "正在生成试卷") {
                    @Override
                    public void onSuccess(String data, BaseModel baseModel) {
                        if (data.contains("error:")) {
                            // strip the "error:" prefix
                            getView().showError(1, data.substring(6));
                        } else if (data.equals("0")) {
                            getView().showError(1, "试卷生成失败");
                        } else {
                            String examName = "";
                            String examId = "";
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                examName = jsonObject.getString("exam_title");
                                examId = jsonObject.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Covers both the unparsed case (empty id) and a server id of "0" with
                            // the same failure message, so exactly one message is shown on any
                            // failed path after parsing.
                            if (examId.isEmpty() || examId.equals("0")) {
                                getView().showError(1, "试卷生成失败");
                            } else {
                                getView().startExam(Integer.parseInt(examId), examName);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getView().showError(1, "试卷生成失败");
                    }
                });
    }

    @Override
    public void getRedis(int currentPage, int activeType) {
        addSubscribe(mModel.requestRedis(currentPage, activeType),
                new ApiCallBack<String>(getView(), 2, null, false, "正在生成试卷") {
                    @Override
                    public void onSuccess(String data, BaseModel baseModel) {
                        if (data.equals("1")) {
                            getView().showAddCreatTask();
                        } else {
                            getView().showError(1, "当前进入考试人数过多，请稍后重试~");
                            // The loading dialog is closed explicitly only on the failure paths.
                            // The "1" path leaves it as it is.
                            getView().hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getView().showError(1, "当前进入考试人数过多，请稍后重试.");
                        getView().hideLoadingDialog();
                    }
                });
    }
}
