/*
 * Declares the contract for a course live list. The Presenter forwards a request map to the Model,
 * whose raw ResponseBody stream carries the data the View shows as LivingListInfo entries, plus a
 * no-argument showAddTask callback.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.LivingList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseLiveContract {
    interface View extends IBaseView {

        void showCourseLive(List<LivingList.LivingListInfo> data);

        void showAddTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestCourseLive(Map<String, Object> requestMap);
    }

    interface Presenter {

        void getCourseLive(Map<String, Object> requestMap);
    }
}
