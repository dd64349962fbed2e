/*
 * Loads the tab data for the class screen: either a class list or a subject list for the selected
 * major, followed by the category list that fills the tab fragments. getClassList and
 * getSubjectList each parse their JSON array, show the tab bar only when there are at least two
 * entries, and hand the entries to setTabLayout. Each then starts getClassCategory with the same
 * project type. When reached this way, setFragment therefore runs only after setTabLayout.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.mvp.contract.ClassContract;
import com.ixrorio.xuedao.identify.mvp.model.ClassModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassPresenter extends BasePresenter<ClassContract.Model, ClassContract.View> implements ClassContract.Presenter {

    @Override
    protected ClassContract.Model createModule() {
        return new ClassModel();
    }


    @Override
    public void getClassList() {
        // Read once and captured by the callback, so the category request uses this project type
        // even if the selection changes before the response arrives.
        int projectType= MyApplication.getInstance().getSelectedMajor().getSelected_project_type();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("project_type", projectType);
        addSubscribe(mModel.requestClassList(requestMap),
                new ApiCallBack(getView(), 1, null, true) {

                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        // A "0" response reports through showError and stops before the tab and
                        // category steps.
                        if (response.equals("0")) {
                            getView().showError(1,"暂无学习内容");
                            return;
                        }
                        List<ClassList> classLists = GsonUtils.GsonToBean(response, new TypeToken<List<ClassList>>() {
                        }.getType());
                        // Zero or one entry hides the tab bar, e.g. a single class list hides it
                        // and two show it; setTabLayout still receives the list either way.
                        if (classLists.size()<=1)
                            getView().hideTabLyout();
                        else
                            getView().showTabLayout();

                        getView().setTabLayout(classLists);
                        // The category request is chained here, so it only starts after a non-"0"
                        // list response has been parsed.
                        getClassCategory(projectType);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    @Override
    public void getSubjectList() {
        int projectType= MyApplication.getInstance().getSelectedMajor().getSelected_project_type();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("project_type", projectType);
        // Same flow as getClassList; only the model request and the parsed element type,
        // SubjectObject, differ.
        addSubscribe(mModel.requestSubjectList(requestMap),
                new ApiCallBack(getView(), 1, null, true) {

                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        if (response.equals("0")) {
                            getView().showError(1,"暂无学习内容");
                            return;
                        }
                        List<SubjectObject> subjectObjects = GsonUtils.GsonToBean(response, new TypeToken<List<SubjectObject>>() {
                        }.getType());

                        if (subjectObjects.size()<=1)
                            getView().hideTabLyout();
                        else
                            getView().showTabLayout();

                        getView().setTabLayout(subjectObjects);
                        getClassCategory(projectType);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }


    @Override
    public void getClassCategory(int projectType) {
        // Unlike the list calls, this callback is given a TypeToken for a BaseModel wrapping a
        // category list, so the parsed object arrives as model and the list is read from it rather
        // than from the raw response string.
        addSubscribe(mModel.requestClassCategory(projectType),
                new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<Category.CategoryList>>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        // A "0" response shows the data-error view instead of building fragments.
                        if (response.equals("0")) {
                            getView().showDataErrorView("学习内容加载失败");
                            return;
                        }
                        List<Category.CategoryList> categoryLists = (List<Category.CategoryList>) model.getList();
                        getView().setFragment(categoryLists);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

}
