/*
 * Defines the main screen's roles. The model requests user details, student details and module use
 * as raw response streams, and it also saves or deletes local user, student, module, protocol and
 * browsed-college state. The view handles re-login, freeze and password tips, the user protocol
 * dialog and navigation to password settings. The presenter's save and delete methods have the
 * same signatures as the model's.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface MainContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestUserDetails(Map<String, Object> parems);
        Observable<ResponseBody> requestStudentDetails(Map<String, Object> parems);
        Observable<ResponseBody> requestUseMoudule(Map<String, Object> parems);
        void updateBaseUrl(String baseUrl);
        void deleteUserInfo(UserInfo userInfo);
        void saveUserInfo(UserInfo userInfo);
        void saveStudentDetails(StudentDetailsInfo studentDetailsInfo);
        void saveProjectModule(ProjectModule module);
        /**
         * The protocol read state is stored as an int, not a boolean, through this setter and
         * getter pair.
         */
        void saveUserProtocol(int isRead);
        int getUserProtocol();
        void saveBrowseCollege(int id);
    }

    interface View extends IBaseView{
        void reLogin();
        void showFreezeTips();
        void showPasswordTips();
        void showUserProtocolDialog();
        /**
         * saveBrowseCollege appears on the model, the view and the presenter, each time with the
         * same int id.
         */
        void saveBrowseCollege(int id);
        void navigatetoPasswordSetting();
    }
    interface Presenter{
        void getUserDetails(Map<String, Object> parems);
        /**
         * Unlike the model's requestStudentDetails, this also takes a pageIndex alongside the map.
         */
        void getStudentDetails(Map<String, Object> parems, int pageIndex);
        void getUseMoudule(Map<String, Object> parems);
        void saveUserInfo(UserInfo userInfo);
        void saveStudentDetails(StudentDetailsInfo studentDetailsInfo);
        void deleteUserInfo(UserInfo userInfo);
        void saveProjectModule(ProjectModule module);
        void saveBrowseCollege(int id);
        void setMobTag();
        /**
         * Takes three separate parameter maps, named for directories, projects and students.
         */
        void switchMajor(Map<String, Object>directeries, Map<String, Object>projects, Map<String, Object>students);
    }
}
