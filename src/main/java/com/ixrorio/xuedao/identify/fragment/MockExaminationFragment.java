/*
 * Shows the mock exam list for the class or subject chosen in the hosting ClassDetailsActivity,
 * and routes a tapped exam either to a new attempt or to its result report. initHandBook reads
 * user, class and subject state from the application and the host activity, builds the list with a
 * spacer header, and then calls requestHandBook. The callback of requestHandBook appends parsed
 * rows to mHandBookListInfo and creates or refreshes the adapter. filtrateSubject and updateData
 * clear that shared list first, so a reload replaces rows instead of adding to them. The click
 * listener indexes the same list, offset by one for the header.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.QuestionReportActivity;
import com.ixrorio.xuedao.identify.adapter.HandBookAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.HandBook;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * The host activity must be ClassDetailsActivity: initHandBook and the click listener cast
 * getActivity() to it, and any other host throws ClassCastException.
 */
public class MockExaminationFragment extends BaseFragment {
    public ListView mListView;
    private HandBookAdapter mHandBookAdapter;
    private HandBook mHandBook;
    /**
     * Backs the adapter; onSuccess appends to it, and filtrateSubject and updateData clear it
     * before requesting, so a reload does not keep earlier rows.
     */
    private List<HandBook.HandBookListInfo> mHandBookListInfo;

    /**
     * This field is never reassigned in this class, so initHandBook and updateData always request
     * with an empty search_year, while filtrateSubject passes its own argument.
     */
    private String year = "";
    private String classId;

    public List<ClassListInfo.ClassSubject> mClassSubject;
    public LinkedHashSet<Integer> subjectSet;
    private StringBuffer subjectId;
    private String subjectIdStr;

