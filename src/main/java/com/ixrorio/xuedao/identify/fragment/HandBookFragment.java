/*
 * Lists past exam papers for the class or subject that the hosting ClassDetailsActivity supplies,
 * and opens the chosen paper either to practise or to view its report. initHandBook reads the user
 * and the class settings, adds a blank header row, and issues the first request with an empty
 * year. Each successful response appends to mHandBookListInfo and does not replace it. Callers
 * that reload (filtrateSubject, updateData) therefore clear the list first and then call
 * requestHandBook. Item clicks check login, the header row and permission in that order. They then
 * start ChapterPracticePaperActivity when no result exists yet, or QuestionReportActivity when one
 * does.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
 * 历年真题
 */
public class HandBookFragment extends BaseFragment {

    public ListView mListView;
    /**
     * Backing list of the adapter. Adapter position p maps to index p - 1 because of the header
     * view.
     */
    private List<HandBook.HandBookListInfo> mHandBookListInfo;
    private HandBook mHandBook;
    private HandBookAdapter mHandBookAdapter;
    private TextView headerView;
    /**
     * Starts as an empty string, so the first request carries an empty year filter.
     */
    private String year;//年份
    private String classId;
    private String mSubjectId;
    /**
     * Read from ClassDetailsActivity. A value of 1 makes the request filter by class rather than
     * by subject.
     */
    public int learnType;
    public List<ClassListInfo.ClassSubject>  mClassSubject;
    private StringBuffer subjectId;
    private String subjectIdStr;
    public LinkedHashSet<Integer> subjectSet;

