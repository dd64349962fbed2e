/*
 * Contracts for choosing which feature modules appear on several pages. The presenter reads a
 * ProjectModule from the model and turns it into menus, engaged entries and icons for the view. It
 * also answers questions about progress, price, payment, face checks, downloads and other
 * features. The model's single getter returns the module directly rather than through an
 * Observable.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ProjectModule;

import java.util.HashMap;
import java.util.List;

public interface UsageMoudleContract {
    interface Presenter {

        /**
         * 课程详情页模块处理
         */
        void dealUsageMoudle(Integer[] engaged, HashMap<Integer, Integer> isEngaged);

        /**
         * 考试中心模块处理
         */
        void dealUsageMoudleOfExamCenter(int showGuide,Integer[] engaged, HashMap<Integer, Integer> isEngaged,int userType);

        /**
         * 学习中心模块处理
         */
        void dealUsageMoudleOfLearnCenter(Integer[] engaged, HashMap<Integer, Integer> isEngaged, HashMap<Integer,String>learnType, boolean isTechs);

        /**
         * 学习模块处理
         */
        void dealUsageMoudleOfLearnPage(Integer[] engaged, HashMap<Integer, Integer> isEngaged);

        /**
         * Takes only the engaged array, without the isEngaged map that the other dealUsageMoudle
         * variants receive.
         */
        void dealUsageMoudleOfStatistical(Integer[] engaged);

        /**
         * 是否展示学习进度
         */
        boolean showProgress();

        /**
         * 是否展示课程页面价格
         */
        boolean showCoursePrice();

        /**
         * 是否展示课程类型
         */
        int showCourseType();


        /**
         * 是否需要活体检测
         */
        boolean needLiveCheck();

        int verifaceAction(int defaultAction);

        boolean needFaceCheck(int defaultAction);

        /**
         * 是否付费
         */
        boolean needPay();

        boolean hideDataDown();

        boolean hideTextbook();

        /**
         * 是否展示学生证入口
         */
        boolean showStudentCard();

        boolean showExamApply();
        int learningControl();

        String isCertificateType(ProjectModule studentType);

        ProjectModule.VerifaceClassify getFaceModule(int actionType);

        boolean showProtocolCheck();
    }

    interface View extends IBaseView {
        /**
         * One overload carries an icon list alongside the engaged entries, and the other carries a
         * single status int instead.
         */
        void showUsageMoudle(List<String> menu, List<Integer> engaged, List<String> engagedIcon);
        void showUsageMoudle(List<String> menu, List<Integer> engaged,int status);
        void setEngagedId(List<Integer> engaged, HashMap<Integer, String> orderIdAndTitle,int learningType);
    }

    interface Model extends IBaseModel {
        ProjectModule getUsageMoudle();
    }
}
