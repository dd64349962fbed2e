/*
 * Backs the settings screen. It logs out through the API service by user id, removes or saves the
 * user record through the DbFactory user helper, and keeps three booleans in the base_data SPUtils
 * store. The no_wifi_watch key is shared with PlayerModel, so a change made here changes what the
 * player reads.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.SettingContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SettingModel implements SettingContract.Model {
    @Override
    public Observable<ResponseBody> logout(int id) {
        return ApiManager.getInstance().getApiService().logout(id);
    }

    @Override
    public void deleteUserInfo() {
        // Passes null as the record, unlike MainModel.deleteUserInfo, which passes a specific
        // user. What null selects is decided by the helper.
        DbFactory.getInstance().getUserDbHelper().deleteUserInfo(null);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        DbFactory.getInstance().getUserDbHelper().saveOrUpdateUserInfo(userInfo);
    }

    @Override
    public void saveNoWifiWatch(boolean state) {
        SPUtils.getInstance("base_data").put("no_wifi_watch",state);
    }

    @Override
    public void saveNoWifiDownload(boolean state) {
        SPUtils.getInstance("base_data").put("no_wifi_download",state);
    }

    @Override
    public boolean getNoWifiWatch() {
        return SPUtils.getInstance("base_data").getBoolean("no_wifi_watch");
    }

    @Override
    public boolean getNoWifiDownload() {
        return SPUtils.getInstance("base_data").getBoolean("no_wifi_download");
    }

    @Override
    public void saveFaceCollectWarm(boolean isRemember) {
        SPUtils.getInstance("base_data").put("face_collect_warm",isRemember);
    }
}
