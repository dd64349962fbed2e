/*
 * Defines a password change: the presenter takes request parameters and the new password, the
 * model returns the raw response stream, and the view is told the result.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface PasswordContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> dealPassword(Map<String, Object> parems);
    }

    interface View extends IBaseView{
        void showDealPasswordResult();
    }

    interface Presenter{
        /**
         * newPwd is passed apart from the map, so the presenter has it separately from the request
         * parameters.
         */
        void dealPassword(Map<String, Object> parems,String newPwd);
    }
}
