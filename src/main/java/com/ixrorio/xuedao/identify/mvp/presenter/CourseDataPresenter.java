/*
 * Loads the download screen's lists. getTextDataList and getMyDownloadData each subscribe to one
 * model request and send a List<TextbookList> to showTextbook. When the reply body is "0", they
 * instead call showEmptyView with a label.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseDataContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseDataModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.List;
import java.util.Map;

/*
 *@function：下载界面获取数据
 */
public class CourseDataPresenter extends BasePresenter<CourseDataContract.Model, CourseDataContract.View> implements CourseDataContract.Presenter{

    @Override
    protected CourseDataContract.Model createModule() {
        return new CourseDataModel();
    }

    @Override
    public void getTextDataList(Map<String, Object> params) {
        // ApiCallBack gets no type here, so the list is parsed from json in onSuccess. A request
        // error shows the data error view.
        addSubscribe(mModel.requestDataList(params), new ApiCallBack(getView(), 1, null,true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                if (json.equals("0")){
                    getView().showEmptyView("下载");
                    return;
                }
                List<TextbookList> textbookList= GsonUtils.GsonToBean(json, new TypeToken<List<TextbookList>>(){}.getType());
                getView().showTextbook(textbookList);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                getView().showDataErrorView("");

            }
        });
    }

    @Override
    public void getMyDownloadData(Map<String, Object> params) {
        // This request gives ApiCallBack a BaseModel<List<TextbookList>> type, and the list is
        // read back from basemodel with a cast that matches it. Errors are ignored here, unlike in
        // getTextDataList.
        addSubscribe(mModel.requestMyDownloadData(params), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<TextbookList>>>() {
        }.getType(),true) {
            @Override
            public void onSuccess(String json, BaseModel baseMdoel) {

                if (json.equals("0")){
                    getView().showEmptyView("资料");
                    return;
                }
                List<TextbookList> textbookList=(List<TextbookList>) baseMdoel.getList();
                getView().showTextbook(textbookList);

            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }


}
