/*
 * Defines the login flow's roles. The model mixes requests that return raw response streams
 * (login, student details, module use, certificate) with local getters and setters for failure
 * counts, user and student records, the project module, the selected major and a PE time. The view
 * supplies the typed credentials and the read-agreement state, and it offers navigation to
 * protocol signing, face check, learning notice, account binding and the main screen. The
 * presenter starts login, handles its result and passes the save calls through to the model, which
 * has matching signatures.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;
import android.webkit.WebView;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface LoginContract {
    interface Model extends IBaseModel {
        Observable<ResponseBody> login(Map<String, Object> parems);
        /**
         * Returns nothing, unlike the request methods, so any effect stays in the model and does
         * not come back as a stream.
         */
        void updateBaseUrl(String baseUrl);
        Observable<ResponseBody> requestStudentDetails(Map<String, Object> parems);
        int getFailureTimes();
        /**
         * Takes both a failure flag and a count, while the presenter's saveFailureTimes gets only
         * the flag, so the presenter must supply the count itself.
         */
        void saveFailureTimes(boolean isFailure, int faceTimes);
        void saveUserInfo(UserInfo userInfo);
        void saveStudentDetails(StudentDetailsInfo studentDetailsInfo);
        Observable<ResponseBody> getUseMoudule(Map<String, Object> parems);
        /**
         * This request takes a full URL string, while the other requests here take parameter maps.
         */
        Observable<ResponseBody> getMyCertificate(String url);
        void saveProjectModule(ProjectModule module);
        ProjectModule getProjectModule();
        void saveSelectedMajor(SelectedMajor selectedMajor);
        /**
         * The PE time is a long getter and setter pair without a key, while MyLearningPageContract
         * keeps a variant keyed by a String.
         */
        long getPETime();
        void savePETime(long time);
        void loadSlider(WebView webView);
    }
    interface View extends IBaseView {
        String getUserName();
        String getPassword();
        void getPasswordState();
        boolean getLoginread();
        /**
         * Carries the user, one student record, a protocol flag and the id, URL and title of a web
         * page in a single call.
         */
        void navigatetoSignatureProtocol(UserInfo userInfo, UserInfo.StudentInfo studentInfo, boolean isProtocol,
                                         int webid, String webUrl, String webTitle);
        void navigatetoFaceCheck(UserInfo userInfo, int faceType);
        void navigatetoLearningNotice(UserInfo userInfo, UserInfo.StudentInfo studentInfo, int protocolid);
        void navigatetoAccountBinding();
        void navigatetoMainActivity();
        boolean getWebLoading();
        void showPermissionExplain();
        void showAddPermissionExplainTask();
        void showMajorDialog(UserInfo userInfo);
        void showSignatureDialog(UserInfo.StudentInfo studentInfo);
        void getUserDetilsSuccess(UserInfo userInfo, UserInfo.StudentInfo infoList);
        void getStudentDetailsSuccess(UserInfo userInfo);
        /**
         * The view can start a login itself from a login type, a user name and an isMobile flag.
         */
        void startToLogin(int loginType,String userName,boolean isMobile);
        void updateUserInfo(UserInfo userInfo, List<UserInfo.StudentInfo> studentList);
        void showSlider();
    }
    interface Presenter {
        /**
         * Returns void, so the outcome reaches the screen only through the view's navigateto, show
         * and success callbacks.
         */
        void login(Map<String, Object> parems, boolean isLogin);
        void loginResultDeal(UserInfo userInfo);
        void getStudentDetails(UserInfo userInfo);
        void getUseMoudule(Map<String,Object> parems, UserInfo studentInfo);
        void getMyCertificate(String url,int modele,boolean isHomePage);
        /**
         * Takes a user, a project module and an isFaceCheck flag, while the view's
         * navigatetoFaceCheck takes a user and an int faceType.
         */
        void getFaceCheck(UserInfo userInfo, ProjectModule module, boolean isFaceCheck);
        void saveFailureTimes(boolean isFailure);
        void saveUserInfo(UserInfo userInfo);
        void saveStudentDetails(StudentDetailsInfo studentDetailsInfo);
        void saveProjectModule(ProjectModule module);
        ProjectModule getProjectModule();
        void saveSelectedMajor(SelectedMajor selectedMajor);
        /**
         * These are the only presenter methods here that take Android objects: a Context, and a
         * WebView that matches the model's loadSlider signature.
         */
        void showPermissionExplain(Context context);
        void loadSlider(WebView webView);
    }
}
