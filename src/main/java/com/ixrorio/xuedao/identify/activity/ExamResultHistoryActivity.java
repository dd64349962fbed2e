/*
 * Shows the result history for one course of one student. onCreate reads the student, subject and
 * course identifiers from the launching intent, then sends a single GET. Its callback either fills
 * the list through StudentResultListAdapter in mode 2 or shows the shared empty/error view. That
 * view doubles as a retry button, but only the error callback makes it clickable, so a tap
 * re-requests only after a failed load. Inherited fields such as mUnusualView and majorId are
 * filled in initExamResultHistory, which must run before requestStudentResult.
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
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.StudentResultListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.StudentResult;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ExamResultHistoryActivity extends BaseActivity {
    private ListView mListView;
    private StudentResult mStudentResult;                                               //所有成绩信息
    /**
     * Created once in initExamResultHistory; each successful load clears and refills it before a
     * new adapter is built over it.
     */
    private List<StudentResult.StudentResultInfo> mStudentResultInfo;       //想要加载的成绩信息
    private StudentResultListAdapter mStudentResultListAdapter;                         //成绩列表适配器
    private ImageButton backBtn;
    private String subjectId;                               //专业code
    private String studentId;
    private String courseCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_history);

        initExamResultHistory();
        requestStudentResult();
    }

    private void initExamResultHistory() {
        Intent intent = getIntent();
        // These keys match the extras ExamResultQueryActivity puts when a result row is tapped; a
        // missing extra leaves the field null.
        subjectId = intent.getStringExtra("subject_id");
        studentId = intent.getStringExtra("student_id");
        courseCode = intent.getStringExtra("course_code");

        // Inherited fields filled from the application object; majorId is later sent as the
        // search_class_id_bj query parameter.
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();


        mListView = (ListView) findViewById(R.id.exam_result_history_list);
        // Must exist before the request callback runs, because onSuccess calls clear on it.
        mStudentResultInfo = new ArrayList<>();
        mParentLayout = ((RelativeLayout) findViewById(R.id.exam_result_history_parent_layout));
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        // The same listener serves the back button and the empty view, dispatching on the view id.
        mUnusualView.setOnClickListener(mOnClickListener);
        backBtn = (ImageButton) findViewById(R.id.exam_result_history_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }
    //请求成绩信息
    private void requestStudentResult() {
        // The template receives the student id, the subject id, the constant 2 and the course
        // code, in that order; ExamResultQueryActivity formats the same template with 1 and an
        // empty course code.
        String url = String.format(RequestUrl.STUDENT_RESULT, studentId, subjectId, 2, courseCode);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("login_type", "zs");
        hashMap.put("search_class_id_bj", majorId);
        XUtil.Get(url, hashMap, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing "error:" ends handling silently, leaving the list and the
                // empty view as they were.
                if (result.contains("error:")) {
                    return;
                }
                // "0" or "{}" means no results: the empty view shows the no-results text and is
                // made unclickable so that tapping it does not retry.
                if (result.equals("0") || result.equals("{}")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无考试成绩");
                    mUnusualView.setClickable(false);
                    return;
                }
                Gson gson = new Gson();
                mStudentResult = gson.fromJson(result, StudentResult.class);
                mStudentResultInfo.clear();
                // This screen reads getLscjlist, whereas the query screen reads getCjlist from the
                // same StudentResult type.
                mStudentResultInfo.addAll(mStudentResult.getLscjlist());
                // Mode 2 is passed to the adapter here; the query screen passes 1.
                mStudentResultListAdapter = new StudentResultListAdapter(ExamResultHistoryActivity.this, mStudentResultInfo, 2);
                mListView.setAdapter(mStudentResultListAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the empty view shows the retry text and becomes clickable, which
                // routes taps to the content_empty case below.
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

    //响应点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exam_result_history_back_btn:
                    finish();
                    break;
                case R.id.content_empty:
                    // The view is hidden before the new request so that a later empty or error
                    // state can show it again.
                    mUnusualView.setVisibility(View.GONE);
                    requestStudentResult();
                    break;
            }
        }
    };
}
