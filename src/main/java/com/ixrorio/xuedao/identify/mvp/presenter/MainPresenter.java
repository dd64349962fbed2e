/*
 * Refreshes the main screen's data: user details, student details and the project module
 * configuration, fetched singly, in parallel or chained for a major switch. Each parsed result
 * goes through a save method that writes it via the model and onto the MyApplication singleton.
 * The module and major-switch flows report their outcome through EventBusManager. Each event
 * carries a status string (deal_moudle, switch_fail, switch_nonet or switch_nofound) that tells
 * subscribers what happened.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.MainContract;
import com.ixrorio.xuedao.identify.mvp.model.MainModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View>
        implements MainContract.Presenter {

    @Override
    protected MainContract.Model createModule() {
        return new MainModel();
    }

    //用户信息
    @Override
    public void getUserDetails(Map<String, Object> params) {
        addSubscribe(mModel.requestUserDetails(params),
                new ApiCallBack<UserInfo>(getView(), 4
                        , new TypeToken<BaseModel<UserInfo>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(String s, BaseModel<UserInfo> model) {
                        // A body containing "error:" or exactly "0" is treated as a read failure;
                        // otherwise the user is parsed and saved.
                        if (s.contains("error:") || s.equals("0")) {
                            getView().showError(1, "用户信息读取失败");
                            getView().hideLoading();
                        } else {
                            UserInfo user = GsonUtils.GsonToBean(s, UserInfo.class);
                            // A user without a password is still saved after the tips are shown.
                            // Loading is hidden only in the two branches that stop at the view.
                            if (user.getIs_set_password() == 0) {//未设置密码
                                getView().showPasswordTips();
                                getView().hideLoading();
                            }
                            saveUserInfo(user);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getView().showError(1, msg);
                    }
                });
    }

    @Override
    public void getStudentDetails(Map<String, Object> params, int request) {
        // The request argument is passed through to ApiCallBack unchanged.
        addSubscribe(mModel.requestStudentDetails(params),
                new ApiCallBack<String>(getView(), request, null, true) {
                    @Override
                    public void onSuccess(String s, BaseModel<String> model) {
                        // A body mentioning missing student data or a plain "0" is rejected here
                        // before it reaches the parser.
                        if (s.contains("没有学生数据")) {//没有学生信息
                            getView().showError(1, "没有学生数据");
                        } else if (s.equals("0")) {//读取失败
                            getView().showError(1, "学生信息读取失败");
                        } else {
                            StudentDetails details = GsonUtils.GsonToBean(s, StudentDetails.class);
                            StudentDetailsInfo temp = details.getExamDO();
                            // The top-level status is copied onto examDO before it is saved.
                            temp.setStatus(details.getStatus());
                            saveStudentDetails(temp);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                    }
                });
    }

    //获取项目模块配置
    @Override
    public void getUseMoudule(Map<String, Object> params) {
        addSubscribe(mModel.requestUseMoudule(params),
                new ApiCallBack<ProjectModule>(getView(), 1
                        , new TypeToken<BaseModel<ProjectModule>>() {
                }.getType(), true, false) {
                    @Override
                    public void onSuccess(String s, BaseModel<ProjectModule> model) {
                        if (getView() == null)
                            return;
                        // A body of "0" posts switch_fail. Otherwise the module is saved and
                        // deal_moudle is posted before the protocol version is checked.
                        if (s.equals("0"))//没有学生模块信息
                            failureEvent();
                        else {
                            ProjectModule projectModule = new Gson().fromJson(s, ProjectModule.class);
                            saveProjectModule(projectModule);//项目模块信息保存
                            succeedEvent();
                            // A stored protocol of 1 takes the server's is_protocol_update without
                            // a dialog; otherwise a larger server value is stored and the dialog
                            // is shown. For example, stored 2 and server 3 shows the dialog and
                            // stores 3. Stored 1 and server 3 stores 3 without a dialog, and
                            // stored 3 with server 3 does nothing.
                            int userProtocol = mModel.getUserProtocol();
                            if (userProtocol == 1) {
                                mModel.saveUserProtocol(projectModule.getIs_protocol_update());
                            } else if (projectModule.getIs_protocol_update() > userProtocol) {//新协议
                                mModel.saveUserProtocol(projectModule.getIs_protocol_update());
                                getView().showUserProtocolDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                        // Error code 1003 posts switch_nonet; every other error posts switch_fail.
                        if (errorCode == 1003)
                            noNetEvent();
                        else
                            failureEvent();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    //切换专业
    @Override
    public void switchMajor(Map<String, Object> userParams, Map<String, Object> moudleParams, Map<String, Object> studentParams) {
        // concat subscribes to the module and student merge only after the user-details request
        // completes. merge lets those two responses arrive in either order, and all of them reach
        // the one callback below.
        addSubscribe(Observable.concat(mModel.requestUserDetails(userParams), Observable.merge(mModel.requestUseMoudule(moudleParams), mModel.requestStudentDetails(studentParams)))
                , new ApiCallBack<String>(getView(), 2, null, true, false) {
                    @Override
                    public void onSuccess(String s, BaseModel<String> model) {
                        // A "0" or missing-student body sets DEFAULT_STATE to 1, which stops
                        // onComplete from posting deal_moudle after a failure event.
                        if (s.equals("0")) {
                            //请求失败
                            DEFAULT_STATE = 1;
                            failureEvent();
                        } else if (s.contains("没有学生数据")) {//没有学生信息
                            getView().showError(1, "没有学生数据");
                            DEFAULT_STATE = 1;
                            nofoundEvent();
                        } else {
                            try {
                                // The three bodies share one callback, so each is recognised by a
                                // key it carries: is_set_password for user details,
                                // zs_online_study for the module and examDO for student details. A
                                // body with none of these keys is ignored, and one that is not
                                // JSON is only logged.
                                JSONObject json = new JSONObject(s);
                                if (json.has("is_set_password")) {
                                    UserInfo user = GsonUtils.GsonToBean(s, UserInfo.class);
                                    saveUserInfo(user);
                                }
                                if (json.has("zs_online_study")) {
                                    ProjectModule module = GsonUtils.GsonToBean(s, ProjectModule.class);
                                    saveProjectModule(module);
                                }
                                if (json.has("examDO")) {
                                    StudentDetails details = GsonUtils.GsonToBean(s, StudentDetails.class);
                                    StudentDetailsInfo temp = details.getExamDO();
                                    temp.setStatus(details.getStatus());
                                    saveStudentDetails(temp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                        if (errorCode == 1003)
                            noNetEvent();
                        else
                            failureEvent();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // deal_moudle is posted only when no failure branch set DEFAULT_STATE to 1
                        // during the stream.
                        if (DEFAULT_STATE == 0)
                            succeedEvent();
                    }
                });
    }

    //保存用户信息
    @Override
    public void saveUserInfo(UserInfo user) {
        user.setUser_id(user.getUser_id());
        mModel.saveUserInfo(user);
        // Unlike the login flow, the user's base_url is also handed to the model here.
        mModel.updateBaseUrl(user.getBase_url());
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().setIsUserLogin(true);
    }

    @Override
    public void deleteUserInfo(UserInfo user) {
        // Removes the stored user through the model and clears the application's logged-in flag.
        mModel.deleteUserInfo(user);
        MyApplication.getInstance().setIsUserLogin(false);
    }

    //保存学生信息
    @Override
    public void saveStudentDetails(StudentDetailsInfo studentDetails) {
        mModel.saveStudentDetails(studentDetails);
        MyApplication.getInstance().setStudentDetailsInfo(studentDetails);
        // setMobTag runs after every student-details save.
        setMobTag();
    }

    private void eventStart(String status) {
        // Every status event uses the same event code, so subscribers tell outcomes apart by the
        // status string.
        EventBusManager.postEvent(new Event<>(1118481, status));
    }

    //处理完成
    private void succeedEvent() {
        eventStart("deal_moudle");
    }

    //失败
    private void failureEvent() {
        eventStart("switch_fail");
    }

    //网络错误
    private void noNetEvent() {
        eventStart("switch_nonet");
    }

    //未找到学生信息
    private void nofoundEvent() {
        eventStart("switch_nofound");
    }

    //保存项目模块
    @Override
    public void saveProjectModule(ProjectModule projectModule) {
        mModel.saveProjectModule(projectModule);
        MyApplication.getInstance().setProjectModule(projectModule);
    }

    @Override
    public void setMobTag() {
    }

    //同时请求模块配置和学生详情
    public void getUseMoudule(Map<String, Object> params, Map<String, Object> studentParams) {
        Observable<ResponseBody> observable1 = mModel.requestUseMoudule(params);
        // delay shifts the student-details emission by five seconds after it arrives, while both
        // requests start on subscription. mergeDelayError holds back an error from either source
        // until the other has finished.
        Observable<ResponseBody> observable2 = mModel.requestStudentDetails(studentParams).delay(5, TimeUnit.SECONDS);
        addSubscribe(Observable.mergeDelayError(observable1, observable2),
                new ApiCallBack<Object>(getView(), 1
                        , new TypeToken<BaseModel<Object>>() {
                }.getType(), true, false) {
                    @Override
                    public void onSuccess(String result, BaseModel<Object> model) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    //先请求模块配置，成功后再请求学生详情
    public void switchMajor1(Map<String, Object> moduleParams, final Map<String, Object> studentParameter) {
        addSubscribe(mModel.requestUseMoudule(moduleParams)
                        .flatMap(new Function<ResponseBody, Observable<ResponseBody>>() {
                            @Override
                            public Observable<ResponseBody> apply(ResponseBody responseBody) throws Exception {
                                // bytes() reads the whole body, which OkHttp lets a caller consume
                                // only once, so it is turned into a string once here before
                                // parsing.
                                String s = new String(responseBody.bytes());
                                // A "0" body posts switch_fail and ends the chain with an error,
                                // so student details are never requested. Otherwise the module is
                                // saved and the student-details request replaces this stream.
                                if (s.equals("0")) {
                                    eventStart("switch_fail");
                                    return Observable.error(new Throwable("null ObservableSource"));
                                } else {
                                    ProjectModule projectModule = new Gson().fromJson(s, ProjectModule.class);
                                    saveProjectModule(projectModule);//项目模块信息保存
                                    return mModel.requestStudentDetails(studentParameter);
                                }
                            }
                        })
                , new ApiCallBack<List<StudentDetailsInfo>>(getView(), 2
                        , new TypeToken<BaseModel<List<StudentDetailsInfo>>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(String result, BaseModel<List<StudentDetailsInfo>> model) {
                        if (getView() != null) {
                            // A student response of "0" or one reporting missing data posts
                            // switch_fail. Otherwise the first entry of the parsed list is saved
                            // and deal_moudle is posted.
                            if (result.equals("0") || result.contains("没有学生数据"))
                                eventStart("switch_fail");
                            else {
                                List<StudentDetailsInfo> list = model.getList();
                                saveStudentDetails(list.get(0));
                                eventStart("deal_moudle");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() != null)
                            getView().showError(errorCode, message);
                        // switch_fail is posted whether or not the view is still attached.
                        eventStart("switch_fail");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    //保存浏览大学信息
    @Override
    public void saveBrowseCollege(int collegeID) {
        // Only the college id is passed to the model; nothing is set on MyApplication here.
        mModel.saveBrowseCollege(collegeID);
    }
}
