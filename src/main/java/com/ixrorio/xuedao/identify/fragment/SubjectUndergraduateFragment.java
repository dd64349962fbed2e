/*
 * Fetches every subject for level "10" in one request and shows them in a single flat list with no
 * tabs. onCreateView sets up the views and fires the request straight away. On success, the
 * subject lists of all parsed SubjectObject entries are joined in order into mSubjectListInfo. The
 * adapter and the row click listener both share that list. Tapping a row opens
 * ClassDetailsActivity with that row's fields.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.activity.SubjectActivity;
import com.ixrorio.xuedao.identify.adapter.SubjectListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SubjectUndergraduateFragment extends BaseFragment {

    private ListView mListView;

    private SubjectListAdapter mSubjectListAdapter;
    private List<SubjectObject> mSubjectObject;
    /**
     * The flattened rows of all returned objects. This one instance is refilled on each load and
     * read by the click listener.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    private int position;
    private int certificateType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_subject, container, false);

        initSubject(mView);
        requestSubjectList(true);
        return mView;
    }

    /**
     * 初始化界面
     */
    private void initSubject(View mView) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();

        // userId is only assigned when user info exists. Otherwise it keeps the value it already
        // had.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        mSubjectListInfo = new ArrayList<>();

        mListView = mView.findViewById(R.id.subject_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mParentLayout = (RelativeLayout) mView.findViewById(R.id.subject_list_parent_layout);

        mUnusualView = mView.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
    }

    /**
     * 课程详情
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ClassDetailsActivity.class);
            // position is the tapped row in the flattened list, which is in the same order the
            // adapter shows.
            intent.putExtra("class_id", mSubjectListInfo.get(position).getClass_id());
            // subject_id is sent as a String by concatenation.
            intent.putExtra("subject_id", "" + mSubjectListInfo.get(position).getSubject_id());
            intent.putExtra("class_title", mSubjectListInfo.get(position).getSubject_title());
            intent.putExtra("class_image", mSubjectListInfo.get(position).getSubject_image_cos());
            intent.putExtra("class_price", mSubjectListInfo.get(position).getSubject_price());
            intent.putExtra("learning_num", mSubjectListInfo.get(position).getSubject_student_total());
            intent.putExtra("course_num", mSubjectListInfo.get(position).getCourse_num());
            intent.putExtra("live_num", mSubjectListInfo.get(position).getLive_num());
            intent.putExtra("docment_num", mSubjectListInfo.get(position).getDocument_num());
            intent.putExtra("is_pay", mSubjectListInfo.get(position).getPower());
            intent.putExtra("is_free", mSubjectListInfo.get(position).getCost_type());
            intent.putExtra("learn_type", 2);
            intent.putExtra("certificate_type", certificateType);
            Bundle bundle = new Bundle();
            bundle.putSerializable("teacher", (Serializable) mSubjectListInfo.get(position).getTeacher());
            // The cast requires the host to be SubjectActivity; any other activity throws
            // ClassCastException here.
            bundle.putSerializable("user_info", ((SubjectActivity) getActivity()).mUserInfo);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    };

    /**
     * 获取分类下的课程列表
     */
    public void requestSubjectList(final boolean isFirstLoad) {
        // The level is fixed as the string "10", and the class id and question-count filters are
        // sent empty.
        String requestUrl = String.format("https://api.learning.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s",
                userId, collegeType, "10", "", "");
        XUtil.Get(requestUrl, null, new MyCallBack(getActivity(), mParentLayout, isFirstLoad) {
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing "error:", "multi" or "nologin" ends handling after the
                // superclass callback, and the current list stays as it is.
                if (result.contains("error:")) {
                    return;
                }
                if (result.contains("multi") || result.contains("nologin")) {
                    return;
                }
                // A literal "0" body shows the non-clickable empty view instead of parsing.
                if (!result.equals("0")) {
                    mSubjectObject = new Gson().fromJson(result, new TypeToken<List<SubjectObject>>() {
                    }.getType());
                    if (!result.equals("0")) {
                        // Clearing first keeps repeated loads from appending duplicate rows.
                        mSubjectListInfo.clear();
                        // Objects are joined in response order. For example, objects holding 3 and
                        // 2 subjects give 5 rows, with the first object's three at the top.
                        for (int i = 0; i < mSubjectObject.size(); i++) {
                            for (int j = 0; j < mSubjectObject.get(i).getSubject_list().size(); j++) {
                                mSubjectListInfo.add(mSubjectObject.get(i).getSubject_list().get(j));
                            }
                        }
                        // A new adapter is set on every successful load, wrapping the same
                        // refilled list.
                        mSubjectListAdapter = new SubjectListAdapter(getActivity(), mSubjectListInfo, position);
                        mListView.setAdapter(mSubjectListAdapter);
                    } else {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("暂无内容");
                        mUnusualView.setClickable(false);
                    }
                } else {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Any request failure shows the failure message and makes the shared view
                // clickable.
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
}
