/*
 * Keeps the no-Wi-Fi watch flag in the base_data SPUtils store under no_wifi_watch, the same key
 * SettingModel reads and writes, and posts study logs through the shared API service.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.PlayerContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class PlayerModel implements PlayerContract.Model {
    @Override
    public void saveNoWifiWatch(boolean state) {
        SPUtils.getInstance("base_data").put("no_wifi_watch",state);
    }

    @Override
    public boolean getNoWifiWatch() {
        return SPUtils.getInstance("base_data").getBoolean("no_wifi_watch");
    }

    @Override
    public Observable<ResponseBody> requestStudyLogSave(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().postStudyLog(params);
    }
}
