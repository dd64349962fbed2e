/*
 * Backs the settings screen: the two no-Wi-Fi preferences and user-info saves are passed through
 * to the model, and logout goes to the server. logout subscribes the model's request through
 * ApiCallBack. Only a reply that signals success leads to dealExitAccount, which deletes the
 * stored user info, clears the login flag on the application singleton, posts a "logout" event on
 * the event bus, and then asks the view to finish its activity.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.SettingContract;
import com.ixrorio.xuedao.identify.mvp.model.SettingModel;

public class SettingPresenter extends BasePresenter<SettingContract.Model, SettingContract.View> implements SettingContract.Presenter {

    @Override
    protected SettingContract.Model createModule() {
        return new SettingModel();
    }


    @Override
    public void logout(int uidCode) {

        addSubscribe(mModel.logout(uidCode), new ApiCallBack(getView(), 2, null, true,false) {
            @Override
            public void onSuccess(String json, BaseModel model) {
                // Reply bodies containing "error" count as failures; substring(6) drops the first
                // six characters and shows the rest as the message.
                if(json.contains("error")){
                    getView().showError(1,json.substring(6));
                }
                else {
                    // A body of exactly "0" is a failure; any other body without "error" counts as
                    // success.
                    if (json.equals("0")) {
                        getView().showError(1, "退出登录失败");
                    } else {
                        getView().showError(0, "退出登录成功");
                        // Local account state is cleared only on this success path, so a failed
                        // server logout leaves the user signed in.
                        dealExitAccount();
                    }
                }

            }

            @Override
            public void onError(int resultCode, String msg) {
                getView().showError(1,"退出登录失败");
            }
        });
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        this.mModel.saveUserInfo(userInfo);
        // Stored both through the model and on the application singleton, so later readers of
        // either source see the same user.
        MyApplication.getInstance().setUserInfo(userInfo);
    }

    @Override
    public void saveNoWifiWatch(boolean noWifiWatch) {
        this.mModel.saveNoWifiWatch(noWifiWatch);
    }

    @Override
    public void saveNoWifiDownload(boolean noWifiDownload) {
        this.mModel.saveNoWifiDownload(noWifiDownload);
    }

    @Override
    public boolean getNoWifiWatch() {
        return this.mModel.getNoWifiWatch();
    }

    @Override
    public boolean getNoWifiDownload() {
        return this.mModel.getNoWifiDownload();
    }

    @Override
    public void dealExitAccount() {
        mModel.deleteUserInfo();
        MyApplication.getInstance().setIsUserLogin(false);
        // The event goes out before the activity finishes, so subscribers learn of the logout even
        // though this screen is closing.
        EventBusManager.postEvent(new Event<String>(1118481,"logout"));
        getView().finishActivity();
    }
}
