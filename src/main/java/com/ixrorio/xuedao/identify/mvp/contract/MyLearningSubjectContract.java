/*
 * Defines a learning subject list: the model requests the list from a map and the subject types
 * from an int type as raw response streams, and the view shows the list, the subject names, tips
 * and filter and "add task" hooks.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.MyLearningList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface MyLearningSubjectContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestLearnList(Map<String,Object> map);
        Observable<ResponseBody> requestSubjectType(int type);
    }
    interface View extends IBaseView{
        void showFiltrateCourseTask();
        void showAddLearnTask();
        void showLearnList(List<MyLearningList.MyLearningListInfo> learns);
        void showAddSubjectTypeTask();
        /**
         * Gets the subject names as an array with an int zype alongside them.
         */
        void showSubjectType(String[] subjectName,int zype);
        void showTips();
        void showScollview();
    }
    interface Presenter{
        void getLearnList(Map<String,Object> map);
        void getSubjectType(int type);
        /**
         * Filters by a single typeId, unlike the two-argument version in MyLearningPageContract.
         */
        void filtrateCourse(int typeId);
    }
}
