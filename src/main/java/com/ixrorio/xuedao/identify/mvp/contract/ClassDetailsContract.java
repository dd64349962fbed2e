/*
 * Declares the contract for a class or subject details screen. The Presenter fetches details
 * through Model requests that return raw ResponseBody streams. The View takes the result as an
 * untyped Object, along with tab titles. It also receives toggles for live, video, textbook, data
 * and question bank content, plus pay and order steps.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ClassDetailsContract {
    interface View extends IBaseView {
        /**
         * Accepts Object, so class and subject details both fit here, and the View has to check
         * the type before using type-specific fields.
         */
        void setDetailsData(Object o);

        void setTabLayoutTitle(List<String> titleList);

        void showAddClassTask();

        void showAddSubjectTask();

        boolean getShowCoursePrice();

        boolean getShowCoursePay();

        void addCourseLive();

        void addCourseVideo();

        void addCourseTextbook();

        void addCourseData();

        void addQuestionBank();

        void dealMoudule();

        void showPayModule();

        void showViewpager();

        void enterOrder();

        void showPayDialog();

        void showAddValidityTimeTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestClassDetails(Map<String, Object> requestMap);

        Observable<ResponseBody> requestSubjectDetails(Map<String, Object> requestMap);
    }

    interface Presenter {

        void getClassDetails(Map<String, Object> requestMap);

        void getSubjectDetails(Map<String, Object> requestMap);

        void judgeMyMajor(SubjectList.SubjectListInfo data, String myMajor);

        /**
         * The statuses are boxed Integer values in an array, so entries may be null and the
         * signature fixes no length.
         */
        void dealUsageMoudleOfClassDetails(int moudule, Integer status[]);
    }
}
