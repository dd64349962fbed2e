/*
 * Declares a paged class list screen whose Model adds no methods beyond IBaseModel. The View shows
 * lists, column counts and classify labels built from category entries.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.Category;

import java.util.List;

public interface ClassPageContract {
    interface View extends IBaseView {

        void showClassList(List<?> classList);

        void setNumColumns(int numColumns);

        void showAddTask(int pageCount, int pageSize);

        void showClassifyView(String[] strings);
    }

    interface Model extends IBaseModel {
    }

    interface Presenter {

        void getClassList(int type, int id);

        void getSubjectList(int type, int id);

        void getClassClassify(List<Category.CategoryList> list);
    }
}
