/*
 * Declares only view calls for the personal page, a college title setter and a user info display
 * with a freeze-tips flag, while the model and presenter interfaces add nothing.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

public interface MyPageContract {
    interface Model extends IBaseModel{

    }
    interface View extends IBaseView{
        void setCollegeTtile();
        void showUserInfo(boolean isShowFreezeTips);
    }
    interface Presenter{

    }
}
