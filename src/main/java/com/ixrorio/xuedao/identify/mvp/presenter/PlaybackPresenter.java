/*
 * Loads two playback lists, the playback categories and the user's own playbacks, and hands each
 * to the view. Both requests follow the same shape: end the refresh indicator, show the empty view
 * when the raw result is "0", and otherwise cast the parsed model's list to the element type named
 * by the TypeToken and display it. Errors also end the refresh and are shown with code 1.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.CourseSeries;
import com.ixrorio.xuedao.identify.domain.MyPlayback;
import com.ixrorio.xuedao.identify.mvp.contract.PlaybackContract;
import com.ixrorio.xuedao.identify.mvp.model.PlaybackModel;

import java.util.List;
import java.util.Map;

/**
 * 回放
 */

public class PlaybackPresenter extends BasePresenter<PlaybackContract.Model, PlaybackContract.View> implements PlaybackContract.Presenter {

    @Override
    protected PlaybackContract.Model createModule() {
        return new PlaybackModel();
    }

    @Override
    public void getPlaybackType(Map<String, Object> map, final int index) {
        // The index argument is handed to ApiCallBack as its second argument.
        addSubscribe(mModel.requestPlaybackType(map), new ApiCallBack(getView(), index,
                new TypeToken<BaseModel<List<CourseSeries.CourseSeriesList>>>() {
                }.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel model) {
                // completeRefresh runs before any branch, so the refresh state ends on both the
                // empty path and the filled path.
                getView().completeRefresh();
                if (result.equals("0")) {
                    getView().showEmptyView("");
                    return;
                }
                // The unchecked cast relies on the TypeToken above having made getList hold
                // CourseSeries.CourseSeriesList items.
                List<CourseSeries.CourseSeriesList> list = (List<CourseSeries.CourseSeriesList>) model.getList();
                getView().showPlaybackType(list);
            }

            @Override
            public void onError(int code, String msg) {
                getView().completeRefresh();
                getView().showError(1, msg);
            }
        });
    }

    @Override
    public void getMyPlayback(Map<String, Object> map, final int index) {
        addSubscribe(mModel.requestMyPlayback(map), new ApiCallBack(getView(), 1,
                new TypeToken<BaseModel<List<MyPlayback.MyPlaybackList>>>() {
                }.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel model) {
                getView().completeRefresh();
                if (result.equals("0")) {
                    getView().showEmptyView("");
                    return;
                }
                // Same cast rule as the category list, here tied to the MyPlayback.MyPlaybackList
                // TypeToken.
                List<MyPlayback.MyPlaybackList> list = (List<MyPlayback.MyPlaybackList>) model.getList();
                getView().showMyPlaybackList(list);
            }

            @Override
            public void onError(int code, String msg) {
                getView().completeRefresh();
                getView().showError(1, msg);
            }
        });
    }
}
