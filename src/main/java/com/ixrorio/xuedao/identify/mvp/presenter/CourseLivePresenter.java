/*
 * Loads the live course list through CourseLiveModel and passes it to the view, or shows an empty
 * or error view instead.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseLiveContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseLiveModel;

import java.util.List;
import java.util.Map;

/*
 *@function：直播界面获取数据
 */
public class CourseLivePresenter extends BasePresenter<CourseLiveContract.Model, CourseLiveContract.View> implements CourseLiveContract.Presenter {


    @Override
    protected CourseLiveContract.Model createModule() {
        return new CourseLiveModel();
    }

    @Override
    public void getCourseLive(Map<String, Object> params) {
        // The list is read from basemodel, matching the BaseModel<List<LivingListInfo>> type
        // handed to ApiCallBack. A "0" body shows the empty view labelled for live content
        // instead. A request error shows the data error view with a blank message.
        addSubscribe(mModel.requestCourseLive(params), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<LivingList.LivingListInfo>>>() {
        }.getType(),true) {
            @Override
            public void onSuccess(String json, BaseModel basModel) {
                if (json.equals("0")){
                    getView().showEmptyView("直播");
                    return;
                }
                List<LivingList.LivingListInfo> livingListInfoList= (List<LivingList.LivingListInfo>) basModel.getList();
                getView().showCourseLive(livingListInfoList);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                getView().showDataErrorView("");
            }

        });
    }

}
