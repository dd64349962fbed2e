/*
 * Loads the logged-in user's exam transcript once on startup and shows it as a list, with a header
 * holding the student's details. Setup finds the views, adds the header to the list and takes
 * userId from the application's user info, so that info must not be null. The single request then
 * fills the list from the response and fills the header from its first record and the stored
 * avatar. A response body of "0" or an empty record list shows a "no results" message. A network
 * error shows a clickable retry message, and a body containing "error" leaves the screen
 * unchanged.
 */
package com.ixrorio.xuedao.identify.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ExamResultAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ExamResult;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 考试成绩页面
 */
public class ExamResultActivity extends BaseActivity {
    private ExamResult mExamResult;
    /**
     * Records are added with addAll; since the request is sent only once, this holds the records
     * of that single response.
     */
    private List<ExamResult.ExamResultInfo> mExamResultInfo;
    private ExamResultAdapter mExamResultAdapter;

    private ListView mListView;
    private ImageButton backBtn;
    private ImageView myImage;
    private TextView studentName, studentNo, examNo, majorName, majorCode;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);

        initExamResult();
        requestExamResult();
    }

    /**
     * Calls getUserInfo() without a null check, so the screen needs a logged-in user before it
     * opens.
     */
    @SuppressLint("InflateParams")
    private void initExamResult() {
        mListView = (ListView) findViewById(R.id.exam_result_list);

        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        // Because currentPage is 1, the loading-more branch in onStarted never runs for this
        // request.
        currentPage = 1;
        perSize = 100;

        mExamResultInfo = new ArrayList<>();
        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The footer icon's background must be an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = (RelativeLayout) findViewById(R.id.exam_result_parent_layout);

        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        headerView = View.inflate(this, R.layout.header_exam_result, null);
        // The header is added before setAdapter is called in the success callback, which older
        // platform versions require.
        mListView.addHeaderView(headerView);
        studentName = (TextView) headerView.findViewById(R.id.student_name);
        studentNo = (TextView) headerView.findViewById(R.id.student_no);
        examNo = (TextView) headerView.findViewById(R.id.exam_no);
        majorName = (TextView) headerView.findViewById(R.id.major_name);
        majorCode = (TextView) headerView.findViewById(R.id.major_code);
        myImage = (ImageView) headerView.findViewById(R.id.my_image);

        backBtn = (ImageButton) findViewById(R.id.exam_result_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 请求考试成绩数据
     */
    private void requestExamResult() {
        // The user id is carried in the query string, so the parameter map stays empty.
        String requestUrl = String.format("https://www.exam-portal.example/api/business_school/user_transcript.php?user_id=%s", userId);
        Map<String, String> params = new HashMap<>();
        XUtil.Get(requestUrl, params, new MyCallBack(ExamResultActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                // Hiding the empty view at the start clears any earlier error message before the
                // new result arrives.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing "error" anywhere returns early, leaving the list and the empty
                // view as they are.
                if (result.contains("error")) {
                    return;
                }
                //请求不到考试成绩页面显示
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无考试成绩");
                    mUnusualView.setClickable(false);
                } else {
                    mExamResult = new Gson().fromJson(result, ExamResult.class);
                    // A parsed response with a null or empty list is treated the same as the "0"
                    // body.
                    if (mExamResult.getList() == null || mExamResult.getList().isEmpty()) {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("暂无考试成绩");
                        mUnusualView.setClickable(false);
                        return;
                    }
                    mExamResultInfo.addAll(mExamResult.getList());
                    mExamResultAdapter = new ExamResultAdapter(ExamResultActivity.this, mExamResultInfo);
                    mListView.setAdapter(mExamResultAdapter);


                    //设置个人信息
                    studentName.setText(mExamResultInfo.get(0).getKs_xm());
                    studentNo.setText(Html.fromHtml("<font color='#333333'>学</font><font color='#ffffff'>生学</font><font color='#ff999999'><font color='#333333'>号：</font>" + mExamResultInfo.get(0).getKs_xh() + "</font>"));
                    examNo.setText(Html.fromHtml("<font color='#333333'>准考证号：</font><font color='#ff999999'>" + mExamResultInfo.get(0).getKs_zkz() + "</font>"));
                    majorName.setText(Html.fromHtml("<font color='#333333'>专业名称：</font><font color='#ff999999'>" + mExamResultInfo.get(0).getZy_mc() + "</font>"));
                    majorCode.setText(Html.fromHtml("<font color='#333333'>专业代码：</font><font color='#ff999999'>" + mExamResultInfo.get(0).getZy_dm() + "</font>"));
                    // The avatar comes from the application's user info, not from the transcript
                    // response.
                    ImageLoader.getInstance().displayImage(mMyApplication.getUserInfo().getUser_image(),
                            myImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Unlike the empty cases, the error message is left clickable and asks the user to
                // tap to retry.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * 点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // The back button is the only view given this listener, so every click closes the screen.
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
