/*
 * Feeds the learning page with network data: a learn summary, the learn list, subject types for a
 * teachId, and notices. It also keeps timestamps in the base_data SPUtils store. The notice
 * timestamp sits under one fixed key, while permission times build their key from the page name,
 * so each page gets its own slot. Fetched majors are saved through the DbFactory selected-major
 * helper.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningPageContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyLearningPageModel implements MyLearningPageContract.Model {
    @Override
    public Observable<ResponseBody> requestMyLearnData(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getMyLearnData(params);
    }

    @Override
    public Observable<ResponseBody> requestLearnList(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getLearnList(params);
    }

    @Override
    public Observable<ResponseBody> requestSubjectType(int teachId) {
        return ApiManager.getInstance().getApiService().getSubjectType(teachId);
    }

    @Override
    public void saveNoticeTime(long time) {
        // Stores the current clock reading in milliseconds, which getNoticeTime reads back.
        SPUtils.getInstance("base_data").put("notice_today_time", System.currentTimeMillis());
    }

    @Override
    public long getNoticeTime() {
        return SPUtils.getInstance("base_data").getLong("notice_today_time");
    }

    @Override
    public Observable<ResponseBody> requestNotice(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getNoticeList(params);
    }

    @Override
    public void saveSelectedMajor(SelectedMajor selectedMajor) {
        DbFactory.getInstance().getSelectedMajorDbHelper().saveOrUpdateSelectedMajor(selectedMajor);
    }

    @Override
    public void savePETime(String page, long time) {
        // Example: page "home" gives the key permission_time_home. LoginModel uses
        // permission_time_login, so passing "login" here would share its value.
        SPUtils.getInstance("base_data").put("permission_time_" + page, time);
    }

    @Override
    public long getPETime(String page) {
        return SPUtils.getInstance("base_data").getLong("permission_time_" + page);
    }
}
