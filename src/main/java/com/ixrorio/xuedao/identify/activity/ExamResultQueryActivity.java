/*
 * Lists a student's current exam results for one subject and lets the user switch subject through
 * a drop-down popup on the title. Student details come from the MyApplication singleton, or, if
 * absent, from StudentInfoHelper, whose StudentLisenter callback then continues the same way. On
 * both paths the subject defaults to the first entry of mMajorList, or to the student's own
 * subject when that list is empty. Every result request ends in dealData, which rebuilds the title
 * from mMajorList and currentMajor. Tapping a result row with a non-null getBksjA opens
 * ExamResultHistoryActivity for that course.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChooseMajorAdapter2;
import com.ixrorio.xuedao.identify.adapter.ExamResultAdapter;
import com.ixrorio.xuedao.identify.adapter.StudentResultListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.StudentResult;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.StudentInfoHelper;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.StudentLisenter;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ExamResultQueryActivity extends BaseActivity {
    private ListView mListView;
    private ImageButton backBtn;                   //返回按钮
    private StudentResult mStudentResult;
    private ExamResultAdapter mExamResultAdapter;

    //成绩列表
    private List<StudentResult.StudentResultInfo> mStudentResultInfo;       //想要加载的成绩信息
    private StudentResultListAdapter mStudentResultListAdapter;                         //成绩列表适配器
    private String subjectId;                               //专业code
    //专业popup相关
    private TextView examResultTitle;
    private ChooseMajorAdapter2 mMajorAdapter;
    private ListView mMajorListView;
    private CustomPopup mMajorPopup;
    /**
     * Supplied by the launching intent, and replaced by the list from StudentLisenter when details
     * had to be fetched; dealData and the title popup index into it with currentMajor.
     */
    public List<MyMajor.MyMajorList> mMajorList;
    /**
     * Index into mMajorList of the selected subject; it starts at 0, matching the default subject,
     * and changes only in mMajorOnItemClickListener.
     */
    private int currentMajor;
    //请求个人资料
    private StudentInfoHelper mStudentInfoHelper;
    private StudentDetailsInfo mStudentDetailsInfo;
    private StudentDetails mStudentDetails;


    /**
     * Dimming overlay shown while the subject popup is open and hidden again by the popup's
     * dismiss listener.
     */
    public View grayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_query);
        initBaseData();
        initExamResult();
    }

    //初始化成绩查询页面
    private void initExamResult() {
        mParentLayout = ((RelativeLayout) findViewById(R.id.exam_result_query_parent_layout));

        Intent intent = getIntent();
        // Non-null details let the first request go out at once; otherwise the request waits for
        // mStudentLisenter.
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        // The launching intent must carry major_list, since size() is called on it here and in
        // dealData.
        mMajorList = (List<MyMajor.MyMajorList>) intent.getExtras().get("major_list");
        if (mStudentDetailsInfo != null) {
            // Example: with two majors, the first one's subjectId is requested; with none, the
            // subject from the student details is used.
            if (mMajorList.size() != 0) {
                subjectId = mMajorList.get(0).getSubjectId();
            } else {
                subjectId = mStudentDetailsInfo.getSubjectId();
            }
            // The request is sent before mListView and mStudentResultInfo are assigned further
            // down, so its callback relies on arriving after this method has returned.
            requestStudentResult(subjectId, 1, "");
        } else {
            mStudentInfoHelper = new StudentInfoHelper(this, mParentLayout, mStudentLisenter);
            // mStudentLisenter and mOnClickListener are field initializers, so they already exist
            // when passed here.
            mStudentInfoHelper.requestDetailsInfo(mUnusualView, mOnClickListener);
        }
        mListView = (ListView) findViewById(R.id.exam_result_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();


        //初始化View
        mStudentResultInfo = new ArrayList<>();
        backBtn = (ImageButton) findViewById(R.id.exam_enter_query_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        examResultTitle = (TextView) findViewById(R.id.exam_result_title);
        grayLayout = findViewById(R.id.gray_layout);
        View popupView = View.inflate(this, R.layout.popup_old_exam_year, null);
        // The popup spans the full width and wraps its height; its list is given a new adapter
        // each time the title is tapped.
        mMajorPopup = new CustomPopup(this, popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mMajorListView = (ListView) popupView.findViewById(R.id.old_exam_year_list);
        mMajorListView.setOnItemClickListener(mMajorOnItemClickListener);
        mMajorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });
    }

    //请求成绩信息
    private void requestStudentResult(String subject, int type, String courseCode) {
        // mStudentDetailsInfo must be non-null here because its id is the first format argument;
        // every caller reaches this only after it is set. Callers in this class always pass type 1
        // and an empty course code.
        String url = String.format(RequestUrl.STUDENT_RESULT, mStudentDetailsInfo.getId(), subject, type, courseCode);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("login_type", "zs");
        // Unlike the history screen, this sends the selected subject id, not the application's
        // majorId, as search_class_id_bj.
        hashMap.put("search_class_id_bj", subject);
        XUtil.Get(url, hashMap, new MyCallBack(ExamResultQueryActivity.this, mParentLayout,
                true, true, mUnusualView, "成绩查询") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // As on the history screen, "error:" ends handling silently, and "0" or "{}" shows
                // the unclickable no-results view.
                if (result.contains("error:")) {
                    return;
                }
                if (result.equals("0") || result.equals("{}")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无考试成绩");
                    mUnusualView.setClickable(false);
                    return;
                }
                Gson gson = new Gson();
                mStudentResult = gson.fromJson(result, StudentResult.class);
                // A parsed response whose status is not 1 is treated the same as an empty one.
                if (mStudentResult.getStatus() != 1) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无考试成绩");
                    mUnusualView.setClickable(false);
                    return;
                }
                mStudentResultInfo.clear();
                // Current results come from getCjlist and are shown with adapter mode 1.
                mStudentResultInfo.addAll(mStudentResult.getCjlist());
                mStudentResultListAdapter = new StudentResultListAdapter(ExamResultQueryActivity.this, mStudentResultInfo, 1);
                mListView.setAdapter(mStudentResultListAdapter);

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
                // onFinished follows success and failure alike, so the reload view always gets the
                // click listener and the title is refreshed whatever the outcome.
                reload.setOnClickListener(mOnClickListener);
                dealData();
            }
        });
    }

    private void dealData() {
        // With zero or one subject the title is fixed text and not clickable. With two or more it
        // shows the selected subject's name plus a down arrow and opens the popup when tapped; for
        // example, three majors with currentMajor 1 show the second subject's name.
        if (mMajorList.size() < 2) {
            examResultTitle.setText("成绩查询");
            examResultTitle.setClickable(false);
        } else {
            examResultTitle.setText(mMajorList.get(currentMajor).getSubjectName());
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_arrow_down);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            examResultTitle.setCompoundDrawables(null, null, nav_up, null);
            examResultTitle.setOnClickListener(mOnClickListener);
        }
    }

    //响应点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exam_enter_query_back_btn:
                    finish();
                    break;
                case R.id.exam_result_title:
                    // A fresh adapter receives the current list and currentMajor on every open.
                    mMajorAdapter = new ChooseMajorAdapter2(ExamResultQueryActivity.this, mMajorList, currentMajor);
                    mMajorListView.setAdapter(mMajorAdapter);
                    mMajorPopup.showAsDropDown(v, 0, DensityUtil.dip2px(ExamResultQueryActivity.this, -0));
                    grayLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.reload:
                    // Retry repeats whichever step failed: the results request when details are
                    // known, otherwise the details request.
                    if (mStudentDetailsInfo != null) {
                        requestStudentResult(subjectId, 1, "");
                    } else {
                        mStudentInfoHelper.requestDetailsInfo(mUnusualView, mOnClickListener);
                    }
                    break;
            }
        }
    };

    //响应点击事件
    private AdapterView.OnItemClickListener mMajorOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection state is updated before the request, so dealData in its onFinished shows
            // the new subject; dismissing the popup also hides grayLayout through the dismiss
            // listener.
            currentMajor = position;
            examResultTitle.setText(mMajorList.get(position).getSubjectName());
            mMajorAdapter.notifyData(position);
            subjectId = mMajorList.get(position).getSubjectId();
            requestStudentResult(subjectId, 1, "");
            mMajorPopup.dismiss();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows with a null getBksjA open nothing.
            if (mStudentResultInfo.get(position).getBksjA() == null) {
                return;
            }
            Intent intent = new Intent();
            // These extras use the keys that ExamResultHistoryActivity reads in
            // initExamResultHistory.
            intent.putExtra("student_id", mStudentDetailsInfo.getId());
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("course_code", mStudentResultInfo.get(position).getCurCode());
            intent.setClass(ExamResultQueryActivity.this, ExamResultHistoryActivity.class);
            startActivity(intent);
        }
    };


    //获得个人资料接口
    private StudentLisenter mStudentLisenter = new StudentLisenter() {
        @Override
        public void onStudentSuccess(StudentDetails studentDetails, MyMajor myMajor) {
            // Replaces both the details and the major list with the fetched data, then picks the
            // subject the same way initExamResult does.
            mStudentDetailsInfo = studentDetails.getExamDO();
            mMajorList = myMajor.getList();
            if (mMajorList.size() != 0) {
                subjectId = mMajorList.get(0).getSubjectId();
            } else {
                subjectId = mStudentDetailsInfo.getSubjectId();
            }
            requestStudentResult(subjectId, 1, "");
        }

        @Override
        public void onStudentFailure() {
            // A failure to load details shows the no-results text and leaves the view unclickable,
            // so this view offers no retry.
            mUnusualView.setVisibility(View.VISIBLE);
            mUnusualTv.setText("暂无考试成绩");
            mUnusualView.setClickable(false);
        }
    };


}
