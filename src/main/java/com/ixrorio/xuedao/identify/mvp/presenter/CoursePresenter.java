/*
 * Builds the home course list request from a page number and the selected major, and reports each
 * outcome to the view through showCourseList and setLoadComplete.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *@function：首页课程获取
 */
public class CoursePresenter extends BasePresenter<CourseContract.Model, CourseContract.View> implements CourseContract.Presenter {


    @Override
    protected CourseContract.Model createModule() {
        return new CourseModel();
    }

    @Override
    public void getCourseData(int page, int callType) {
        // Every request asks for 10 items per page with search_type "1002". For example, page 3
        // gives a map holding project_type from MyApplication's selected major, page 3 and
        // page_size 10.
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", MyApplication.getInstance().getSelectedMajor().getSelected_project_type());
        params.put("search_type", "1002");
        params.put("page", page);
        params.put("page_size", 10);

        // callType is passed to ApiCallBack in place of a fixed value, so each caller chooses it
        // per load.
        addSubscribe(mModel.requestCourseData(params), new ApiCallBack(getView(), callType, new TypeToken<BaseModel<List<PlaybackList.PlaybackListInfo>>>() {
        }.getType(),true)  {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                if (json.equals("0")){
                    // On "0" there is no list to show, but setLoadComplete is still called.
                    getView().setLoadComplete();
                    return ;
                }
                // The whole BaseModel goes to showCourseList, followed by setLoadComplete. onError
                // also calls setLoadComplete, so the success, "0" and error paths all end the load
                // state.
                getView().showCourseList(basemodel);
                getView().setLoadComplete();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                getView().setLoadComplete();
            }
        });
    }


}
