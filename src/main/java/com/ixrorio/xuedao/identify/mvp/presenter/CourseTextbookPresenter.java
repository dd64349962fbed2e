/*
 * Loads textbook lists through CourseTextbookModel and hands them to the view. Both requests go
 * through addSubscribe with an ApiCallBack. A result equal to the string "0" shows the empty view,
 * and any other result becomes a List<TextbookList> for showTextbook. The two methods differ in
 * where that list comes from: one parses the raw result string itself, the other reads it from
 * baseModel.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseTextbookContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseTextbookModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.List;
import java.util.Map;

public class CourseTextbookPresenter extends BasePresenter<CourseTextbookContract.Model, CourseTextbookContract.View>
        implements CourseTextbookContract.Presenter {

    @Override
    protected CourseTextbookContract.Model createModule() {
        return new CourseTextbookModel();
    }

    @Override
    public void getTextbookData(Map<String, Object> map) {
        // No response type is passed to the callback, so the list is parsed from the raw result
        // string with Gson below.
        addSubscribe(mModel.requestTextbookData(map), new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                if (result.equals("0")) {
                    getView().showEmptyView("课件");
                } else {
                    List<TextbookList> data = GsonUtils.GsonToBean(result, new TypeToken<List<TextbookList>>() {
                    }.getType());
                    getView().showTextbook(data);
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // errorType and errorMsg are ignored; every failure shows the data error view with
                // an empty message.
                getView().showDataErrorView("");
            }
        });
    }

    @Override
    public void getMyTextbookData(Map<String, Object> map) {
        // Declares BaseModel<List<TextbookList>> as the response type, so the list is read from
        // baseModel instead of being parsed from result.
        addSubscribe(mModel.requestMyTextbookData(map), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<TextbookList>>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                if (result.equals("0")) {
                    getView().showEmptyView("课件");
                } else {
                    List<TextbookList> data = (List<TextbookList>) baseModel.getList();
                    getView().showTextbook(data);
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
            }
        });
    }
}
