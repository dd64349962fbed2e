/*
 * Fetches a course list, caches it, and filters it in memory by search_type. getLearnList shows an
 * empty view for an empty list, or asks the view to start filtering. filtrateCourse then builds a
 * fresh list from the cache, so it needs a successful load first.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.mvp.contract.MyOrderContract;
import com.ixrorio.xuedao.identify.mvp.model.MyOrderModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderPresenter extends BasePresenter<MyOrderContract.Model,MyOrderContract.View> implements MyOrderContract.Presenter {

    //课程
    private List<MyLearningList.MyLearningListInfo> mLearningListInfo;
    @Override
    protected MyOrderContract.Model createModule() {
        return new MyOrderModel();
    }

    @Override
    public void getLearnList(Map<String,Object> map){
        addSubscribe(mModel.requestLearnList(map), new ApiCallBack<String>(getView(),1,null,true) {
            @Override
            public void onSuccess(String errcode, BaseModel<String> bms) {
                // Each successful load replaces the cache; errors leave the earlier cache in
                // place.
                mLearningListInfo= GsonUtils.GsonToBean(errcode,new TypeToken<List<MyLearningList.MyLearningListInfo>>(){}.getType());
                if(mLearningListInfo.size()==0){
                    ((MyOrderContract.View) getView()).showEmptyView("科目");
                }else{
                    ((MyOrderContract.View) getView()).showFiltrateCourseTask();
                }
            }

            @Override
            public void onError(int errcode, String description) {

            }
        });
    }

    @Override
    public void filtrateCourse(int type) {
        List<MyLearningList.MyLearningListInfo> courseList = new ArrayList<>();
        for (int i = 0; i < mLearningListInfo.size(); i++) {
            // Courses are kept only on an exact match; type 2 keeps only courses whose search_type
            // is 2.
            if(mLearningListInfo.get(i).getSearch_type()==type){
                courseList.add(mLearningListInfo.get(i));
            }
        }
        // An empty filter result reuses the empty view shown when nothing loaded.
        if(courseList.size()!=0){
            ((MyOrderContract.View) getView()).showLearnList(courseList);
        }else{
            ((MyOrderContract.View) getView()).showEmptyView("科目");
        }
    }
}
