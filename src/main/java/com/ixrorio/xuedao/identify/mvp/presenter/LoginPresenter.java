/*
 * Runs the login screen's flow. getMyCertificate checks the input and the failure-count slider
 * gate, fetches the user's majors, remembers the first one and hands control to the view's
 * startToLogin. login parses the login response and, on success, goes through loginResultDeal to a
 * student-details request. getUseMoudule and getFaceCheck then choose between a face check and the
 * main screen. Results are written through the model and also into the MyApplication singleton.
 * saveUserInfo reads mMyMajorList, so getMyCertificate must have succeeded earlier on the same
 * presenter.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.mvp.contract.LoginContract;
import com.ixrorio.xuedao.identify.mvp.model.LoginModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View>
        implements LoginContract.Presenter {

    /**
     * Count of failed login attempts. getMyCertificate reloads it from the model before its check,
     * and saveFailureTimes changes it and writes it back, so the in-memory value follows the
     * stored one.
     */
    private int loginFailNum;
    /**
     * The first major returned by getMyCertificate, or an empty MyMajorList when none came back;
     * saveUserInfo takes the class id from it.
     */
    private MyMajor.MyMajorList mMyMajorList;

    @Override
    protected LoginContract.Model createModule() {
        return new LoginModel();
    }

    @Override
    public void login(final Map<String, Object> params, final boolean isSwitchMajorRequest) {
        addSubscribe(mModel.login(params)
                , new ApiCallBack<UserInfo>(getView(), 2
                , new TypeToken<BaseModel<UserInfo>>() {
        }.getType(), false, "正在登陆") {
            @Override
            public void onSuccess(String result, BaseModel<UserInfo> model) {
                if (getView() == null)
                    return;
                // The checks run in this order, so a body containing "error:" is reported as a
                // missing password and never counts as a failure. Only the "0" case and a nonzero
                // errorcode increment the failure count, and "1" sends the user to account
                // binding.
                if (result.contains("error:")) {
                    getView().showError(1, "请输入密码");
                    getView().hideLoadingDialog();
                } else if (result.equals("0")) {//账号密码错误
                    getView().showError(1, "账号或密码错误");
                    getView().hideLoadingDialog();
                    saveFailureTimes(false);
                } else if (result.equals("1")) {//未绑定账号
                    getView().showError(1, "请绑定学到培新账号~");
                    getView().hideLoadingDialog();
                    getView().navigatetoAccountBinding();
                } else if (model.getErrorcode() != 0) {
                    getView().showError(1, model.getErrormsg());
                    getView().hideLoadingDialog();
                    saveFailureTimes(false);
                } else//请求正确返回数据
                    loginResultDeal(model.getResult());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (getView() == null)
                    return;
                getView().showError(errorCode, message);
                getView().hideLoadingDialog();
            }
        });
    }

    @Override
    public void getMyCertificate(final String ticket, final int type, final boolean dontConfine) {
        // With dontConfine true, every input check and the slider gate are skipped and the request
        // goes straight out.
        if (!dontConfine) {
            if (TextUtil.isEmpty(getView().getUserName())) {
                getView().showToast("请输入账号");
                return;
            }
            if (TextUtil.isEmpty(getView().getPassword())) {
                getView().getPasswordState();
                return;
            }

            if (!getView().getLoginread()) {
                getView().showToast("请阅读并同意使用协议和隐私政策");
                return;
            }

            // The count is re-read from the model before the check. With webLoading false, a count
            // of 3 or more (for example after three "0" responses) shows the slider instead of
            // sending the request.
            loginFailNum = mModel.getFailureTimes();
            if (!getView().getWebLoading()) {
                if (loginFailNum >= 3) {
                    getView().showSlider();
                    return;
                }
            }
        }
        addSubscribe(mModel.getMyCertificate(ticket),
                new ApiCallBack<String>(getView(), 2, null, false, "正在登陆") {
                    @Override
                    public void onSuccess(String s, BaseModel<String> model) {
                        if (getView() == null)
                            return;
                        if (s.equals("0")) {//账号密码错误
                            getView().showError(1, "账号或密码输入错误");
                            getView().hideLoadingDialog();
                            saveFailureTimes(false);
                            return;
                        }
                        // The raw body is parsed directly, and the first major's subject code is
                        // handed to startToLogin.
                        MyMajor myMajor = new Gson().fromJson(s, MyMajor.class);
                        if (myMajor.getList().size() >= 1) {
                            mMyMajorList = myMajor.getList().get(0);
                            getView().startToLogin(type, myMajor.getList().get(0).getSubjectCode(), true);
                        } else {
                            // MyMajorList is an inner class, so it is created through an enclosing
                            // MyMajor. This keeps mMyMajorList non-null for saveUserInfo, while
                            // startToLogin receives an empty subject code.
                            MyMajor myMajor1 = new MyMajor();
                            mMyMajorList = myMajor1.new MyMajorList();
                            getView().startToLogin(type, "", true);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                        getView().hideLoadingDialog();
                    }
                });
    }

    //返回正确的用户信息
    @Override
    public void loginResultDeal(UserInfo userInfo) {
        //获取学生详情
        getStudentDetails(userInfo);
        // The student-details request is only started above; the view is updated at once, before
        // that response arrives.
        getView().updateUserInfo(userInfo, userInfo.getUser_arr());
    }

    //获取学生详情
    @Override
    public void getStudentDetails(final UserInfo userInfo) {
        Map<String, Object> params = new HashMap<>();
        // The request is keyed by the user's ID card number and major code.
        params.put("identityCard", userInfo.getUser_id_card());
        params.put("subjectCode", userInfo.getMajor_code());
        addSubscribe(mModel.requestStudentDetails(params),
                new ApiCallBack<String>(getView(), 2, null, false, "正在登陆") {
                    @Override
                    public void onSuccess(String s, BaseModel<String> model) {
                        if (s.equals("0") || s.contains("没有学生数据")) {
                            getView().showError(1, "没有学生数据");
                            getView().hideLoadingDialog();
                        } else {
                            StudentDetails details = GsonUtils.GsonToBean(s, StudentDetails.class);
                            StudentDetailsInfo temp = details.getExamDO();
                            // The top-level status is copied into examDO so the saved
                            // StudentDetailsInfo carries it; the view is told of success only
                            // after saving.
                            temp.setStatus(details.getStatus());
                            saveStudentDetails(temp);
                            getView().getStudentDetailsSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                        getView().hideLoadingDialog();
                    }
                });
    }

    //获取学生模块配置
    @Override
    public void getUseMoudule(Map<String, Object> params, final UserInfo user) {
        addSubscribe(mModel.getUseMoudule(params),
                new ApiCallBack<ProjectModule>(getView(), 2
                        , new TypeToken<BaseModel<ProjectModule>>() {
                }.getType(), true, "正在登陆") {
                    @Override
                    public void onSuccess(String s, BaseModel<ProjectModule> model) {
                        if (getView() == null)
                            return;
                        Gson gson = new Gson();
                        // The raw body, not the typed model, is parsed into ProjectModule.
                        // dontConfine is passed as false, so a face check can still be required.
                        final ProjectModule projectModule = gson.fromJson(s, ProjectModule.class);
                        getFaceCheck(user, projectModule, false);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() == null)
                            return;
                        getView().showError(errorCode, message);
                    }
                });
    }

    /**
     * face_check 中 im_id 为 188 时需要人脸识别；
     * veriface_classify 中 veriface_type 为 101 的项给出人脸检验方式 veriface_action
     */
    @Override
    public void getFaceCheck(UserInfo user, ProjectModule projectModule, boolean dontConfine) {
        // The module is saved before any decision, so it is stored whichever branch follows.
        saveProjectModule(projectModule);//项目模块信息保存

        int isFaceCheck = 0;
        // isFaceCheck becomes 1 if any entry has im_id 188.
        for (int i = 0; i < projectModule.getFace_check().size(); i++) {
            if (projectModule.getFace_check().get(i).getIm_id() != 191) {
                if (projectModule.getFace_check().get(i).getIm_id() == 188)
                    isFaceCheck = 1;
            }
        }
        int is_veriface_action = 0;
        // If several entries have type 101, the last one's action wins; with none, 0 is passed on.
        for (int i = 0; i < projectModule.getVeriface_classify().size(); i++) {
            if (projectModule.getVeriface_classify().get(i).getVeriface_type() == 101) {
                is_veriface_action = projectModule.getVeriface_classify().get(i).getVeriface_action();
            }
        }
        // On the face-check branch the user is not saved and the failure count is kept. Only the
        // other branch saves the user, resets the count to zero and opens the main screen.
        if (isFaceCheck != 0 && !dontConfine) {//需要人脸识别时跳转到人脸识别页面
            getView().navigatetoFaceCheck(user, is_veriface_action);
        } else {
            saveUserInfo(user);
            saveFailureTimes(true);
            getView().navigatetoMainActivity();//主页
        }
    }

    //保存用户信息
    @Override
    public void saveUserInfo(UserInfo user) {
        // The selected major combines the user's major and project fields with the class id of
        // mMyMajorList, with an empty string as its fourth argument.
        saveSelectedMajor(new SelectedMajor(user.getMajor_id(), user.getMajor_code(), user.getMajor_title(),
                "", mMyMajorList.getClass_id(), user.getUser_id(), user.getUser_project_name(), user.getUser_project_type()));
        user.setUser_id(user.getUser_id());
        // The user is stored through the model, then set on the application singleton together
        // with the logged-in flag.
        mModel.saveUserInfo(user);
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().setIsUserLogin(true);
    }

    //保存学生信息
    @Override
    public void saveStudentDetails(StudentDetailsInfo studentDetails) {
        // Each save method writes the same object to the model and to the matching field of
        // MyApplication, keeping the stored copy and the in-memory copy alike.
        mModel.saveStudentDetails(studentDetails);
        MyApplication.getInstance().setStudentDetailsInfo(studentDetails);
    }

    //保存专业信息
    @Override
    public void saveSelectedMajor(SelectedMajor selectedMajor) {
        mModel.saveSelectedMajor(selectedMajor);
        MyApplication.getInstance().setSelectedMajor(selectedMajor);
    }

    //保存项目模块
    @Override
    public void saveProjectModule(ProjectModule projectModule) {
        mModel.saveProjectModule(projectModule);
        MyApplication.getInstance().setProjectModule(projectModule);
    }

    @Override
    public ProjectModule getProjectModule() {
        return mModel.getProjectModule();
    }

    //记录失败次数
    @Override
    public void saveFailureTimes(boolean clear) {
        // clear resets the count to 0; otherwise it adds one (2 becomes 3). The model receives
        // both the flag and the new count.
        if (clear)
            loginFailNum = 0;
        else
            loginFailNum += 1;
        mModel.saveFailureTimes(clear, loginFailNum);
    }

    @Override
    public void loadSlider(WebView webView) {
        mModel.loadSlider(webView);
    }

    //显示权限说明
    @Override
    public void showPermissionExplain(Context context) {
        // A stored time of 0 means the explanation has never been shown.
        long peTime = mModel.getPETime();
        //缺少权限时，未记录时间或距上次弹出已满5天则弹出说明
        if (!(XXPermissions.isGranted(context, Permission.Group.STORAGE) && XXPermissions.isGranted(context, Permission.Group.CAMERA))) {
            // 432000000 ms is 5 × 86,400,000 ms. The time is saved before the dialog is shown, so
            // another call within five days shows nothing.
            if (peTime == 0 || System.currentTimeMillis() - peTime >= 432000000L) {//5天
                mModel.savePETime(System.currentTimeMillis());
                getView().showPermissionExplain();
            }
        }
    }
}