    {
        year = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hand_book, container, false);
        initHandBook(view);
        return view;
    }

    private void initHandBook(View view){
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        if (mMyApplication.getUserInfo() != null){
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        // All three values come from casting the activity, so this fragment can only be hosted in
        // ClassDetailsActivity.
        classId = ((ClassDetailsActivity)getActivity()).classId;
        mSubjectId = ((ClassDetailsActivity)getActivity()).subjectId;
        learnType = ((ClassDetailsActivity)getActivity()).learnType;

        mListView = (ListView) view.findViewById(R.id.hand_book_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mHandBookListInfo = new ArrayList<>();

        currentPage = 1;
        // The request always asks for page 1 with up to 100 entries. Nothing here moves
        // currentPage forward.
        perSize = 100;
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = (RelativeLayout) view.findViewById(R.id.hand_book_parent_layout);
        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        headerView = new TextView(getActivity());
        // A 10dp gray strip is added as a header. It takes list position 0, which the click
        // handler skips.
        headerView.setBackgroundColor(0xfff0f0f0);
        headerView.setHeight(DensityUtil.dip2px(getActivity(),10));
        mListView.addHeaderView(headerView);

        requestHandBook(year);
    }

    public void requestHandBook(String year){
        String url = null;
        Map<String,String> map = new HashMap<>();
        // When learnType is 1, the request filters by classId and leaves the course empty.
        // Otherwise it sends mSubjectId and leaves the class filter empty. The exam type is fixed
        // at 1 in both cases.
        if (learnType == 1){
            url = String.format("https://www.studyapp.example/api/question_bank/exam_list.php?user_id=%s&project_type=%s&course_id=%s&exam_type=%s&search_year=%s&search_class_id=%s&page=%s&page_size=%s",userId,collegeType,"",1,year,classId,currentPage,perSize);
        }else {
            url = String.format("https://www.studyapp.example/api/question_bank/exam_list.php?user_id=%s&project_type=%s&course_id=%s&exam_type=%s&search_year=%s&search_class_id=%s&page=%s&page_size=%s",userId,collegeType,mSubjectId,1,year,"",currentPage,perSize);
        }
        // The "action" = "all" pair is passed to XUtil.Get as a request parameter beside the
        // formatted URL.
        map.put("action","all");
        XUtil.Get(url, map, new MyCallBack(getActivity(),mParentLayout,true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Any earlier empty or error message is hidden as soon as a new request starts.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A literal "0" body means there are no papers. The empty view then shows a fixed
                // message and cannot be clicked.
                if (result.equals("0")){
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无历年真题");
                    mUnusualView.setClickable(false);
                }else {
                    mHandBook = new Gson().fromJson(result,HandBook.class);
                    // The parsed entries are appended, not swapped in. The adapter is created
                    // once, and later responses only notify it of the change.
                    mHandBookListInfo.addAll(mHandBook.getList());
                    if (mHandBookAdapter == null){
                        mHandBookAdapter = new HandBookAdapter(getActivity(),mHandBookListInfo);
                        mListView.setAdapter(mHandBookAdapter);
                    }else {
                        mHandBookAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                // On failure the empty view becomes clickable so the user can retry. What the
                // click does is handled outside this file.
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

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //未登录，跳转登录界面
            if (mMyApplication.getUserInfo() == null){
                intent.setClass(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            if (position == 0){
                return;
            }
            //没有权限不让学习
            if (mHandBookListInfo.get(position - 1).getPower() == 0 &&
                    mHandBookListInfo.get(position - 1).getExam_cost_type() == 2){
                Toast.makeText(getActivity(),"你没有权限学习~",Toast.LENGTH_SHORT).show();
                return;
            }
            // An exam_result_id of 0 means the paper has not been taken, so practice starts. Any
            // other value opens the existing report.
            if(mHandBookListInfo.get(position - 1).getExam_result_id() == 0){
                intent.setClass(getActivity(),ChapterPracticePaperActivity.class);
                intent.putExtra("subject_id",mHandBookListInfo.get(position - 1).getSubject_id());
                intent.putExtra("chapter_title",mHandBookListInfo.get(position - 1).getExam_title());//试卷标题
                intent.putExtra("exam_type",1);
                intent.putExtra("exam_id",mHandBookListInfo.get(position - 1).getExam_id());//考试id
                // In the practice branch both exam_id and exam2_id carry getExam_id(). The report
                // branch below uses getExam2_id() for exam2_id.
                intent.putExtra("exam2_id",mHandBookListInfo.get(position - 1).getExam_id());//考试id
                intent.putExtra("paper_model",1);//做题模式
                intent.putExtra("practice_mode",2);//做题模式
                // The minute count is turned into seconds; for example, 90 minutes gives 5400.
                intent.putExtra("time_limit",60L * mHandBookListInfo.get(position - 1).getExam_minute());
                intent.putExtra("group_question_id","0");
                intent.putExtra("group_module_id","0");
                intent.putExtra("is_need_verify",true);
                // The user object is passed through a Bundle merged into the intent, beside the
                // plain extras above.
                bundle.putSerializable("user_info",((ClassDetailsActivity)getActivity()).mUserInfo);
                intent.putExtras(bundle);
            }else {
                intent.setClass(getActivity(),QuestionReportActivity.class);
                bundle.putInt("exam_id",mHandBookListInfo.get(position - 1).getExam_id());
                bundle.putInt("exam2_id",mHandBookListInfo.get(position - 1).getExam2_id());
                bundle.putInt("course_id",mHandBookListInfo.get(position - 1).getSubject_id());
                bundle.putString("exam_tltle",mHandBookListInfo.get(position - 1).getExam_title());
                bundle.putInt("exam_result_id",mHandBookListInfo.get(position - 1).getExam_result_id());
                bundle.putInt("exam_type",1);
                bundle.putLong("time_limit",60L * mHandBookListInfo.get(position - 1).getExam_minute());
                bundle.putSerializable("user_info",((ClassDetailsActivity)getActivity()).mUserInfo);
                intent.putExtra("is_need_verify",true);
                intent.putExtras(bundle);
            }
            getActivity().startActivity(intent);
        }
    };

    public void filtrateSubject(String year){
        // Returns without doing anything until the first successful response has created the
        // adapter. Filtering is ignored before that.
        if (mHandBookAdapter == null){
            return;
        }
        // The list is cleared and the adapter notified before the new request, because
        // requestHandBook appends. The year argument is used only for this request; the year field
        // is left unchanged.
        mHandBookListInfo.clear();
        mHandBookAdapter.notifyDataSetChanged();
        requestHandBook(year);
    }

    /**
     * Reloads for the current user. Clearing first keeps appended results from piling up, and
     * userId is re-read because the user may have logged in since the first load.
     */
    public void updateData() {
        mHandBookListInfo.clear();
        if (mHandBookAdapter != null) {
            mHandBookAdapter.notifyDataSetChanged();
        }
        if (mMyApplication.getUserInfo() != null){
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestHandBook(year);
    }
}
