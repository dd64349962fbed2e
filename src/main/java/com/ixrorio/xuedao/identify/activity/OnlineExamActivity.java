/*
 * Loads the student's online tests and shows them in two lists, underway and finished. onCreate
 * binds the views and listeners first, then requestOnlineExam sends a GET request built from the
 * college type, user id and the student's fzdw and subject ids. The callback parses the JSON into
 * mOnlineExam, builds both adapters from its time_in and time_out lists and picks which layouts to
 * show. The item click listeners later read mOnlineExam by position, and the reload view re-runs
 * the same request.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.FinishExamAdapter;
import com.ixrorio.xuedao.identify.adapter.UnderwayExamAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.OnlineExam;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 在线测试页面
 */
public class OnlineExamActivity extends BaseActivity {


    private ImageButton backBtn;//返回按钮
    private ScrollView mScrollView;//测试详情部分
    private RelativeLayout examEmptyLayout;//当正在进行的测试一个都没有时显示的布局
    private LinearLayout finishExamLayout;//已结束的测试的布局，没有已结束的测试时隐藏


    /**
     * 正在进行的测试list
     */
    private ListViewForScrollView underwayExamlv;

    /**
     * 已结束了的测试list
     */
    private ListViewForScrollView finishExamLv;
    private OnlineExam mOnlineExam;


    /**
     * 学习列表
     */
    private MyLearningList mMyLearningList;


    /**
     * 学生详细信息：fzdw_id、subject_id
     */
    private StudentDetailsInfo mStudentDetailsInfo;

    private UnderwayExamAdapter mUnderwayExamAdapter;
    private FinishExamAdapter mFinishExamAdapter;
    private List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;

    /**
     * 学生类型
     */
    private int mukeType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);

        // initOnlineExam must run first, because the request reads collegeType, userId and
        // mStudentDetailsInfo, and its callback uses the views looked up there.
        initOnlineExam();
        requestOnlineExam();
    }


    /**
     * 初始化
     */
    private void initOnlineExam() {
        Intent intent = getIntent();
        intent.getExtras();
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();
        mMyLearningListInfo = new ArrayList<>();
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        // Falls back to 0 when the starting intent carries no student_type extra.
        mukeType = intent.getIntExtra("student_type",0);

        underwayExamlv = (ListViewForScrollView) findViewById(R.id.underway_exam_list);
        finishExamLv = (ListViewForScrollView) findViewById(R.id.finish_exam_list);

        // Both listeners index into mOnlineExam's lists by the clicked position. Rows exist only
        // after onSuccess has set an adapter, so mOnlineExam is already parsed when a click
        // arrives.
        underwayExamlv.setOnItemClickListener(mUnderwayOnItemClickListener);
        finishExamLv.setOnItemClickListener(mFinishOnItemClickListener);

        mParentLayout = (RelativeLayout) findViewById(R.id.online_exam_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        examEmptyLayout = (RelativeLayout) findViewById(R.id.exam_empty_layout);
        mScrollView = (ScrollView)findViewById(R.id.my_score);
        finishExamLayout = (LinearLayout) findViewById(R.id.finish_exam_layout);
        backBtn = (ImageButton) findViewById(R.id.online_exam_back_btn);
        backBtn.setOnClickListener(mOnClickListener);


    }


    /**
     * 在线测试请求，
     * 使用学生的详细信息请求该接口获取测试信息
     */
    private void requestOnlineExam() {

        // String.format puts the four values into the query string as they are, with no URL
        // encoding. A value containing & or = would change the query.
        XUtil.Get(String.format("https://api.study-portal.example/api/my_study/study_center_exam.php?project_type=%s&user_id=%s&bj_fzdw_id=%s&bj_subject_id=%s", collegeType, userId,
                mStudentDetailsInfo.getFzdwId(), mStudentDetailsInfo.getSubjectId()), null, new MyCallBack(this, mParentLayout, true, true, mUnusualView, "测评") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The whole response body is parsed into OnlineExam, and the click listeners read
                // this field later.
                mOnlineExam = new Gson().fromJson(result, OnlineExam.class);
                // A non-zero errorcode shows the server's errormsg in the unusual view and returns
                // before any adapter is set, so neither list gets rows.
                if (mOnlineExam.getErrorcode() != 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText(mOnlineExam.getErrormsg());
                    mUnusualView.setClickable(false);
                    return;
                }
                //正在进行的测试
                mUnderwayExamAdapter = new UnderwayExamAdapter(OnlineExamActivity.this,mOnlineExam.getResult().getTime_in());
                underwayExamlv.setAdapter(mUnderwayExamAdapter);
                // When both lists are empty, only the "暂无测评内容" message is shown. The finished
                // adapter is not built and the scroll view is not made visible.
                if(mOnlineExam.getResult().getTime_in().size() == 0 && mOnlineExam.getResult().getTime_out().size() == 0){
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无测评内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                // With no underway tests but some finished ones, the placeholder layout is shown
                // above the finished list, which is still built below.
                if (mOnlineExam.getResult().getTime_in().size() == 0) {
                    //当正在进行的测试一个都没有时，显示空布局
                   examEmptyLayout.setVisibility(View.VISIBLE);
                }
                //已经完成的测试
                mFinishExamAdapter = new FinishExamAdapter(OnlineExamActivity.this,mOnlineExam.getResult().getTime_out());
                finishExamLv.setAdapter(mFinishExamAdapter);
                // Visibility is set both ways, so a later reload that returns different data shows
                // or hides the finished section to match.
                if(mOnlineExam.getResult().getTime_out().size() == 0){
                    finishExamLayout.setVisibility(View.GONE);
                }else{
                    finishExamLayout.setVisibility(View.VISIBLE);
                }
                // The scroll view holding both lists is made visible only on this fully successful
                // path.
                mScrollView.setVisibility(View.VISIBLE);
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
                // xUtils calls onFinished after success, error or cancellation alike, so the
                // reload view gets its click listener whatever the outcome.
                reload.setOnClickListener(mOnClickListener);
            }
        });

    }

    /**
     * 进行当中的测试项目点击监听事件
     */
    private AdapterView.OnItemClickListener mUnderwayOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The subject id and title come from time_in at the clicked position. This is the same
            // list the underway adapter was built from, so row order matches.
            intent.putExtra("subject_id", mOnlineExam.getResult().getTime_in().get(position).getSubject_id());
            //进行的测试传递为1
            intent.putExtra("exam_type", 1);
            intent.putExtra("subject_title", mOnlineExam.getResult().getTime_in().get(position).getSubject_title());
            intent.setClass(OnlineExamActivity.this, OnlineExamDetailsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * 已经完成的测试项目点击监听事件
     */
    private AdapterView.OnItemClickListener mFinishOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //已完成的测试传递为2
            intent.putExtra("exam_type", 2);
            // The same lookup as the underway listener, but it reads the time_out list and passes
            // exam_type 2.
            intent.putExtra("subject_title", mOnlineExam.getResult().getTime_out().get(position).getSubject_title());
            intent.putExtra("subject_id", mOnlineExam.getResult().getTime_out().get(position).getSubject_id());
            intent.setClass(OnlineExamActivity.this, OnlineExamDetailsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    };


    /**
     * 点击监听事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. The back button closes the screen, and reload
            // sends the exam request again through the same callback.
            switch (v.getId()) {
                //点击返回键，关闭页面
                case R.id.online_exam_back_btn:
                    finish();
                    break;

                case R.id.reload:
                    requestOnlineExam();
                    break;
                default:
                    break;

            }
        }
    };
}
