/*
 * Loads the subject types and the course list for one subject, caches both, and filters the
 * courses in memory by a chosen type. getSubjectType turns the cached types into a title array for
 * the view, starting at index 0. getLearnList either shows the empty view or asks the view to
 * start filtering. filtrateCourse indexes mSubjectType by position, so both requests must have
 * succeeded, and type must be a valid index into the titles shown.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.SubjectType;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningSubjectContract;
import com.ixrorio.xuedao.identify.mvp.model.MyLearningSubjectModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyLearningSubjectPresenter extends BasePresenter<MyLearningSubjectContract.Model,MyLearningSubjectContract.View> implements MyLearningSubjectContract.Presenter {

    //课程
    private List<MyLearningList.MyLearningListInfo> mLearningListInfo;

    //科目类别
    private List<SubjectType> mSubjectType;

    @Override
    protected MyLearningSubjectContract.Model createModule() {
        return new MyLearningSubjectModel();
    }

    @Override
    public void getSubjectType(int subjectId) {
        addSubscribe(mModel.requestSubjectType(subjectId), new ApiCallBack<String>(getView(),1,null,true) {
            @Override
            public void onSuccess(String errcode, BaseModel<String> bms) {
                //科目类别列表
                mSubjectType= GsonUtils.GsonToBean(errcode,new TypeToken<List<SubjectType>>(){}.getType());
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < mSubjectType.size(); i++) {
                    list.add(mSubjectType.get(i).getSubject_type_titile());
                }
                // The titles keep the order of mSubjectType, so an index the view passes back to
                // filtrateCourse picks the matching type.
                final String[] typeTitle = list.toArray(new String[list.size()]);
                ((MyLearningSubjectContract.View) getView()).showSubjectType(typeTitle,0);
                ((MyLearningSubjectContract.View) getView()).showAddLearnTask();
            }

            @Override
            public void onError(int errcode, String description) {

            }
        });
    }

    @Override
    public void getLearnList(Map<String,Object> map){
        addSubscribe(mModel.requestLearnList(map), new ApiCallBack<String>(getView(),1,null,true) {
            @Override
            public void onSuccess(String errcode, BaseModel<String> bms) {
                // The course list is cached for filtrateCourse. An empty result shows the empty
                // view instead of starting a filter.
                mLearningListInfo= GsonUtils.GsonToBean(errcode,new TypeToken<List<MyLearningList.MyLearningListInfo>>(){}.getType());
                if(mLearningListInfo.size()==0){
                    ((MyLearningSubjectContract.View) getView()).showEmptyView("作业");
                }else{
                    ((MyLearningSubjectContract.View) getView()).showScollview();
                    ((MyLearningSubjectContract.View) getView()).showFiltrateCourseTask();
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
             //获取每个视频对应的类别id，采用逗号分割
             List<String> objectTypeList = new ArrayList<>(Arrays.asList(mLearningListInfo.get(i).getObject_type_id().split(",")));
             // type is a position, not an id. For example, type 1 whose subject_type_id is 7 keeps
             // courses whose comma-split object_type_id contains exactly "7", so "17" does not
             // match.
             if(objectTypeList.contains(""+mSubjectType.get(type).getSubject_type_id())){
                 courseList.add(mLearningListInfo.get(i));
             }
        }
        // No matching course shows the same empty view as an empty load.
        if(courseList.size()!=0){
            ((MyLearningSubjectContract.View) getView()).showLearnList(courseList);
        }else{
            ((MyLearningSubjectContract.View) getView()).showEmptyView("作业");
        }
    }
}
