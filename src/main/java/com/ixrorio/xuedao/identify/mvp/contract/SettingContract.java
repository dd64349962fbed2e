/*
 * Contracts for a settings screen. The presenter reads and saves the no-Wi-Fi watch and download
 * preferences, saves user info and handles logout and account exit. The model does the storage and
 * sends the logout request as an Observable of the raw response body. The view only shows an exit
 * dialog and closes itself.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface SettingContract {
    interface Presenter {

        boolean getNoWifiWatch();

        void saveNoWifiWatch(boolean currentNoneWifiSetting);

        void logout(int userId);

        boolean getNoWifiDownload();

        void saveNoWifiDownload(boolean currentNoneWifiSetting);

        void saveUserInfo(UserInfo info);

        void dealExitAccount();
    }

    interface View extends IBaseView {
        void showExitDialog();

        void finishActivity();
    }

    interface Model extends IBaseModel {

        boolean getNoWifiWatch();

        void saveNoWifiWatch(boolean currentNoneWifiSetting);

        Observable<ResponseBody> logout(int userId);

        boolean getNoWifiDownload();

        void saveNoWifiDownload(boolean currentNoneWifiSetting);

        void saveUserInfo(UserInfo info);

        /**
         * Declared on the model only; no presenter method takes this flag.
         */
        void saveFaceCollectWarm(boolean currentFaceCollect);

        void deleteUserInfo();
    }
}
