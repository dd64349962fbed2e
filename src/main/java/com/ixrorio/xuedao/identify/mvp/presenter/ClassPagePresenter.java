/*
 * Fetches either a class list or a subject list for one page of a paged class screen, and turns a
 * category list into labels plus a column count for the view. Both fetches build a request map
 * from the globally selected major's project type and the caller's level. They send it through a
 * shared ClassModel, parse the JSON array in the callback and pick the entry at currentPage. The
 * view is only updated inside those asynchronous callbacks, so results arrive after the calling
 * method has returned.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.mvp.contract.ClassContract;
import com.ixrorio.xuedao.identify.mvp.contract.ClassPageContract;
import com.ixrorio.xuedao.identify.mvp.model.ClassModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pairs the class model contract with the page-level view contract, so it reuses ClassModel's
 * requests while reporting to a different view than ClassPresenter.
 */
public class ClassPagePresenter extends BasePresenter<ClassContract.Model, ClassPageContract.View> implements ClassPageContract.Presenter {


    @Override
    protected ClassContract.Model createModule() {
        return new ClassModel();
    }

    @Override
    public void getClassList(int projectType,final int currentPage) {
        // The server's project_type comes from the selected major, while the method's own
        // projectType argument is sent as search_class_level instead.
        int projectType2= MyApplication.getInstance().getSelectedMajor().getSelected_project_type();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("project_type", projectType2);
        requestMap.put("search_class_level", projectType);
        addSubscribe(mModel.requestClassList(requestMap),
                new ApiCallBack(getView(), 1, null, true) {

                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        // A response of "0" ends the callback without touching the view, so the
                        // page keeps whatever it showed before.
                        if (response.equals("0")) {
                            return;
                        }
                        List<ClassList> classLists = GsonUtils.GsonToBean(response, new TypeToken<List<ClassList>>() {
                        }.getType());

                        // currentPage indexes the parsed array directly, so page 0 reads the first
                        // ClassList; an entry whose class count is 0 leaves the view unchanged.
                        if (classLists.get(currentPage).getClass_num() == 0) {
                            return;
                        }

                        List<ClassListInfo> classListInfos=classLists.get(currentPage).getClass_list();
                        getView().showClassList(classListInfos);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    @Override
    public void getSubjectList(int projectType,final int currentPage) {
        int projectType2= MyApplication.getInstance().getSelectedMajor().getSelected_project_type();
        // This request also carries the logged-in user's id, which getClassList does not send.
        int userId= MyApplication.getInstance().getUserInfo().getUser_id();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("user_id", userId);
        requestMap.put("project_type", projectType2);
        requestMap.put("search_class_level", projectType);
        addSubscribe(mModel.requestSubjectList(requestMap),
                new ApiCallBack(getView(), 1, null, true) {

                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        // Unlike getClassList, both no-data cases here, a "0" response and a page
                        // whose subject count is 0, show the empty view with the same message.
                        if (response.equals("0")) {
                            getView().showEmptyView("暂无学习内容~");
                            return;
                        }
                        List<SubjectObject> subjectObjects = GsonUtils.GsonToBean(response, new TypeToken<List<SubjectObject>>() {
                        }.getType());

                        if (subjectObjects.get(currentPage).getSubject_num() == 0) {
                            getView().showEmptyView("暂无学习内容~");
                            return;
                        }

                        // The subject entries go to the same showClassList view method that
                        // getClassList uses.
                        List<SubjectList.SubjectListInfo> subjectlists = subjectObjects.get(currentPage).getSubject_list();
                        getView().showClassList(subjectlists);

                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    @Override
    public void getClassClassify(List<Category.CategoryList> categoryLists) {
        // Collects only the level titles, in the same order as categoryLists, so position i in the
        // array matches category i.
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < categoryLists.size(); i++) {
            strings.add(categoryLists.get(i).getClass_level_title());
        }
        String[] array = (String[]) strings.toArray(new String[strings.size()]);
        // The first title's length alone decides the layout: a four-character first title gives 3
        // columns, a two-character one gives 4, and an empty list also falls to 4 while an empty
        // array is still shown.
        if (array.length != 0 && array[0].length() > 2) {
            getView().setNumColumns(3);
        } else {
            getView().setNumColumns(4);
        }
        getView().showClassifyView(array);

    }
}
