/*
 * Drives a college details screen: each get method subscribes to one CollegeDetailsModel request
 * through addSubscribe, and its ApiCallBack parses the JSON reply and pushes the result into the
 * view. getUseMoudule and getAuditionList treat a body of exactly "0" as no data. getListContent
 * asks the view which list it shows and then makes either the certificate request or the class
 * request. saveBrowseCollege hands a project id straight to the model. The callbacks call
 * getView() when a reply arrives, so the view attached at that moment is the one that receives the
 * data.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.CollegeDetails;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.mvp.contract.CollegeDetailsContract;
import com.ixrorio.xuedao.identify.mvp.model.CollegeDetailsModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollegeDetailsPresenter extends BasePresenter<CollegeDetailsContract.Model, CollegeDetailsContract.View>
        implements CollegeDetailsContract.Presenter {

    @Override
    protected CollegeDetailsContract.Model createModule() {
        // createModule supplies the model that BasePresenter exposes as mModel, which the request
        // methods below call.
        return new CollegeDetailsModel();
    }

    @Override
    public void getCollegeDetails(final Map<String, Object> params) {
        // ApiCallBack gets no type here, so the whole reply is parsed into CollegeDetails in
        // onSuccess. A status of exactly "success" feeds that one object to the major, live-list
        // and details views, in that order. Any other status shows error code 1 with a no-content
        // message.
        addSubscribe(mModel.requestCollegeDetails(params), new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                CollegeDetails collegeDetails = GsonUtils.GsonToBean(json, CollegeDetails.class);
                if (collegeDetails.getStatus().equals("success")) {
                    getView().showMyMajor(collegeDetails);
                    //获取体验集合
                    getView().showLiveList(collegeDetails);
                    //加载数据
                    getView().showCollegeDetails(collegeDetails);
                } else {
                    getView().showError(1, "暂无学习内容~");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void getUseMoudule(Map<String, Object> params) {
        // A BaseModel<ProjectModule> type is handed to ApiCallBack, but onSuccess still parses the
        // raw json itself with a new Gson.
        addSubscribe(mModel.requestUseMoudule(params), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<ProjectModule>>() {
        }.getType(),false) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                // When getView() returns null, the reply is dropped without parsing.
                if (getView() != null) {
                    // A body of "0" shows the empty view and hides loading, then returns before
                    // any parsing.
                    if (json.equals("0")){
                        getView().showEmptyView("暂无学习内容~");
                        getView().hideLoading();
                        return;
                    }
                    ProjectModule projectModule2 = new Gson().fromJson(json, ProjectModule.class);
                    //改变数据显示
                    getView().showAddCertificateTask(projectModule2);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    // The error is shown with the code and message that ApiCallBack passes in.
                    // Loading is hidden on this path as well as on the "0" path.
                    getView().showError(errCode, errMsg);
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        });
    }



    @Override
    public void getCertificateList(Map<String, Object> params) {
        addSubscribe(mModel.requestCertificateList(params), new ApiCallBack(getView(), 1, null, false, true, true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                Log.e("请求证书列表-->","json-->"+json.toString());
                List certificateListChaptersList = new ArrayList<>();
                // Flattens the groups: the getCertificate_list entries of each CertificateList are
                // appended in group order. For example, groups holding 2 and 3 certificates give
                // one list of 5 for showCertificateList.
                List<CertificateList>listTemp = GsonUtils.GsonToBean(json,new TypeToken<List<CertificateList>>(){}.getType());

                for (int i =0;i < listTemp.size();i++){
                    for (int j=0;j<listTemp.get(i).getCertificate_list().size();j++){
                        certificateListChaptersList.add(listTemp.get(i).getCertificate_list().get(j));
                    }
                }
                getView().showCertificateList(certificateListChaptersList);
            }
            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void getClassList(Map<String, Object> params) {
        addSubscribe(mModel.requestClassList(params), new ApiCallBack(getView(), 1, null, false, true, true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {

                List classBodyList = new ArrayList<>();
                // The same flattening as the certificate list, using getClass_list, with the
                // merged list going to showClassList.
                List<ClassList>listTemp = GsonUtils.GsonToBean(json,new TypeToken<List<ClassList>>(){}.getType());

                for (int i =0;i < listTemp.size();i++){
                    for (int j=0;j<listTemp.get(i).getClass_list().size();j++){
                        classBodyList.add(listTemp.get(i).getClass_list().get(j));
                    }
                }
                getView().showClassList(classBodyList);
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void getAuditionList(Map<String, Object> params) {
        addSubscribe(mModel.requestAuditionList(params), new ApiCallBack(getView(), 4, null, false, false, false) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                // A "0" body ends the call with no view update, unlike getUseMoudule, which shows
                // the empty view for the same body.
                if (json.equals("0")){
                    return;
                }
                PlaybackList playback = new Gson().fromJson(json, PlaybackList.class);
                List<PlaybackList.PlaybackListInfo> AuditionInfoList = playback.getList();
                getView().showAuditionList(AuditionInfoList);
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onComplete() {

            }

        });
    }


    @Override
    public void getListContent(Map<String, Object> params) {
        // Both branches pass the same params, so the caller's map must suit whichever request the
        // view's isShowCertificate flag selects.
        if (getView().isShowCertificate()){
            getCertificateList(params);
        }else {
            getClassList(params);
        }
    }

    @Override
    public void saveBrowseCollege(int projectID) {
        // Delegates to the model with no callback, so nothing is reported back to the view.
        mModel.saveBrowseCollege(projectID);
    }


}
