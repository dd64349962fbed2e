/*
 * Loads the signed-in student's details and then their major list through two chained GET
 * requests, and reports the combined result to a StudentLisenter. The constructor reads the id
 * card, major code and project id from the "user_base_data" preferences once, so later changes to
 * them are not seen by this instance. requestDetailsInfo is the entry point: it stores the parsed
 * details in a field and only then starts requestMajor, whose success hands both results to the
 * listener. An error or a rejected response from either request ends in onStudentFailure instead.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.myinterface.StudentLisenter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 获取学生信息帮助类
 */
public class StudentInfoHelper {

    private Context mContext;

    // Helper 处理的view
    private RelativeLayout mParentLayout;

    public MyApplication mMyApplication;
    private SharedPreferences mShared;
    private String userAccount;
    private String majorCode;
    private String projectIdBj;

    // 学生接口回调
    private StudentLisenter mStudentLisenter;

    public StudentInfoHelper(Context context, RelativeLayout parentLayout, StudentLisenter lisenter) {
        mContext = context;
        mParentLayout = parentLayout;

        // The cast requires the app's Application class to be MyApplication, otherwise a
        // ClassCastException is thrown here.
        mMyApplication = (MyApplication) mContext.getApplicationContext();
        mShared = mContext.getSharedPreferences("user_base_data", 0);
        // Missing keys fall back to empty strings, which are then sent in the URL and parameters
        // as they are.
        userAccount = mShared.getString("student_id_card", "");
        majorCode = mShared.getString("user_major_code", "");
        projectIdBj = mShared.getString("project_id_bj", "");

        mStudentLisenter = lisenter;
    }

    /**
     * Set by the details request and read later by the major callback, which is what joins the two
     * requests' results.
     */
    private StudentDetails studentDetails;
    private int userId;
    private int projectType;

    /**
     * 获取学生详情
     */
    public void requestDetailsInfo(final View unusualView, final View.OnClickListener onClickListener) {
        // The student's id card fills the first placeholder and the major code the second, so the
        // order must match the format string.
        String url = String.format(RequestUrl.DETAILS_INFO, userAccount, majorCode);
        Map<String, String> params = new HashMap<>();
        XUtil.Get(url, params, new MyCallBack(mContext, mParentLayout, true, true, true, unusualView, "学习") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // These plain-text replies mean no student was found, and they are checked before
                // parsing so they never reach Gson.
                if (result.equals("0") || result.contains("没有学生数据")) {
                    mStudentLisenter.onStudentFailure();
                    return;
                }
                Gson gson = new Gson();
                studentDetails = gson.fromJson(result, StudentDetails.class);
                // The major request starts only after the details are stored, so its success
                // callback can pass both results along.
                requestMajor(unusualView, onClickListener);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                mStudentLisenter.onStudentFailure();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success, error or cancel alike, so the caller's retry listener is
                // attached to reload in every case.
                reload.setOnClickListener(onClickListener);
            }
        });
    }

    /**
     * 获取专业
     */
    private void requestMajor(final View unusualView, final View.OnClickListener onClickListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id_card", userAccount);
        params.put("class_id_bj", projectIdBj);
        XUtil.Get(RequestUrl.MY_MAJOR_LIST2, params, new MyCallBack(mContext, mParentLayout, true, true, unusualView, "") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                MyMajor myMajor = gson.fromJson(result, MyMajor.class);
                // A reply that parses but has a status other than 1 still counts as a failure.
                if (myMajor.getStatus() != 1) {
                    mStudentLisenter.onStudentFailure();
                    return;
                }
                // Hands over the details saved by the earlier request together with the major
                // list.
                mStudentLisenter.onStudentSuccess(studentDetails, myMajor);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                mStudentLisenter.onStudentFailure();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                reload.setOnClickListener(onClickListener);
            }
        });
    }
}
