/*
 * Defines the online exam details screen. The model requests exam and test details and exam and
 * test creation from parameter maps, plus a redis request from two ints, each as a raw response
 * stream. The view shows exam records, timing, notices, admission info, scores, empty states and
 * "add task" hooks, and it starts an exam from an id and URL. The isCreat flag on the presenter's
 * detail calls is mirrored in the view's showAddDetailsTask.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.text.Spanned;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.OnlineExamRecord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface OnlineExamDetailsContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestOnlineExamDetails(Map<String, Object> parems);
        Observable<ResponseBody> requestOnlineExamCreat(Map<String, Object> parems);
        Observable<ResponseBody> requestOnlineTestDetails(Map<String, Object> parems);
        Observable<ResponseBody> requestOnlineTestCreat(Map<String, Object> parems);
        /**
         * Takes a site and a testid as ints and no parameter map, unlike the other requests.
         */
        Observable<ResponseBody> requestRedis(int site,int testid);
    }

    interface View extends IBaseView{
        void showExamRecords(OnlineExamRecord info, List<OnlineExamRecord.OnlineExamRecordList> lists);
        void showAddDetailsTask(boolean isCreat);
        /**
         * Takes Spanned, so the exam times arrive as styled text and not as a plain String.
         */
        void setExamTimes(Spanned examTimes);
        void setExamNotice(String examNotice);
        /**
         * Gets the button text together with an int times count.
         */
        void setExamStartBtn(String btnTips,int times);
        void showExamNoticeDialog();
        void showExamEmptyLayout(String emptyTips);
        void hideExamEmptyLayout();
        void hideAdmissionInfo();
        void showAdmissionInfo(OnlineExamRecord.AdmissionInfo info);
        void showAddCreatTask();
        void showAddRedisTask();
        void setExamStartTime(String startTime);
        void showScoreView();
        void hideHighestScore();
        void setHighestScore(String score);
        void startExam(int examid, String url);
    }

    interface Presenter{
        void getOnlineExamDetails(Map<String, Object> parems,boolean isCreat);
        void getOnlineExamCreat(Map<String, Object> parems);
        /**
         * The parameter is named parem here, while the other presenter methods use parems.
         */
        void getOnlineTestCreat(Map<String, Object> parem);
        void getOnlineTestDetails(Map<String, Object> parems,boolean isCreat);
        void getRedis(int site, int testid);
    }
}
