/*
 * Declares the contract for course materials. The Presenter loads either the general data list or
 * the user's downloaded data from a request map, each through a matching Model request that
 * returns a raw ResponseBody stream. The View shows both kinds as TextbookList entries.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.TextbookList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CourseDataContract {
    interface View extends IBaseView {

        void showTextbook(List<TextbookList> textbookLists);

        void showAddTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestDataList(Map<String, Object> requestMap);

        Observable<ResponseBody> requestMyDownloadData(Map<String, Object> requestMap);
    }

    interface Presenter {

        void getTextDataList(Map<String, Object> requestMap);

        void getMyDownloadData(Map<String, Object> requestMap);
    }
}
