/*
 * Shows question-bank subjects filtered by class level, with a grid of level titles above the
 * list. The `Category` in the fragment arguments supplies the levels. Grid index i maps to
 * `mCategory.getList().get(i)` for both its title and its level id. Each request parses a list of
 * `SubjectObject`, and the element at `currentPage` fills `mSubjectListInfo`. Tapping a level, or
 * the reload view, repeats the request for the stored grid position. Row taps need a signed-in
 * user and a host that is a `QuestionBankActivity`.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.ClassClassifyAdapter;
import com.ixrorio.xuedao.identify.adapter.QuestionBankAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class QuestionBankJuniorColFragment extends BaseFragment {

    private ListView mListView;

    private QuestionBankAdapter mQuestionBankAdapter;

    // 试题信息List
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    private Category mCategory;

    private List<SubjectObject> mSubjectObject;

    // 按课程级别的分类
    private GridViewForScrollView classClassify;

    private String[] classify;

    private ClassClassifyAdapter mclassClassifyAdapter;

    private List<String> classifyList;

    private int position;

    private int classLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_bank, container, false);

        initBaseData(view);
        initQuestionBank(view);
        // Must follow `initQuestionBank`, which sets `mCategory`. The category list must be
        // non-empty or `get(0)` throws.
        classLevel = mCategory.getList().get(0).getClass_level_id();
        // The first level's id goes into the query, and grid index 0 is passed as the highlighted
        // cell.
        requestQuestionBank(mCategory.getList().get(0).getClass_level_id(), 0, true);

        return view;
    }

    private void initQuestionBank(View view) {
        mListView = (ListView) view.findViewById(R.id.question_bank_list);

        mListView.setOnItemClickListener(mOnItemClickListener);

        mSubjectListInfo = new ArrayList<>();

        Bundle bundle = getArguments();
        // 得到Fragment的参数
        mCategory = (Category) bundle.getSerializable("category");
        // `Bundle.getInt` gives 0 when the key is absent. The value picks which element of each
        // parsed response is shown, whatever level is tapped.
        currentPage = bundle.getInt("current_page");

        classifyList = new ArrayList<>();

        mMyApplication = (MyApplication) getActivity().getApplication();

        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();

        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        mParentLayout = (RelativeLayout) view.findViewById(R.id.question_bank_parent_layout);

        classClassify = (GridViewForScrollView) view.findViewById(R.id.class_classify_grid);
        classClassify.setOnItemClickListener(mClassifyOnItemClickListener);
        // Titles are added in category order, so grid cell i and `mCategory.getList().get(i)`
        // always describe the same level.
        for (int i = 0; i < mCategory.getList().size(); i++) {
            classifyList.add(mCategory.getList().get(i).getClass_level_title());
        }
        classify = classifyList.toArray(new String[classifyList.size()]);
    }

    /**
     * Callers pass a class level id as the first argument and a grid index as the second. For
     * example, tapping cell 2 sends `getList().get(2).getClass_level_id()` and 2.
     */
    public void requestQuestionBank(int position, int current_visibility, boolean isShowProgress) {
        // 题库列表URL
        final String REQUEST_URL = String.format("https://www.studyapp.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s", userId, collegeType, position + "", "", "1");

        XUtil.Get(REQUEST_URL, new HashMap<>(), new MyCallBack(getActivity(), mParentLayout, isShowProgress, true, mUnusualView, "题库") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A bare "0" returns before the grid adapter is rebuilt, so the grid and list keep
                // their previous state.
                if (result.equals("0")) {
                    return;
                }
                mSubjectObject = new Gson().fromJson(result, new TypeToken<List<SubjectObject>>() {
                }.getType());
                // The grid adapter is rebuilt on every success with `current_visibility` as the
                // highlighted cell, so the tapped level stays marked after reloads.
                mclassClassifyAdapter = new ClassClassifyAdapter(getActivity(), classify, current_visibility);
                classClassify.setAdapter(mclassClassifyAdapter);
                classClassify.setVisibility(View.VISIBLE);
                // The response must hold at least `currentPage + 1` elements. With `current_page`
                // 1, the second element decides emptiness and supplies the rows.
                if (mSubjectObject.get(currentPage).getSubject_num() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                // Clears and refills the same list object, which the row-click handler indexes by
                // position.
                mSubjectListInfo.clear();
                mSubjectListInfo.addAll(mSubjectObject.get(currentPage).getSubject_list());
                mQuestionBankAdapter = new QuestionBankAdapter(getActivity(), mSubjectListInfo);
                mListView.setAdapter(mQuestionBankAdapter);
                mListView.setVisibility(View.VISIBLE);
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

                // The reload listener is attached once each request finishes, so the reload view
                // is only active after the first attempt ends.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();

            // Guests are sent to login for result code 100 with `homepage_click` set. The host
            // activity starts it, so that activity receives the result.
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                intent.putExtra("homepage_click", true);
                getActivity().startActivityForResult(intent, 100);
                return;
            }

            intent.setClass(getActivity(), QuestionBankDetailsActivity.class);
            intent.putExtra("subject_title", mSubjectListInfo.get(position).getSubject_title());
            intent.putExtra("subject_id", mSubjectListInfo.get(position).getSubject_id());
            intent.putExtra("class_level", classLevel);
            intent.putExtra("is_pay", mSubjectListInfo.get(position).getPower());
            intent.putExtra("is_free", mSubjectListInfo.get(position).getCost_type());
            intent.putExtra("marketing_channel", true);

            Bundle bundle = new Bundle();
            // The cast requires the host to be a `QuestionBankActivity`; any other host throws
            // `ClassCastException` here.
            bundle.putSerializable("user_info", ((QuestionBankActivity) getActivity()).mUserInfo);
            intent.putExtras(bundle);

            getActivity().startActivity(intent);
        }
    };

    private AdapterView.OnItemClickListener mClassifyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped grid index is stored, so the reload handler repeats this same level.
            QuestionBankJuniorColFragment.this.position = position;
            classLevel = mCategory.getList().get(position).getClass_level_id();
            // Empties the shown rows before the new response arrives. The null check is needed
            // because the list adapter exists only after a success with subjects.
            mSubjectListInfo.clear();
            if (mQuestionBankAdapter != null) {
                mQuestionBankAdapter.notifyDataSetChanged();
            }
            // The grid adapter is set only in a successful response, so a grid tap implies it is
            // non-null here.
            mclassClassifyAdapter.notifyDataSetChanged(position);

            requestQuestionBank(mCategory.getList().get(position).getClass_level_id(), position, true);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the reload view triggers this handler; it re-requests the level at the last
            // stored grid position.
            if (v.getId() == R.id.reload) {
                requestQuestionBank(mCategory.getList().get(position).getClass_level_id(), position, true);
            }
        }
    };
}
