/*
 * Loads an exam report with two chained requests. getExamReport fetches the summary (score, submit
 * time and analysis flags) into mExamReport, and on success it calls getExamResult for the
 * per-question detail. Both methods choose their endpoint from objectType and examType, which
 * setExamData must set beforehand. The detail handler flattens each module's questions into
 * mExamPaperList, copies module and paper fields onto every question, and gives the summary, the
 * detail and the list to the view. It reads mExamReport, so it depends on the summary having
 * loaded first.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamReportContract;
import com.ixrorio.xuedao.identify.mvp.model.ExamReportModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 考试报告
 */
public class ExamReportPresenter extends BasePresenter<ExamReportContract.Model, ExamReportContract.View> implements ExamReportContract.Presenter {

    public int examType;//做题类型 章节1/2 模拟3/4 错题5/6
    public int objectType;//试卷类型 群组试卷7 考试试卷10
    /**
     * Only values 1 and 3 are sent as do_type. Value 3 also switches to the wrong-empty view when
     * the summary counts no wrong answers.
     */
    public int doType;//答题类型
    /**
     * The detail handler appends questions here in module order and never clears the list.
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList = new ArrayList<>();
    /**
     * Summary from the first request; the detail handler reads wrong counts, submit time, full
     * score and score from it.
     */
    private ExamPaper mExamReport;

    @Override
    protected ExamReportContract.Model createModule() {
        return new ExamReportModel();
    }

    @Override
    public void setExamData(int examType, int objectType, int doType) {
        this.examType = examType;
        this.objectType = objectType;
        this.doType = doType;
    }

    @Override
    public void getExamReport(final Map<String, Object> parameter) {
        Observable<ResponseBody> observable = null;
        // objectType decides first: 7 and 10 have their own endpoints. Otherwise the examType
        // pairs 1/2, 3/4 and 5/6 map to the chapter, mock and wrong-question reports. For example,
        // objectType 0 with examType 4 calls requestExamReportMock.
        if(objectType==7){
            observable = mModel.requestExamReportOrganize(parameter);
        }else if(objectType==10){ //考试
            observable = mModel.requestExamReportExam(parameter);
        }else {
            switch (examType) { //章节 模拟 错题
                case 0:
                    break;
                case 1:
                case 2:
                    observable = mModel.requestExamReportChapter(parameter);
                    break;
                case 3:
                case 4:
                    observable = mModel.requestExamReportMock(parameter);
                    break;
                case 5:
                case 6:
                    observable = mModel.requestExamReportError(parameter);
                    break;
            }
        }
        addSubscribe(observable, new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(final String data, BaseModel model) {
                // A body of "0" means no data. The empty view is shown and the chain stops, so the
                // details are never requested.
                if(data.equals("0")){
                    getView().showEmptyView("做题");
                    return;
                }
                mExamReport = GsonUtils.GsonToBean(data, ExamPaper.class);
                // Analysis is hidden when either have_answer or show_answer is 0.
                if (mExamReport.getHave_answer() == 0 || mExamReport.getShow_answer() == 0) {//后台看不了解析
                    getView().hideAllAnalysis();
                }
                getExamResult(parameter);//先得统计，再得详情
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void getExamResult(Map<String, Object> parameter) {
        // Writes into the same map passed from getExamReport, so the caller's map gains do_type,
        // for example "3".
        if(doType==1 || doType==3){
            parameter.put("do_type",""+doType);
        }
        Observable<ResponseBody> observableDeail = null;
        if(objectType==7){
            observableDeail = mModel.requestExamResultOrganize(parameter);
        }else if(objectType==10){ //考试
            observableDeail = mModel.requestExamResultTest(parameter);
        }else {
            switch (examType) { //章节 模拟 错题
                case 0:
                    break;
                case 1:
                case 2:
                    observableDeail = mModel.requestExamResultChapter(parameter);
                    break;
                case 3:
                case 4:
                    observableDeail = mModel.requestExamResultMock(parameter);
                    break;
                case 5:
                case 6:
                    observableDeail = mModel.requestExamResultError(parameter);
                    break;
            }
        }
        addSubscribe(observableDeail, new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                if(data.equals("0")){
                    getView().showEmptyView("做题");
                    return;
                }
                ExamPaper examPaper = GsonUtils.GsonToBean(data, ExamPaper.class);
                getView().showContentLayout();
                int questionNum = 0;
                int errorNum = 0;
                // start_index is the number of questions before each module. Modules of 5 and 3
                // questions get 0 and 5, and questionNum ends at 8. errorNum adds the summary's
                // wrong_num at the same module index, so summary and detail modules are matched by
                // position.
                for (int i = 0; i < examPaper.getModule().size(); i++) {
                    examPaper.getModule().get(i).setStart_index(questionNum);
                    questionNum = questionNum + examPaper.getModule().get(i).getQuestion().size();
                    errorNum = errorNum + mExamReport.getModule().get(i).getWrong_num();
                    for (int j = 0; j < examPaper.getModule().get(i).getQuestion().size(); j++) {
                        // Copies module and paper context onto each question so that a single
                        // question carries its module, result and answer flags.
                        examPaper.getModule().get(i).getQuestion().get(j).setModule_id(examPaper.getModule().get(i).getModule_id());
                        examPaper.getModule().get(i).getQuestion().get(j).setModule_title(examPaper.getModule().get(i).getModule_title());
                        examPaper.getModule().get(i).getQuestion().get(j).setResult_id(examPaper.getResult_id());
                        examPaper.getModule().get(i).getQuestion().get(j).setReprint_prohibited(examPaper.getReprint_prohibited());
                        examPaper.getModule().get(i).getQuestion().get(j).setHave_answer(examPaper.getHave_answer());
                        examPaper.getModule().get(i).getQuestion().get(j).setShow_answer(examPaper.getShow_answer());
                        mExamPaperList.add(examPaper.getModule().get(i).getQuestion().get(j));
                        if (examPaper.getModule().get(i).getQuestion().get(j).getMaterial_id() != 0) //有材料的大题
                            examPaper.getModule().get(i).getQuestion().get(j).setHas_material(1);//答题卡展示处理
                    }
                }
                // addtime and spend_time are parsed as seconds and multiplied by 1000 for
                // milliseconds; Long.parseLong throws on non-numeric text.
                getView().showSubmitTime("交卷时间：" + TimeUtil.getTime4(Long.parseLong(mExamReport.getAddtime()) * 1000L));
                getView().showSpendTime("用时：" + TimeUtil.getTime11(Long.parseLong(examPaper.getSpend_time()) * 1000L));
                // The full score is shown only when it is non-null and non-empty.
                if (mExamReport.getTotal_score() != null) {
                    if (mExamReport.getTotal_score().length() != 0) {
                        getView().showTotlaScore("试卷满分：" + mExamReport.getTotal_score() + "分");
                    }
                }
                getView().showUserScore("" + mExamReport.getScore());
                // doType 3 with a summed wrong count of 0 shows the wrong-empty view; every other
                // case shows the modules.
                if(doType==3 && errorNum==0){
                    getView().showWrongEmpty(mExamReport, examPaper, mExamPaperList);
                }else{
                    getView().showExamModule(mExamReport, examPaper, mExamPaperList);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

}
