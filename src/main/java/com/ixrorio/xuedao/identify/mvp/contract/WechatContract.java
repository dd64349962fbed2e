/*
 * Contracts for WeChat sign-in and account binding. The presenter starts authorisation, logs in
 * with a parameter map and calls wxBinding with a boolean flag and parameters. The view supplies
 * the context, user name and getLoginread flag, and receives the bound UserInfo or the unbinding
 * result. The model sends the login request as an Observable of the raw response body.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public interface WechatContract {
    interface Presenter {

        void wxAuthorize();

        void wxLogin(Map<String, Object> map);

        void wxBinding(boolean b, Map<String, Object> params);
    }

    interface View extends IBaseView {
        boolean getLoginread();

        String getUserName();

        Context getContext();

        void onWechatBindingSuccess(UserInfo wechatBindingResult);

        /**
         * Takes a HashMap, while the presenter's wxBinding takes a Map, with the same boolean
         * first.
         */
        void showAddBindingTask(boolean b, HashMap<String, Object> params);

        void onWechatUnBindingSuccess();
    }

    interface Model extends IBaseModel {
        Observable<ResponseBody> login(Map<String, Object> params);
    }
}
