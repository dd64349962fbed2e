/*
 * Loads the live course list for the view. A response of "0" shows the empty view; otherwise it
 * parses a list of groups, drops groups whose inner list is empty, and shows the rest, falling
 * back to the empty view when none remain. The refresh indicator is completed on both success and
 * error.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.mvp.contract.LivingContract;
import com.ixrorio.xuedao.identify.mvp.model.LivingModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LivingPresenter extends BasePresenter<LivingContract.Model, LivingContract.View> implements LivingContract.Presenter {
    @Override
    protected LivingContract.Model createModule() {
        return new LivingModel();
    }

    @Override
    public void getLiveData(Map<String, Object> params, int pageSize) {

        // Type token of the wrapped response, BaseModel around a list of LivingList, passed to
        // ApiCallBack.
        Type type = new TypeToken<BaseModel<List<LivingList>>>() {
        }.getType();
        addSubscribe(mModel.requestLiveData(params), new ApiCallBack(getView(), pageSize, type, true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                getView().completeRefresh();
                // A literal "0" result is treated as no data at all.
                if (result.equals("0")) {
                    getView().showEmptyView("直播");
                } else {
                    List<LivingList> lists = GsonUtils.GsonToBean(result, new TypeToken<List<LivingList>>() {
                    }.getType());
                    // Removal goes through the iterator because calling lists.remove inside a
                    // for-each loop would throw ConcurrentModificationException; groups holding 3,
                    // 0 and 2 items leave two groups.
                    Iterator<LivingList> iterator = lists.iterator();
                    while (iterator.hasNext()) {
                        LivingList next = iterator.next();
                        if (next.getList().size() == 0) {
                            iterator.remove();
                        }
                    }
                    if (lists.size() == 0) {
                        getView().showEmptyView("直播");
                    } else {
                        getView().showLiveList(lists);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The refresh still completes so the indicator stops; no error view is shown.
                getView().completeRefresh();
            }
        });
    }

}
