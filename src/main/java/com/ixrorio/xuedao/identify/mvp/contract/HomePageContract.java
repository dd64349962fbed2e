/*
 * Declares the home page contract for colleges, subjects and classes. The Presenter's three list
 * requests take Map parameters, and the Model's matching requests return Observable<ResponseBody>.
 * The View receives typed lists of LearnCollege, SubjectList and ClassListInfo items. The View
 * also declares its own getCollegeList, getSubjectList and getClassList, which take a grade id and
 * a subject id as Strings instead of Maps.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 首页
 */
public interface HomePageContract {
    interface View extends IBaseView {
        /**
         * 显示审查人员和学院
         */
        void showExaminersColleges();

        /**
         * 显示系统公告
         */
        void showSystemNotice();

        /**
         * 显示学院列表
         *
         * @param collegeList
         */
        void showCollegeList(List<LearnCollege.LearnCollegeInfo> collegeList);

        /**
         * 显示或隐藏学院切换
         */
        void showHiddenCollegeSwitch();

        /**
         * 显示科目列表
         *
         * @param subjectList
         */
        void showSubjectList(List<SubjectList.SubjectListInfo> subjectList);

        /**
         * 班级列表
         *
         * @param classList
         */
        void showClassList(List<ClassListInfo> classList);

        /**
         * 校园信息刷新
         */
        void showRefreshLayouyt();

        /**
         * 展示我的大学名单
         *
         * @param myCollegeList
         */
        void showMyCollegeList(List<LearnCollege.LearnCollegeInfo> myCollegeList);

        void getCollegeList();

        void getSubjectList(String gradeId);

        void getClassList(String subjectId);

        /**
         * Shows or hides the more-subjects control; ShowHiddenMoreClass does the same for classes.
         */
        void ShowHiddenMoreSubject(boolean isVisibility);

        void ShowHiddenMoreClass(boolean isVisibility);
    }


    interface Presenter {
        /**
         * 获取学院列表
         */
        void getCollegeList(Map<String, Object> map);

        /**
         * 获取科目列表
         */
        void getSubjectList(Map<String, Object> map);

        /**
         * 获取班级列表
         */
        void getClassList(Map<String, Object> map);

        /**
         * Returns whether subject prices are shown.
         */
        boolean showSubjectPrice();

        void showListData();

    }

    /**
     * Each request takes a Map and returns the raw response body.
     */
    interface Model extends IBaseModel {
        Observable<ResponseBody> requestCollegeList(Map<String, Object> map);

        Observable<ResponseBody> requestSubjectList(Map<String, Object> map);

        Observable<ResponseBody> requestClassList(Map<String, Object> map);
    }
}
