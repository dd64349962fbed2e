/*
 * Shows the current user's highest online-practice scores for one course and opens a question
 * report for a tapped row. onCreate calls initPracticeHighestScore, which reads course_id from the
 * intent and the user id from the application's user info, and binds the list and empty-state
 * views. requestPracticeHighestScore then fetches the scores with both ids as query parameters. On
 * success the JSON is parsed with Gson into mPracticeHighestScoreList, which both the adapter and
 * the item click handler read by position. A "0" body or a network error shows the shared
 * empty-state view instead.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.PracticeHighestScoreAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PracticeHighestScore;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Description :在线练习最高成绩
 *
 */
public class PracticeHighestScoreActivity extends BaseActivity{
    /**
     * Course id from the "course_id" extra, 0 when absent; it is used in the request query and
     * forwarded unchanged to the report screen.
     */
    private int courseId;
    private ImageButton backBtn;
    private ListView mListView;
    private PracticeHighestScore mPracticeHighestScore;
    /**
     * Rows behind the list view; created empty in init and filled only by a successful response,
     * so a tap can only reach a row that was loaded.
     */
    private List<PracticeHighestScore.PracticeHighestScoreList> mPracticeHighestScoreList;
    private PracticeHighestScoreAdapter mPracticeHighestScoreAdapter;

    /**
     * 子项目点击监听器
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position comes from the list view whose adapter wraps this same list, so the index
            // matches the row that was tapped.
            PracticeHighestScore.PracticeHighestScoreList mList = mPracticeHighestScoreList.get(position);

            Intent mIntent = new Intent();
            mIntent.setClass(PracticeHighestScoreActivity.this, QuestionReportActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt("exam_id", mList.getExam_id());
            mBundle.putInt("exam2_id", mList.getExam2_id());
            mBundle.putInt("exam3_id", mList.getExam3_id());
            mBundle.putInt("course_id", courseId);
            mBundle.putString("exam_tltle", mList.getExam_title());
            mBundle.putInt("exam_result_id", mList.getExam_result_id());
            mBundle.putInt("exam_type", mList.getExam_type());
            // Fixed at 1 for every row opened from this screen; the records screen sends
            // exam_record and practice_mode instead.
            mBundle.putInt("exam_highest_score", 1);
            // Example: a row with exam_type 0 leaves time_limit out of the bundle entirely, while
            // a row with exam_type 1 or 2 gets the fixed value 7200.
            if (mList.getExam_type() != 0) {//exam_type不为0时传递考试时长
                mBundle.putLong("time_limit", 7200);
            }
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }
    };

    /**
     * 监听响应
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the back button is registered with this listener, so no other id needs a
            // branch.
            if(id == R.id.highest_score_back_btn) {//返回按钮
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_highest_score);

        // Init must run first: the request reads userId, courseId and mParentLayout, and its
        // callbacks use mUnusualView and mUnusualTv, all set there.
        initPracticeHighestScore();
        requestPracticeHighestScore();
    }

    /**
     * 初始化
     */
    private void initPracticeHighestScore() {
        courseId = getIntent().getIntExtra("course_id", 0);

        mMyApplication = (MyApplication)getApplication();
        // Requires the application to already hold user info; the resulting userId goes into the
        // request query.
        userId = mMyApplication.getUserInfo().getUser_id();

        mListView = (ListView)findViewById(R.id.highest_score_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPracticeHighestScoreList = new ArrayList<>();

        mParentLayout = (RelativeLayout)findViewById(R.id.highest_score_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);

        backBtn = (ImageButton)findViewById(R.id.highest_score_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 请求最高考试成绩数据
     */
    private void requestPracticeHighestScore() {
        // Both ids are inserted with %s, so ints appear in decimal, e.g. user 15 and course 3 give
        // user_id=15&course_id=3.
        String url = String.format("https://www.studyapp.example/api/online_learning/user_exam_log.php?user_id=%s&course_id=%s", userId, courseId);
        XUtil.Get(url, null, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any empty-state message left over from an earlier result before the new
                // one arrives.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Bodies containing "error:", "multi" or "nologin" end here; this method then
                // changes no views, so the list keeps what it had.
                if(s.contains("error:")){//异常请求
                    return;
                }else if(s.contains("multi") || s.contains("nologin")) {//异地登录或账号掉线
                    return;
                }else if(s.equals("0")){//无数据
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                }else{//请求数据成功
                    // Any other body is treated as PracticeHighestScore JSON; its rows are
                    // appended to the shared list and a new adapter is set, replacing any previous
                    // one.
                    mPracticeHighestScore = new Gson().fromJson(s, PracticeHighestScore.class);
                    mPracticeHighestScoreList.addAll(mPracticeHighestScore.getList());
                    mPracticeHighestScoreAdapter = new PracticeHighestScoreAdapter(PracticeHighestScoreActivity.this, mPracticeHighestScoreList);
                    mListView.setAdapter(mPracticeHighestScoreAdapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // A failed request shows the retry message and makes the empty-state view
                // clickable.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
