/*
 * Shows the signed-in student's learning subjects for one exam record and opens the learning
 * center for a chosen subject. onCreate runs initMyOrder first because it copies the launch extras
 * into fields, binds views and listeners, and reads the user id and college type from the
 * application object. requestMyLearning then builds its URL from those fields. The JSON array it
 * receives becomes mMyLearningListInfo, which backs the list adapter. enterLearn later reads the
 * clicked row from that same list by position, so list order and adapter rows must match. One
 * click listener serves the back button, the data layout and the reload view.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.MyLearningSubjectAdapter;
import com.ixrorio.xuedao.identify.adapter.MyOrderSubjectAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyOrderActivity extends BaseActivity {

    private ScrollView mScrollView;

    private ImageButton backBtn;
    private TextView title;
    private LinearLayout dataLayout;
    private View divider;
    private TextView remindWords;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private Dialog mDialog;
    private ListViewForScrollView mListView;
    private MyOrderSubjectAdapter mMyOrderSubjectAdapter;
    private MyLearningSubjectAdapter mMyLearningSubjectAdapter;
    /**
     * Each successful request replaces this list instead of appending to it, so a reload shows
     * only the newest server list. enterLearn indexes into it by row position.
     */
    private List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;
    private List<MyLearningList.MyLearningListInfo> mValidlearningListInfo;
    private StudentDetails mStudentDetails;
    public UserInfo mUserInfo;
    /**
     * Holds the student_type extra (0 when absent), which enterLearn forwards unchanged.
     */
    private int mukeType;
    private int objectId;
    private int objectType;
    private int subjectType;
    /**
     * Holds the try_learn extra (false when absent), which enterLearn forwards unchanged.
     */
    private boolean tryLearn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_green), 0);

        initMyOrder();
        requestMyLearning();
    }

    private void initMyOrder() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // user_info and student_details are read only when the intent carries extras.
        // requestMyLearning dereferences mStudentDetails right away, so the launching intent must
        // supply student_details.
        if (bundle != null) {
            mUserInfo = (UserInfo) bundle.getSerializable("user_info");
            mStudentDetails = (StudentDetails) intent.getExtras().get("student_details");
        }

        // Missing int extras default to 0.
        mukeType = intent.getIntExtra("student_type", 0);
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);
        tryLearn = intent.getBooleanExtra("try_learn", false);

        title = findViewById(R.id.learning_subject_title);
        dataLayout = findViewById(R.id.data_layout);
        divider = findViewById(R.id.divider);

        dataLayout.setOnClickListener(mOnClickListener);

        title.setText("在线学习");
        dataLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        // These inherited fields must be set before requestMyLearning formats its URL, because
        // user_id and project_type come from them.
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();

        mListView = findViewById(R.id.learning_subject_grid);

        mMyLearningListInfo = new ArrayList<>();
        mValidlearningListInfo = new ArrayList<>();


        // A row tap passes its position to enterLearn, which reads the same index from
        // mMyLearningListInfo.
        mListView.setOnItemClickListener(mOnItemClickListener);

        // The parent layout and the empty view are handed to MyCallBack in requestMyLearning. The
        // empty view and its text are also changed directly when the list comes back empty.
        mParentLayout = findViewById(R.id.learning_subject_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);

        backBtn = findViewById(R.id.learning_subject_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        mScrollView = findViewById(R.id.scroll_view);

        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The cast throws ClassCastException unless the progress bar's background is an
        // AnimationDrawable.
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        subjectType = 3;
    }

    private void requestMyLearning() {
        // search_type is fixed at 3. The three bj_ parameters come from the exam record in
        // mStudentDetails. For example, userId 12 and collegeType 1 yield
        // user_id=12&project_type=1&search_type=3 followed by the exam id, subject id and fzdw id.
        String url = String.format("https://www.edu-platform.example/api/college/learn_system/get_subject.php?user_id=%s&project_type=%s&search_type=%s&bj_user_id=%s&bj_subject_id=%s&bj_fzdw_id=%s",
                userId, collegeType, 3, mStudentDetails.getExamDO().getId(), mStudentDetails.getExamDO().getSubjectId(), mStudentDetails.getExamDO().getFzdwId());

        XUtil.Get(url, null, new MyCallBack(MyOrderActivity.this, mParentLayout, true, true, mUnusualView, "学习") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A bare "0" body ends handling before Gson sees it. The previous list and adapter
                // stay as they were.
                if (s.equals("0")) return;

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MyLearningListInfo objects instead of generic maps.
                mMyLearningListInfo = new Gson().fromJson(s, new TypeToken<List<MyLearningList.MyLearningListInfo>>() {
                }.getType());

                // An empty array shows a non-clickable empty message and sets no adapter, so any
                // adapter from an earlier load stays attached.
                if (mMyLearningListInfo.size() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无学习科目");
                    mUnusualView.setClickable(false);
                    return;
                }

                // A fresh adapter is built on every non-empty response, wrapping the list just
                // parsed.
                mMyOrderSubjectAdapter = new MyOrderSubjectAdapter(MyOrderActivity.this, mMyLearningListInfo, false);
                mListView.setAdapter(mMyOrderSubjectAdapter);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after success and after error alike, so the scroll view is
                // revealed either way. Re-attaching the reload listener here lets a tap on reload
                // repeat the whole request.
                mScrollView.setVisibility(View.VISIBLE);
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private void enterLearn(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The title joins code and title with one space; for example, code A101 and title Algebra
        // give "A101 Algebra".
        intent.putExtra("object_title", mMyLearningListInfo.get(position).getObject_code() + " " + mMyLearningListInfo.get(position).getObject_title());
        intent.putExtra("student_type", mukeType);
        // subject_id and object_id both carry the row's object id.
        intent.putExtra("subject_id", mMyLearningListInfo.get(position).getObject_id());
        intent.putExtra("object_image", mMyLearningListInfo.get(position).getObject_image_cos());
        intent.putExtra("object_id", mMyLearningListInfo.get(position).getObject_id());
        intent.putExtra("object_price", mMyLearningListInfo.get(position).getObject_price());
        // object_type is always sent as 2, whatever object_type extra this screen was opened with.
        intent.putExtra("object_type", 2);
        intent.putExtra("order_id", mMyLearningListInfo.get(position).getOrder_id());
        bundle.putSerializable("user_info", mUserInfo);
        bundle.putSerializable("student_details", mStudentDetails);
        intent.putExtra("try_learn", tryLearn);

        // No order is needed when either power or cost_type equals 1. For example, power 0 with
        // cost_type 1 gives false, and power 0 with cost_type 0 gives true.
        if (mMyLearningListInfo.get(position).getPower() == 1 || mMyLearningListInfo.get(position).getCost_type() == 1) {
            intent.putExtra("need_order", false);
        } else {
            intent.putExtra("need_order", true);
        }

        // putExtras adds the bundle's entries alongside the extras already put on the intent.
        intent.putExtras(bundle);
        intent.setClass(MyOrderActivity.this, MyLearningCenterActivity.class);
        startActivity(intent);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.learning_subject_back_btn:
                    finish();
                    break;
                // Opens the courseware list with object_type 1 and is_my_course true. This only
                // happens if data_layout has been made visible.
                case R.id.data_layout:
                    Intent intent = new Intent();
                    intent.setClass(MyOrderActivity.this, MyCoursewareActivity.class);
                    intent.putExtra("object_type", 1);
                    intent.putExtra("is_my_course", true);
                    startActivity(intent);
                    break;
                // Reload re-runs the full request, and its success replaces the current list.
                case R.id.reload:
                    requestMyLearning();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            enterLearn(position);
        }
    };
}
