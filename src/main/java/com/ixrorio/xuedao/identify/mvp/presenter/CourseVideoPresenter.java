/*
 * Requests the course playback list through CourseVideoModel and shows it in the view. A result
 * equal to the string "0" shows an empty view with the video label instead. The callback is given
 * the BaseModel<List<PlaybackList.PlaybackListInfo>> type, and the list is read back from
 * baseModel with an unchecked cast.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseVideoContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseVideoModel;

import java.util.List;
import java.util.Map;

public class CourseVideoPresenter extends BasePresenter<CourseVideoContract.Model, CourseVideoContract.View>
        implements CourseVideoContract.Presenter {

    @Override
    protected CourseVideoContract.Model createModule() {
        return new CourseVideoModel();
    }

    @Override
    public void getCourseVideo(Map<String, Object> map) {
        addSubscribe(mModel.requestCourseVideo(map), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<PlaybackList.PlaybackListInfo>>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                if (result.equals("0")) {
                    getView().showEmptyView("视频");
                } else {
                    getView().showCourseVideo((List<PlaybackList.PlaybackListInfo>) baseModel.getList());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Every error shows the data error view with an empty message, and errorMsg is not
                // passed on.
                getView().showDataErrorView("");
            }
        });
    }
}
