/*
 * Supplies the main screen with the user and student detail requests, the module-use request, and
 * storage for their results. Fetched records are written through DbFactory helpers, while the
 * small flags for the browsed college and the user-protocol choice go to the base_data SPUtils
 * store as ints. updateBaseUrl writes the same static AppConstants.BaseUrl_2 field that LoginModel
 * writes, so whichever call runs last sets the value everyone sees.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.app.AppConstants;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.MainContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MainModel implements MainContract.Model {
    @Override
    public Observable<ResponseBody> requestUserDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().userDetails(params);
    }

    @Override
    public void updateBaseUrl(String baseUrl) {
        AppConstants.BaseUrl_2 = baseUrl;
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        DbFactory.getInstance().getUserDbHelper().saveOrUpdateUserInfo(userInfo);
    }

    @Override
    public void deleteUserInfo(UserInfo userInfo) {
        // Removes the given user record through the same helper that saveUserInfo writes to.
        DbFactory.getInstance().getUserDbHelper().deleteUserInfo(userInfo);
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
    public Observable<ResponseBody> requestUseMoudule(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().useMoudule(params);
    }

    @Override
    public void saveProjectModule(ProjectModule projectModule) {
        DbFactory.getInstance().getProjectMoudleDbHelper().saveOrUpdateProjectMoudle(projectModule);
    }

    @Override
    public void saveBrowseCollege(int college) {
        SPUtils.getInstance("base_data").put("browse_college", college);
    }

    @Override
    public void saveUserProtocol(int selected) {
        // Stored as an int under user_protocol, the key getUserProtocol reads, so callers must
        // compare against the same int values they save.
        SPUtils.getInstance("base_data").put("user_protocol", selected);
    }

    @Override
    public int getUserProtocol() {
        return SPUtils.getInstance("base_data").getInt("user_protocol");
    }
}
