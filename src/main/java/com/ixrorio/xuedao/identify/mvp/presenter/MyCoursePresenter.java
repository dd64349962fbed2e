/*
 * Requests the user's course list through MyCourseModel. It either passes the parsed list to the
 * view or, when the first callback argument is "0", shows the empty view with blank text.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.MyPlayback;
import com.ixrorio.xuedao.identify.mvp.contract.MyCourseContract;
import com.ixrorio.xuedao.identify.mvp.model.MyCourseModel;

import java.util.List;
import java.util.Map;

public class MyCoursePresenter extends BasePresenter<MyCourseContract.Model,MyCourseContract.View> implements MyCourseContract.Presenter{
    @Override
    protected MyCourseContract.Model createModule() {
        return new MyCourseModel();
    }

    @Override
    public void getMyCourseList(Map<String, Object> map) {
        // The anonymous TypeToken keeps the full generic type
        // BaseModel<List<MyPlayback.MyPlaybackList>> for Gson parsing, which plain class literals
        // would lose to erasure.
        addSubscribe(mModel.requestMyCourseList(map), new ApiCallBack<List<MyPlayback.MyPlaybackList>>(getView(),1,new TypeToken<BaseModel<List<MyPlayback.MyPlaybackList>>>(){}.getType(),true) {
            @Override
            public void onSuccess(String errcode, BaseModel<List<MyPlayback.MyPlaybackList>> bms) {
                // Only the exact string "0" selects the empty view; any other value reads the list
                // from bms.
                if(errcode.equals("0")){
                    getView().showEmptyView("");
                }else {
                    List<MyPlayback.MyPlaybackList> list = bms.getList();
                    ((MyCourseContract.View) getView()).showMyCourse(list);
                }
            }

            // Errors are ignored, so the view keeps whatever it showed before.
            @Override
            public void onError(int errcode, String description) {

            }
        });
    }
}
