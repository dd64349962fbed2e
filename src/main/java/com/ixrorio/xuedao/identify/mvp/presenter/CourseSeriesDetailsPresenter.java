/*
 * Loads one course series' playback details and lecturers through CourseSeriesDetailsModel and
 * passes them to the view.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.CourseSeriesDetails;
import com.ixrorio.xuedao.identify.mvp.contract.CourseSeriesDetailsContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseSeriesDetailsModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseSeriesDetailsPresenter extends BasePresenter<CourseSeriesDetailsContract.Model, CourseSeriesDetailsContract.View> implements CourseSeriesDetailsContract.Presenter {
    @Override
    protected CourseSeriesDetailsContract.Model createModule() {
        return new CourseSeriesDetailsModel();
    }

    @Override
    public void getPlayback(Map<String, Object> params) {
        addSubscribe(mModel.requestPlayback(params), new ApiCallBack(getView(), 1, null,true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                // A "0" body shows the empty view with a blank label. Otherwise json is parsed
                // into CourseSeriesDetails in onSuccess, because ApiCallBack gets no type.
                if (json.equals("0")) {
                    getView().showEmptyView("");
                    return;
                }
                CourseSeriesDetails playBack =GsonUtils.GsonToBean(json, CourseSeriesDetails.class);

                // An empty course list shows the empty view labelled for live playback instead of
                // calling showPlayback.
                if (playBack.getCourse().size() < 1) {
                    getView().showEmptyView("直播回放");
                } else {
                    getView().showPlayback(playBack);
                }

                // An empty lecturer list is replaced by a single lecturer with a blank name and
                // photo URL. This runs after showPlayback or showEmptyView, on the same playBack
                // object.
                if (playBack.getLecturer().size() == 0) {
                    List<CourseSeriesDetails.CourseSeriesTeacher> courseSeriesTeachers = new ArrayList<>();
                    // CourseSeriesTeacher is an inner class, so a new CourseSeriesDetails instance
                    // is built only to create it.
                    CourseSeriesDetails.CourseSeriesTeacher courseSeriesTeacher = new CourseSeriesDetails().new CourseSeriesTeacher();
                    courseSeriesTeacher.setLecturer_name("");
                    courseSeriesTeacher.setLecturer_photo_url_cos("");
                    courseSeriesTeachers.add(courseSeriesTeacher);
                    playBack.setLecturer(courseSeriesTeachers);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }
}
