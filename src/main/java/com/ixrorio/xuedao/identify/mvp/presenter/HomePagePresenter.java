/*
 * Loads the home page data: the college list, the subject list and the class list are each
 * requested through the model, and the parsed results are handed to the view. Subjects and classes
 * arrive in groups; each is flattened into one list and capped at six entries, with a flag telling
 * the view whether more exist. showSubjectPrice reads the stored project module from the local
 * database, and showListData hands control back to the view's getCollegeList.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.mvp.contract.HomePageContract;
import com.ixrorio.xuedao.identify.mvp.model.HomePageModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePagePresenter extends BasePresenter<HomePageContract.Model, HomePageContract.View> implements HomePageContract.Presenter {
    @Override
    protected HomePageContract.Model createModule() {
        return new HomePageModel();
    }

    @Override
    public void getCollegeList(Map<String, Object> map) {
        addSubscribe(mModel.requestCollegeList(map), new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                LearnCollege learnCollege = GsonUtils.GsonToBean(data, LearnCollege.class);
                // Any status other than "success" shows the empty view instead of the lists.
                if(!learnCollege.getStatus().equals("success")){
                    getView().showEmptyView("暂无学习内容~");
                }else{
                    // Both lists come from the same response; the school list is shown first, then
                    // the user's certificate list.
                    List<LearnCollege.LearnCollegeInfo> mycertificateList = learnCollege.getData().getMy_certificate();
                    List<LearnCollege.LearnCollegeInfo> learnCollegeList = learnCollege.getData().getSchool_list();
                    getView().showCollegeList(learnCollegeList);
                    getView().showMyCollegeList(mycertificateList);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }

    @Override
    public void getSubjectList(Map<String, Object> map) {
        addSubscribe(mModel.requestSubjectList(map), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<SubjectObject>>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                // A data value of "0" means there is nothing to show, so the view is left
                // untouched.
                if(data.equals("0")) return;
                List<SubjectObject> subjectListGroup = GsonUtils.jsonToList(data, SubjectObject.class);
                List<com.ixrorio.xuedao.identify.domain.SubjectList.SubjectListInfo> subjectList = new ArrayList<>();
                // Flattens the groups in order, so subjects keep their group order, then their
                // order within each group.
                for (int i = 0; i < subjectListGroup.size(); i++) {
                    for (int j = 0; j < subjectListGroup.get(i).getSubject_list().size(); j++) {
                        subjectList.add(subjectListGroup.get(i).getSubject_list().get(j));
                    }
                }
                // Example: three groups of three subjects give 9 entries; only the first 6 are
                // shown and the more button is enabled. With 6 or fewer, all are shown and it is
                // hidden.
                if(subjectList.size()>6){
                    subjectList = subjectList.subList(0, 6);
                    getView().ShowHiddenMoreSubject(true);
                }else if(subjectList.size() <= 6){
                    getView().ShowHiddenMoreSubject(false);
                }
                getView().showSubjectList(subjectList);
            }
            @Override
            public void onError(int code, String errorMsg) {
                if(getView() != null) getView().showError(code, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getClassList(Map<String, Object> map) {
        addSubscribe(mModel.requestClassList(map), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<SubjectObject>>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                if(data.equals("0")) return;
                Gson gson = new Gson();
                // The class data is parsed here with its own list type rather than through
                // GsonUtils.
                List<ClassList> classListGroup = gson.fromJson(data, new TypeToken<List<ClassList>>() {
                }.getType());
                List<com.ixrorio.xuedao.identify.domain.ClassListInfo> classLists = new ArrayList<>();
                // Flattens the groups the same way as the subjects, preserving group order.
                for (int i = 0; i < classListGroup.size(); i++) {
                    for (int j = 0; j < classListGroup.get(i).getClass_list().size(); j++) {
                        classLists.add(classListGroup.get(i).getClass_list().get(j));
                    }
                }
                // Uses the same six-entry cap and more flag as the subject list.
                if(classLists.size()>6){
                    classLists = classLists.subList(0, 6);
                    getView().ShowHiddenMoreClass(true);
                }else if(classLists.size() <= 6){
                    getView().ShowHiddenMoreClass(false);
                }

                getView().showClassList(classLists);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The refresh layout is restored on both error and completion, and the error path
                // checks for a detached view first.
                if(getView() != null){
                    getView().showError(code, errorMsg);
                    getView().showRefreshLayouyt();
                }
            }

            @Override
            public void onComplete() {
                getView().showRefreshLayouyt();
            }
        });
    }

    @Override
    public void showListData() {
        getView().getCollegeList();
    }

    @Override
    public boolean showSubjectPrice() {
        //判断是否用户权限
        ProjectModule project = DbFactory.getInstance().getProjectMoudleDbHelper().querProjectMoudle();
        // Returns true on the first subject detail whose im_id is 230; returns false for an empty
        // list or no match.
        for (int i = 0; i <project.getSubject_detail().size() ; i++) {
            if(project.getSubject_detail().get(i).getIm_id() == 230){
                return true;
            }
        }
        return false;
    }
}
