/*
 * Lists every subject for the fixed class level "10" as one flat list. `initQuestionBank` wires
 * the views and reads the college type and user id. `requestQuestionBank` fetches the grouped
 * subjects and concatenates all groups' lists into `mSubjectListInfo`. Row taps need a signed-in
 * user and a non-zero `adminUser` on the host `QuestionBankActivity` before the details screen
 * opens.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.QuestionBankAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class QuestionBankUndergraduateFragment extends BaseFragment {

    private ListView mListView;

    private QuestionBankAdapter mQuestionBankAdapter;

    // 试题信息List
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    private List<SubjectObject> mSubjectObject;

    private int classLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_bank, container, false);

        initQuestionBank(view);
        // The first load passes true for the progress display; since the method is public, the
        // host can call it again with false for a quieter refresh.
        requestQuestionBank(true);

        return view;
    }

    private void initQuestionBank(View view) {
        mListView = (ListView) view.findViewById(R.id.question_bank_list);

        mListView.setOnItemClickListener(mOnItemClickListener);

        mSubjectListInfo = new ArrayList<>();

        mMyApplication = (MyApplication) getActivity().getApplication();

        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();

        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        mParentLayout = (RelativeLayout) view.findViewById(R.id.question_bank_parent_layout);

        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
    }

    public void requestQuestionBank(boolean isShowProgress) {
        // 题库列表URL
        final String REQUEST_URL = String.format("https://www.studyapp.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s", userId, collegeType, "10", "", "1");
        XUtil.Get(REQUEST_URL, null, new MyCallBack(getActivity(), mParentLayout, isShowProgress) {
            @Override
            public void onStarted() {
                super.onStarted();

                // Hides an earlier empty or failure message while the new load runs.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // Responses with an error marker, or containing "multi" or "nologin", return
                // silently and leave the current list as it is.
                if (result.contains("error:")) {
                    return;
                }

                if (result.contains("multi") || result.contains("nologin")) {
                    return;
                }
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                mSubjectObject = new Gson().fromJson(result, new TypeToken<List<SubjectObject>>() {
                }.getType());
                // Only the first group's `subject_num` decides the empty state. An empty array
                // makes `get(0)` throw.
                if (mSubjectObject.get(0).getSubject_num() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                mSubjectListInfo.clear();
                // Concatenates the groups in order. For example, groups with 2 and 3 subjects give
                // 5 rows, and row 3 is the first subject of the second group.
                for (int i = 0; i < mSubjectObject.size(); i++) {
                    for (int j = 0; j < mSubjectObject.get(i).getSubject_list().size(); j++) {
                        mSubjectListInfo.add(mSubjectObject.get(i).getSubject_list().get(j));
                    }
                }
                // A new adapter is built on each success over the refilled list, and the click
                // handler reads that same list by position.
                mQuestionBankAdapter = new QuestionBankAdapter(getActivity(), mSubjectListInfo);
                mListView.setAdapter(mQuestionBankAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                // The failure message is made clickable so a tap can retry, unlike the
                // non-clickable empty message.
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

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();

            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            // Signed-in users whose host has `adminUser` 0 get a toast asking them to go to the
            // learning centre, and no screen opens. The cast requires a `QuestionBankActivity`
            // host.
            if (((QuestionBankActivity) getActivity()).adminUser == 0) {
                Toast.makeText(getActivity(), "请进入学习中心学习~", Toast.LENGTH_SHORT).show();
                return;
            }

            intent.setClass(getActivity(), QuestionBankDetailsActivity.class);
            intent.putExtra("subject_title", mSubjectListInfo.get(position).getSubject_title());
            intent.putExtra("subject_id", mSubjectListInfo.get(position).getSubject_id());
            // Nothing in this class assigns `classLevel`, so the extra carries the int default of
            // 0.
            intent.putExtra("class_level", classLevel);
            intent.putExtra("is_pay", mSubjectListInfo.get(position).getPower());
            intent.putExtra("is_free", mSubjectListInfo.get(position).getCost_type());
            intent.putExtra("marketing_channel", true);

            Bundle bundle = new Bundle();
            bundle.putSerializable("user_info", ((QuestionBankActivity) getActivity()).mUserInfo);
            intent.putExtras(bundle);

            getActivity().startActivity(intent);
        }
    };
}
