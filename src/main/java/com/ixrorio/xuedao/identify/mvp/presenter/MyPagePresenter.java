/*
 * Supplies MyPageModel through createModule and adds no behavior of its own beyond BasePresenter.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.mvp.contract.MyPageContract;
import com.ixrorio.xuedao.identify.mvp.model.MyPageModel;

public class MyPagePresenter extends BasePresenter<MyPageContract.Model,MyPageContract.View> implements MyPageContract.Presenter {
    @Override
    protected MyPageContract.Model createModule() {
        return new MyPageModel();
    }

}
