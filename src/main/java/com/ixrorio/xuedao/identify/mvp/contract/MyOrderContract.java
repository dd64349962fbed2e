/*
 * Defines an order list that reuses the MyLearningList item type: the presenter passes request
 * parameters, the model returns the raw response stream, and the view shows the items or hooks for
 * adding and filtering.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.MyLearningList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface MyOrderContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestLearnList(Map<String, Object> parems);
    }
    interface View extends IBaseView{
        void showAddLearnTask();
        void showLearnList(List<MyLearningList.MyLearningListInfo> lists);
        void showFiltrateCourseTask();
    }
    interface Presenter{
        void getLearnList(Map<String, Object> parems);
        /**
         * Filters by a single int typeId.
         */
        void filtrateCourse(int typeId);
    }
}
