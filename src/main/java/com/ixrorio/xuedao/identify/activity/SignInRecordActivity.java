/*
 * Lists a student's sign-in records. The launching Intent supplies the subject id and a
 * StudentDetailsInfo extra, and the application supplies the project type and user id; together
 * they build a GET request. The success callback parses a JSON array into SignInRecord objects and
 * hands them to SignInRecordAdapter for the ListView, or shows the empty view when the array is
 * empty. The reload view is wired after each request and reruns that same request.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.SignInRecordAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.SignInRecord;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class SignInRecordActivity extends BaseActivity {

    private ImageButton backBtn;
    private ListView mListView;

    private List<SignInRecord> mSignInRecord;
    private SignInRecordAdapter mSignInRecordAdapter;

    private StudentDetailsInfo mStudentDetailsInfo;
    private String objectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_record);

        // initSignInRecord must run first because the request reads objectId, collegeType, userId
        // and mStudentDetailsInfo.
        initSignInRecord();
        requestQuestionBank();
    }

    private void initSignInRecord(){
        Intent intent = getIntent();
        objectId = intent.getStringExtra("object_id");
        // Callers must pass a student_details extra, since getExtras returns null when an Intent
        // carries no extras at all.
        mStudentDetailsInfo = (StudentDetailsInfo) intent.getExtras().get("student_details");

        mSignInRecord = new ArrayList<>();

        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();
        mListView = (ListView) findViewById(R.id.signin_record_list);

        mParentLayout = (RelativeLayout) findViewById(R.id.signin_record_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);

        backBtn = (ImageButton) findViewById(R.id.signin_record_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Fetches the sign-in records for objectId. Project type, user id and subject id go in the URL
     * query, while the three bj_ ids from the student details go as request parameters.
     */
    private void requestQuestionBank() {
        String url = String.format("https://www.learning-app.example/api/college/learn_system/student_sign.php?project_type=%s&user_id=%s&subject_id=%s",
                collegeType,userId,objectId);

        Map<String,String> map = new HashMap<>();
        map.put("bj_user_id", mStudentDetailsInfo.getId());
        map.put("bj_subject_id", mStudentDetailsInfo.getSubjectId());
        map.put("bj_fzdw_id", mStudentDetailsInfo.getFzdwId());

        XUtil.Get(url, map, new MyCallBack<String>(this,mParentLayout,true,true,mUnusualView,"签到记录") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A body of exactly "0" stops before parsing, so the list keeps whatever adapter
                // it had.
                if (result.equals("0")) {
                    return;
                }

                // TypeToken keeps the List<SignInRecord> element type for Gson, so each element is
                // built as a SignInRecord rather than a generic map.
                mSignInRecord = new Gson().fromJson(result, new TypeToken<List<SignInRecord>>() {}.getType());

                // An empty array shows the non-clickable empty view and leaves the ListView
                // without a new adapter.
                if (mSignInRecord.size() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无签到记录");
                    mUnusualView.setClickable(false);
                    return;
                }

                // A new adapter is built for each successful response, so a reload replaces the
                // list instead of appending to it.
                mSignInRecordAdapter = new SignInRecordAdapter(SignInRecordActivity.this,mSignInRecord);
                mListView.setAdapter(mSignInRecordAdapter);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Attaching the listener after every finished request means a tap on the inherited
                // reload view reaches the R.id.reload case below.
                reload.setOnClickListener(mOnClickListener);
            }



        });

    }

    private android.view.View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.signin_record_back_btn:
                    finish();
                    break;

                case R.id.reload:
                    requestQuestionBank();
                    break;
            }

        }
    };

}
