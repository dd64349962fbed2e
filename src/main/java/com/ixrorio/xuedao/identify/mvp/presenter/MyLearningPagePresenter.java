/*
 * Runs the my-learning page through MyLearningPageModel. getSubjectList caches parsed courses in
 * mLearningListInfo, and getSubjectType caches parsed types in mSubjectType. filtrateCourse
 * filters those cached lists in memory without a new request, so mLearningListInfo must be loaded
 * first, and mSubjectType too when requestType is 1. The model also keeps the last notice time and
 * the selected major. showOPenNotice, saveSelectedMajor and isShowTablayout apply local rules for
 * what the page shows.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyLearning;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.NoticeList;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.SubjectType;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningPageContract;
import com.ixrorio.xuedao.identify.mvp.model.MyLearningPageModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyLearningPagePresenter extends BasePresenter<MyLearningPageContract.Model, MyLearningPageContract.View> implements MyLearningPageContract.Presenter {

    //科目类别列表
    private List<SubjectType> mSubjectType;
    //科目课程列表
    private List<MyLearningList.MyLearningListInfo> mLearningListInfo;
    @Override
    protected MyLearningPageContract.Model createModule() {
        return new MyLearningPageModel();
    }

    @Override
    public void getMyLearnData(Map<String, Object> map) {
        // The raw JSON string arrives as the first callback argument and is parsed here with
        // GsonUtils into MyLearning.
        addSubscribe(mModel.requestMyLearnData(map), new ApiCallBack<String>(getView(),4,null,true) {
                @Override
                public void onSuccess(String errcode, BaseModel<String> bms) {
                    final MyLearning data = GsonUtils.GsonToBean(errcode,MyLearning.class);
                    ((MyLearningPageContract.View) getView()).showMajorSwitch(data.getData().getUser_certificate().getList());
                    // The major switch is always shown first. An empty live list then hides the
                    // live section; otherwise the list goes to the view.
                    if(data.getData().getLive_list().size()==0){
                        getView().hideLiveList();
                    } else{
                        ((MyLearningPageContract.View) getView()).showLiveList(data.getData().getLive_list());
                    }
                }

                @Override
                public void onError(int errcode, String description) {

                }
            });
    }

    //根据专业获取科目课程列表
    @Override
    public void getSubjectList(Map<String, Object> map,int requestType) {
        // requestType from the caller is forwarded to ApiCallBack instead of a fixed value.
        addSubscribe(mModel.requestLearnList(map), new ApiCallBack<String>(getView(),requestType,null,true) {

                @Override
                public void onSuccess(String errcode, BaseModel<String> bms) {
                    // Each success replaces the cached course list that filtrateCourse reads
                    // later.
                    mLearningListInfo= GsonUtils.GsonToBean(errcode,new TypeToken<List<MyLearningList.MyLearningListInfo>>(){}.getType());
                    if(mLearningListInfo.size()!=0){
                        getView().showSubjectEmpty(false);
                        ((MyLearningPageContract.View) getView()).showSubjectList(mLearningListInfo);
                    }else{
                        // In the empty case the view still gets the same, now empty, list along
                        // with the empty flag.
                        mLearningListInfo.clear();
                        getView().showSubjectEmpty(true);
                        ((MyLearningPageContract.View) getView()).showSubjectList(mLearningListInfo);
                    }
                }

                @Override
                public void onError(int errcode, String description) {

                }
            });
    }

    //获取科目类别列表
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
                    // The view is notified only after mSubjectType has been replaced, so the new
                    // types are cached by the time it reacts.
                    getView().showAddSubjectTask(1);
                }

                @Override
                public void onError(int errcode, String description) {

                }
            });
    }

    //根据类别id筛选科目课程
    @Override
    public void filtrateCourse(int type,int requestType) {
        // A new list is built on each call; the cached lists are not changed.
        List<MyLearningList.MyLearningListInfo> courseList = new ArrayList<>();
        for (int i = 0; i < mLearningListInfo.size(); i++) {
            // requestType 1 ignores type. It keeps a course when any of its comma-separated
            // object_type_id values equals the id of any cached subject type. For example, "3,7"
            // against type ids 5 and 7 is kept, and the break stops it being added twice.
            if(requestType==1){
                List<String> objectTypeList = new ArrayList<>();
                objectTypeList = new ArrayList<>(Arrays.asList(mLearningListInfo.get(i).getObject_type_id().split(",")));
                for (int j = 0; j < mSubjectType.size(); j++) {
                    if(objectTypeList.contains(""+mSubjectType.get(j).getSubject_type_id())){
                        courseList.add(mLearningListInfo.get(i));
                        break;
                    }
                }
            }else{
                // Any other requestType keeps only courses whose search_type equals type exactly.
                if(mLearningListInfo.get(i).getSearch_type()==type){
                    courseList.add(mLearningListInfo.get(i));
                }
            }
        }
        // An empty result is sent to the view together with the empty flag, as in getSubjectList.
        if(courseList.size()!=0){
            getView().showSubjectEmpty(false);
            ((MyLearningPageContract.View) getView()).showSubjectList(courseList);
        }else{
            courseList.clear();
            getView().showSubjectEmpty(true);
            ((MyLearningPageContract.View) getView()).showSubjectList(courseList);
        }
    }

    @Override
    public void showOPenNotice() {
        long startNoticeTime = mModel.getNoticeTime();
        // The notice shows on first use, when the stored time is 0, or once 1000*60*60*24*5 =
        // 432,000,000 ms (five days) have passed. The time is saved only when the notice shows, so
        // the five-day wait restarts from that moment.
        if(startNoticeTime==0||(System.currentTimeMillis()-startNoticeTime)>=1000*60*60*24*5L) {
            getView().showOPenNotice();
            mModel.saveNoticeTime(System.currentTimeMillis());
        }
    }

    @Override
    public void showPageData(boolean isLogin, SelectedMajor selectMajor, UserInfo userInfo) {
        // Logged-out users get the login view; logged-in users get the function module.
        if(!isLogin){
            getView().showLogin();
        }else{
            getView().showFunctionMoudle();
        }
    }

    @Override
    public void getNotice(Map<String, Object> map) {
        addSubscribe(mModel.requestNotice(map), new ApiCallBack<List<NoticeList.NoticeListInfo>>(getView(),4,new TypeToken<BaseModel<List<NoticeList.NoticeListInfo>>>(){}.getType(),false) {
                @Override
                public void onSuccess(String errcode, BaseModel<List<NoticeList.NoticeListInfo>> bms) {
                    // For "0" nothing is shown. Otherwise only the first notice in the list goes
                    // to the view.
                    if(errcode.equals("0")){
                    } else {
                        List<NoticeList.NoticeListInfo> list = bms.getList();
                        getView().showNotice(list.get(0));
                    }
                }

                @Override
                public void onError(int errcode, String description) {

                }
            });
    }

    /**
     * The same SelectedMajor object is saved through the model and set on the MyApplication
     * instance, so the stored copy and the in-memory copy start out equal.
     */
    @Override
    public void saveSelectedMajor(MyMajor.MyMajorList data) {
        //专业数据封装
        SelectedMajor selectMajor = new SelectedMajor(data.getSubjectId(),data.getSubjectCode(),data.getSubjectName(),
                data.getLevelIdFieldDict(),data.getClass_id(),data.getUser_id(),data.getProject_title(),
                data.getProject_type());
        //专业数据存储至本地
        mModel.saveSelectedMajor(selectMajor);
        //所选专业数据存储在application
        MyApplication.getInstance().setSelectedMajor(selectMajor);
    }

    @Override
    public void isShowTablayout(int project_type,int userStatus,int isSpercial,int liveCode,int list_user_type) {
        //屏蔽条件
        boolean shield = userStatus == 1 || project_type == 20247||(isSpercial==1&&liveCode==1)||(liveCode==2&&list_user_type==3);
        // Tabs are hidden when any of these holds: userStatus is 1, project_type is 20247,
        // isSpercial is 1 with liveCode 1, or liveCode is 2 with list_user_type 3. For example,
        // liveCode 2 with list_user_type 3 hides them whatever the other values are, while
        // liveCode 1 with isSpercial 0 does not.
        if(shield){
            getView().showTablayout(false);
        } else {
            getView().showTablayout(true);
        }
    }
}
