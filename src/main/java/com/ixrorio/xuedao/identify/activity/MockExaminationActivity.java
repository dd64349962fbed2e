/*
 * Lists the mock exam papers for one subject and opens each paper either for timed answering or as
 * its report. The list is fetched on create and again on every restart. A reply of "0" shows an
 * empty message, a failure shows a tappable retry message, and any other reply is parsed with Gson
 * and replaces the list contents. A paid paper outside the user's own courses first goes through
 * PowerManager. Its answer comes either at once as the return value or later through
 * powerLisenter, which is why the tapped position is kept in a field.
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
import com.ixrorio.xuedao.identify.adapter.HandBookAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.HandBook;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 模拟考试列表（题库模块 35）：未做过的试卷进入试卷页限时作答，做过的进入报告页
 */
public class MockExaminationActivity extends BaseActivity {

    private ListView mListView;
    private HandBookAdapter mHandBookAdapter;
    private HandBook mHandBook;
    private List<HandBook.HandBookListInfo> mHandBookListInfo;
    private int subjectId;
    private boolean isNeedVerify, isMyCourse;
    /**
     * Position of the last tapped row. powerLisenter reads it when permission is granted after the
     * click handler has already returned.
     */
    private int choosePosition;
    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_examination);
        initMockExamination();
        requestMockExam();
    }

    private void initMockExamination() {
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subject_id", 0);
        isNeedVerify = intent.getBooleanExtra("is_need_verify", false);
        isMyCourse = intent.getBooleanExtra("is_my_course", false);
        mListView = (ListView) findViewById(R.id.mock_examination_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // Created once and reused. The adapter holds this same list object, so refreshes change
        // its contents in place instead of replacing it.
        mHandBookListInfo = new ArrayList<>();
        currentPage = 1;
        // One request fetches page 1 with up to 100 papers; nothing here moves to another page.
        perSize = 100;
        mParentLayout = (RelativeLayout) findViewById(R.id.mock_examination_parent_layout);
        initBaseData();
        mUnusualView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMockExam();
            }
        });
        // The message view is not clickable until a request fails, so tapping the empty-list
        // message does not fetch again.
        mUnusualView.setClickable(false);
        backBtn = (ImageButton) findViewById(R.id.mock_examination_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestMockExam() {
        String url = String.format("https://www.exam-portal.example/api/college/exam_bank/exam2_list.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s",
                userId, collegeType, subjectId, currentPage, perSize);
        XUtil.Get(url, null, new MyCallBack(MockExaminationActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Each request, including a retry, hides any earlier empty or error message when
                // it starts.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" is treated as having no papers. The rows already shown are
                // left as they were.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无模拟考试");
                    mUnusualView.setClickable(false);
                } else {
                    mHandBook = new Gson().fromJson(result, HandBook.class);
                    // Clear followed by addAll keeps the list object the adapter holds. The first
                    // success creates the adapter, and later ones, such as after onRestart, only
                    // notify it.
                    mHandBookListInfo.clear();
                    mHandBookListInfo.addAll(mHandBook.getList());
                    if (mHandBookAdapter == null) {
                        mHandBookAdapter = new HandBookAdapter(MockExaminationActivity.this, mHandBookListInfo);
                        mListView.setAdapter(mHandBookAdapter);
                    } else {
                        mHandBookAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Only the failure message is made tappable, and tapping it repeats the request.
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

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isSuccess) {
            // A false result or onPowerFailure does nothing, so the user stays on the list.
            if (isSuccess) {
                enterExam(choosePosition);
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            choosePosition = position;
            // 收费试卷(cost_type 2)需先查权限，与历年真题相同
            if (!isMyCourse && mHandBookListInfo.get(position).getCost_type() == 2) {
                // A true return opens the paper at once. A false return ends the click here, and
                // powerLisenter may open the paper later through choosePosition.
                if (new PowerManager(MockExaminationActivity.this, powerLisenter).requestPower(8, mHandBookListInfo.get(position).getObject_id() + "")) {
                    enterExam(position);
                }
            } else {
                // Papers in the user's own course and papers with any other cost_type skip the
                // permission check.
                enterExam(position);
            }
        }
    };

    private void enterExam(int pos) {
        Intent intent = new Intent();
        HandBook.HandBookListInfo info = mHandBookListInfo.get(pos);
        // An exam_result_id of 0 means no result is recorded yet, so the paper opens for
        // answering. Any other id opens the report for that result.
        if (info.getExam_result_id() == 0) {
            intent.setClass(this, ChapterPracticePaperActivity.class);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("chapter_title", info.getExam_title());
            intent.putExtra("object_title", info.getExam_title());
            intent.putExtra("exam_type", 4);
            intent.putExtra("exam_id", info.getExam_id());
            intent.putExtra("exam2_id", info.getExam2_id());
            intent.putExtra("paper_model", 1);
            intent.putExtra("practice_mode", 2);
            // Converts minutes to seconds: a 90-minute paper gives 5400.
            intent.putExtra("time_limit", 60L * info.getExam_minute());
            intent.putExtra("group_question_id", "0");
            intent.putExtra("group_module_id", "0");
            intent.putExtra("object_id", info.getObject_id());
            intent.putExtra("object_type", info.getObject_type());
            intent.putExtra("is_need_verify", isNeedVerify);
        } else {
            intent.setClass(this, QuestionReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("exam_id", info.getExam_id());
            bundle.putInt("exam2_id", info.getExam2_id());
            bundle.putInt("course_id", subjectId);
            bundle.putString("exam_tltle", info.getExam_title());
            // The result id goes into the bundle as a string, for example 1234 becomes "1234",
            // while the other ids stay ints.
            bundle.putString("exam_result_id", info.getExam_result_id() + "");
            bundle.putInt("exam_type", 4);
            bundle.putInt("object_id", info.getObject_id());
            bundle.putInt("object_type", info.getObject_type());
            bundle.putLong("time_limit", 60L * info.getExam_minute());
            bundle.putBoolean("is_need_verify", isNeedVerify);
            intent.putExtras(bundle);
        }
        // Either branch has filled the intent by this point. When the user returns, onRestart
        // refreshes the list, so a paper just finished moves to its report branch.
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 交卷回来后刷新列表(做过的试卷进入报告)
        requestMockExam();
    }
}
