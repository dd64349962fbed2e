/*
 * Defines the learning center's roles. The model requests a learning score and a degree English
 * right as raw response streams. The view shows or hides the score, the order button and the top
 * layout, and it navigates to the different learning modules. Two boolean view queries report
 * whether an order is needed and whether degree English applies.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface MyLearningCenterContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestLearnScore(Map<String, Object> parems);
        Observable<ResponseBody> requestDegreeEnglishRight(Map<String, Object> parems);
    }

    interface View extends IBaseView{
        void showAddScoreTask();
        /**
         * Gets the score and its text as two Strings, so formatting is left to the caller.
         */
        void showLearnScore(String score, String text);
        void hideLearnScore();
        void hideOrderBtn();
        void showOrderBtn();
        void navigatetoOrder();
        void showScollview();
        /**
         * navigatetoQuestionBank and navigatetoLive take an int to pick a variant, while the other
         * navigateto calls take no arguments.
         */
        void navigatetoQuestionBank(int testType);
        void navigatetoLive(int type);
        void navigatetoSignInRecord();
        void navigatetoOnlineExam();
        void navigatetoLearningSubject();
        void navigatetoStatistical();
        void navigatetoCourseware();
        void navigatetoDataDownload();
        void navigatetoVideoCourse();
        /**
         * isNeedOrder and isDegreeEnglish return booleans, so these flags are read from the view
         * and not passed to it.
         */
        boolean isNeedOrder();
        boolean isDegreeEnglish();
        void showMouduleTask();
        /**
         * Gets the same mouduleType that getDegreeEnglishRight takes apart from its request map,
         * so the hook knows which module it is for.
         */
        void showDegreeEnglishRightTask(int mouduleType);
        void showTopLayout();
    }
    interface Presenter{
        void getLearnScore(Map<String, Object> parems);
        void getDegreeEnglishRight(Map<String, Object> parems,int mouduleType);
    }
}