    private String mSubjectId;
    public int learnType;
    private TextView headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hand_book, container, false);

        initHandBook(view);

        return view;
    }

    private void initHandBook(View view) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        // userId is only refreshed when a user is logged in; otherwise it keeps the value it
        // already held.
        if (null != mMyApplication.getUserInfo()) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        classId = ((ClassDetailsActivity) getActivity()).classId;
        mSubjectId = ((ClassDetailsActivity) getActivity()).subjectId;

        learnType = ((ClassDetailsActivity)getActivity()).learnType;
        mListView = view.findViewById(R.id.hand_book_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mHandBookListInfo = new ArrayList<>();
        // These inherited paging fields fill the page and page_size query parameters, giving page
        // 1 with 100 rows.
        currentPage = 1;
        perSize = 100;
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = view.findViewById(R.id.hand_book_parent_layout);
        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        // 讲义上面的TextView作为ListView头布局添加
        headerView = new TextView(getActivity());
        // An opaque light gray strip 10dp tall; because it is a header, each list position is one
        // higher than the matching index in mHandBookListInfo.
        headerView.setBackgroundColor(0xfff0f0f0);
        headerView.setHeight(DensityUtil.dip2px(getActivity(), 10));
        mListView.addHeaderView(headerView);

        requestHandBook(year);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            // Login is checked before the header test, so a logged-out user who taps even the
            // header is sent to LoginActivity.
            if (null == mMyApplication.getUserInfo()) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }

            // Position 0 is the spacer header and has no data row; tapping the first exam gives
            // position 1, which reads index 0.
            if (0 == position) {
                return;
            }
            // Only the combination of power 0 and exam_cost_type 2 is blocked; power 0 with any
            // other cost type still opens.
            if (mHandBookListInfo.get(position - 1).getPower() == 0 && mHandBookListInfo.get(position - 1).getExam_cost_type() == 2) {
                Toast.makeText(getActivity(),"你没有权限学习~",Toast.LENGTH_SHORT).show();
                return;
            }
            // An exam_result_id of 0 starts the practice paper; any other id opens
            // QuestionReportActivity for that result.
            if (mHandBookListInfo.get(position - 1).getExam_result_id() == 0) {
                intent.setClass(getActivity(), ChapterPracticePaperActivity.class);
                intent.putExtra("subject_id", mHandBookListInfo.get(position - 1).getSubject_id());
                intent.putExtra("chapter_title", mHandBookListInfo.get(position - 1).getExam_title());
                intent.putExtra("exam_type", 2);
                intent.putExtra("exam_id", mHandBookListInfo.get(position - 1).getExam_id());
                intent.putExtra("exam2_id", mHandBookListInfo.get(position - 1).getExam_id());
                intent.putExtra("paper_model", 1);
                intent.putExtra("practice_mode", 2);
                // The cast makes the product long, so an exam_minute of 90 gives 5400.
                intent.putExtra("time_limit",(long) 60 * mHandBookListInfo.get(position - 1).getExam_minute());
                intent.putExtra("group_question_id", "0");
                intent.putExtra("group_module_id", "0");
                intent.putExtra("is_need_verify",true);
                bundle.putSerializable("user_info",((ClassDetailsActivity)getActivity()).mUserInfo);
                intent.putExtras(bundle);
            } else {
                // The report details go in the bundle and is_need_verify goes straight on the
                // intent; putExtras merges the two.
                intent.setClass(getActivity(), QuestionReportActivity.class);
                bundle.putInt("exam_id", mHandBookListInfo.get(position - 1).getExam_id());
                bundle.putInt("exam2_id", mHandBookListInfo.get(position - 1).getExam2_id());
                bundle.putInt("course_id",mHandBookListInfo.get(position - 1).getSubject_id());
                bundle.putString("exam_tltle", mHandBookListInfo.get(position - 1).getExam_title());
                bundle.putInt("exam_result_id",mHandBookListInfo.get(position - 1).getExam_result_id());
                bundle.putInt("exam_type", 2);
                bundle.putLong("time_limit",60*(long)mHandBookListInfo.get(position - 1).getExam_minute());
                bundle.putSerializable("user_info",((ClassDetailsActivity)getActivity()).mUserInfo);
                intent.putExtra("is_need_verify",true);
                intent.putExtras(bundle);
            }
            getActivity().startActivity(intent);
        }
    };

    /**
     * Builds the list URL from userId, collegeType, the given year and the paging fields. It sends
     * the URL with an extra action=all entry through XUtil.Get, and the callback below handles the
     * reply.
     */
    private void requestHandBook(String searchYear) {
        String handBookUrl;
        // learnType为1时按班级请求，否则按课目请求
        if (learnType == 1) {
            // learnType 1 sends classId with an empty course_id; any other value sends mSubjectId
            // with an empty search_class_id.
            handBookUrl = String.format("https://www.study-platform.example/api/question_bank/exam_list.php?user_id=%s&project_type=%s&course_id=%s&exam_type=%s&search_year=%s&search_class_id=%s&page=%s&page_size=%s",
                    userId, collegeType, "",
                    2, searchYear, classId, currentPage,
                    perSize);
        } else {
            handBookUrl = String.format("https://www.study-platform.example/api/question_bank/exam_list.php?user_id=%s&project_type=%s&course_id=%s&exam_type=%s&search_year=%s&search_class_id=%s&page=%s&page_size=%s",
                    userId, collegeType, mSubjectId,
                    2, searchYear, "", currentPage,
                    perSize);
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "all");

        XUtil.Get(handBookUrl, map, new MyCallBack(getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();

                // Hides any earlier empty or failure message while the new request runs.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A bare "0" reply shows the empty message and leaves the view non-clickable, so
                // it offers no retry.
                if (result.equals("0")) {// 没有模拟考试
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无模拟考试");
                    mUnusualView.setClickable(false);
                    return;
                }

                // Parsed rows are appended, not assigned, which is why callers clear the list
                // before requesting again.
                mHandBook = new Gson().fromJson(result, HandBook.class);
                mHandBookListInfo.addAll(mHandBook.getList());
                // The adapter is created on the first successful reply and wraps this same list;
                // later replies only notify it.
                if (mHandBookAdapter == null) {
                    mHandBookAdapter = new HandBookAdapter(getActivity(), mHandBookListInfo);
                    mListView.setAdapter(mHandBookAdapter);
                } else {
                    mHandBookAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);

                // On failure the empty view shows a retry prompt and becomes clickable, unlike the
                // no-data case.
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
     * Clears and notifies first so the old rows vanish at once, then requests with the given year
     * without storing it in the year field; currentPage is left as it is.
     */
    public void filtrateSubject(String year) {
        mHandBookListInfo.clear();
        if (mHandBookAdapter != null) {
            mHandBookAdapter.notifyDataSetChanged();
        }
        requestHandBook(year);
    }

    /**
     * Re-reads userId so the reload uses the current user, then requests with the year field after
     * clearing the list.
     */
    public void updateData(){
        mHandBookListInfo.clear();
        if (mHandBookAdapter != null) {
            mHandBookAdapter.notifyDataSetChanged();
        }
        if (null != mMyApplication.getUserInfo()) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestHandBook(year);
    }
}
