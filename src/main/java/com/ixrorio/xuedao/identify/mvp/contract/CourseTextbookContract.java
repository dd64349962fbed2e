/*
 * Declares the contract for course textbooks. The Presenter loads either the full textbook list or
 * the user's own textbooks from a request map, each through a matching Model request that returns
 * a raw ResponseBody stream. The View shows both as TextbookList entries.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.TextbookList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseTextbookContract {
    interface View extends IBaseView {

        void showTextbook(List<TextbookList> textbookLists);

        void showAddTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestTextbookData(Map<String, Object> requestMap);

        Observable<ResponseBody> requestMyTextbookData(Map<String, Object> requestMap);
    }

    interface Presenter {

        void getTextbookData(Map<String, Object> requestMap);

        void getMyTextbookData(Map<String, Object> requestMap);
    }
}
