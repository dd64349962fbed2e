/*
 * Backs the login flow using three stores. Network calls on the shared API service handle login,
 * certificate, module and student detail lookups. DbFactory helpers save or update the user, the
 * project module, the student details and the selected major. The SPUtils store named base_data
 * keeps the login failure count and a permission timestamp. The model also rewrites the static
 * AppConstants.BaseUrl_2 field and points a WebView at the API service's slider address. Network
 * calls return raw-body Observables for the caller to parse.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import android.webkit.WebView;

import com.ixrorio.xuedao.identify.app.AppConstants;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.LoginContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<ResponseBody> login(Map<String, Object> pramMap) {
        return ApiManager.getInstance().getApiService().login(pramMap);
    }

    @Override
    public Observable<ResponseBody> getMyCertificate(String params) {
        return ApiManager.getInstance().getApiService().getMyCertificate(params);
    }

    @Override
    public Observable<ResponseBody> getUseMoudule(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().useMoudule(params);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        DbFactory.getInstance().getUserDbHelper().saveOrUpdateUserInfo(userInfo);
    }

    @Override
    public void updateBaseUrl(String baseUrl) {
        // Writes a static field shared by the whole process, so the new value replaces the old one
        // for every later reader, not just for this model.
        AppConstants.BaseUrl_2 = baseUrl;
    }

    @Override
    public void saveProjectModule(ProjectModule projectModuleBean) {
        DbFactory.getInstance().getProjectMoudleDbHelper().saveOrUpdateProjectMoudle(projectModuleBean);
    }

    @Override
    public ProjectModule getProjectModule() {
        return DbFactory.getInstance().getProjectMoudleDbHelper().querProjectMoudle();
    }

    @Override
    public void saveFailureTimes(boolean success, int times) {
        // Stores times under login_fail, the same key getFailureTimes reads back, so the two must
        // change together.
        SPUtils.getInstance("base_data").put("login_fail", times);
    }

    @Override
    public int getFailureTimes() {
        // Returns the stored failure count, 0 when nothing has been saved yet (SPUtils gives -1).
        return Math.max(0, SPUtils.getInstance("base_data").getInt("login_fail"));
    }

    @Override
    public void loadSlider(WebView webView) {
        // sliderUrl is read as a field of the service object rather than called as a request, and
        // the WebView is told to load it directly.
        webView.loadUrl(ApiManager.getInstance().getApiService().sliderUrl);
    }

    @Override
    public void savePETime(long time) {
        SPUtils.getInstance("base_data").put("permission_time_login", time);
    }

    @Override
    public long getPETime() {
        // Pairs with savePETime through the permission_time_login key.
        return SPUtils.getInstance("base_data").getLong("permission_time_login");
    }

    @Override
    public Observable<ResponseBody> requestStudentDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().studentDetails(params);
    }

    @Override
    public void saveStudentDetails(StudentDetailsInfo studentDetailsInfo) {
        DbFactory.getInstance().getStudentDetailsHelper().saveOrUpdate(studentDetailsInfo);
    }

    @Override
    public void saveSelectedMajor(SelectedMajor selectedMajor) {
        DbFactory.getInstance().getSelectedMajorDbHelper().saveOrUpdateSelectedMajor(selectedMajor);
    }
}
