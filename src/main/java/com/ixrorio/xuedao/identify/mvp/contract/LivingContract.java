/*
 * Defines a paged live list: getLiveData takes request parameters plus a page number, the model
 * returns the raw response stream, and the view receives LivingList items, a page-tagged "add
 * task" hook and a refresh-complete signal.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.LivingList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface LivingContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestLiveData(Map<String, Object> parems);
    }
    interface View extends IBaseView{
        void showLiveList(List<LivingList> liveList);
        /**
         * Gets the page number so that the view's hook knows which page it belongs to.
         */
        void showAddTask(int page);
        void completeRefresh();
    }
    interface Presenter{
        void getLiveData(Map<String, Object> parems,int page);
    }
}
