/*
 * Declares the contract for a class listing screen. The Presenter starts loads of class lists,
 * subject lists and categories, and the Model issues the matching requests as raw ResponseBody
 * streams. The View receives the categories as fragments and tabs.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.Category;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ClassContract {
    interface View extends IBaseView {

        void setFragment(List<Category.CategoryList> categoryList);

        void setTabLayout(List<?> list);

        void showTabLayout();

        void hideTabLyout();

        void showAddTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestClassList(Map<String, Object> requestMap);

        Observable<ResponseBody> requestSubjectList(Map<String, Object> requestMap);

        Observable<ResponseBody> requestClassCategory(int classType);
    }

    interface Presenter {

        /**
         * The list loaders take no arguments, so the request maps the Model needs must be built
         * inside the implementation.
         */
        void getClassList();

        void getClassCategory(int classType);

        void getSubjectList();
    }
}
