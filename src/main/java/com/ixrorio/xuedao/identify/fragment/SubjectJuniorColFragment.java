/*
 * Lists the subjects of one category page, with a grid of level tabs above the list. The category
 * and the page index come from the fragment arguments, and the level titles become the grid
 * labels. onCreateView requests the first level at once. Each request builds a URL from the user
 * id, the college type and a level id. A successful response is a JSON array parsed into
 * SubjectObject entries, and only the entry at currentPage fills the list. Tapping a tab clears
 * the list and reloads that level, and tapping a subject opens ClassDetailsActivity with that
 * subject's fields.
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
import com.ixrorio.xuedao.identify.adapter.ClassClassifyAdapter;
import com.ixrorio.xuedao.identify.adapter.SubjectListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SubjectJuniorColFragment extends BaseFragment {

    /**
     * Level titles in category order, later copied into classify for the grid adapter, so grid
     * index i is level index i.
     */
    private List<String> classifyList;

    private String[] classify;

    private ListView mListView;

    private SubjectListAdapter mSubjectListAdapter;
    private ClassClassifyAdapter mclassClassifyAdapter;
    private Category mCategory;
    private List<SubjectObject> mSubjectObject;
    /**
     * Rows of the current list. The same instance is given to SubjectListAdapter and read by the
     * row click listener, so it is cleared and refilled rather than replaced.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    private GridViewForScrollView classClassify;

    /**
     * Index of the selected level tab. It starts at 0, which matches the first request in
     * onCreateView, and it is read by the retry click and passed to both adapters.
     */
    private int position;
    private int certificateType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_subject, container, false);

        initSubject(mView);
        // Assumes the category has at least one level, because get(0) throws on an empty list.
        requestSubjectList(mCategory.getList().get(0).getClass_level_id(), 0, true);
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

        Bundle bundle = getArguments();
        // The "category" argument must be present, since its list is dereferenced below without a
        // null check.
        mCategory = (Category) bundle.getSerializable("category");
        currentPage = bundle.getInt("current_page");

        classifyList = new ArrayList<>();
        mSubjectListInfo = new ArrayList<>();

        mListView = mView.findViewById(R.id.subject_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mParentLayout = (RelativeLayout) mView.findViewById(R.id.subject_list_parent_layout);

        mUnusualView = mView.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        // The retry repeats the request for the last chosen level.
        mUnusualView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubjectList(mCategory.getList().get(position).getClass_level_id(), position, true);
            }
        });

        classClassify = mView.findViewById(R.id.class_classify_grid);
        classClassify.setOnItemClickListener(mClassifyOnItemClickListener);
        // For example, levels titled A and B give classify {"A", "B"}.
        for (int i = 0; i < mCategory.getList().size(); i++) {
            classifyList.add(mCategory.getList().get(i).getClass_level_title());
        }
        classify = classifyList.toArray(new String[classifyList.size()]);
    }

    /**
     * 课程详情
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ClassDetailsActivity.class);
            // Here position is the tapped row and shadows the tab field. It indexes
            // mSubjectListInfo, which holds the adapter's rows in the same order.
            intent.putExtra("class_id", mSubjectListInfo.get(position).getClass_id());
            // subject_id is sent as a String by concatenation, while the other values keep the
            // types their getters return.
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
     * 课程分类
     */
    private AdapterView.OnItemClickListener mClassifyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The field is written before the request, so the retry click and the adapters built
            // in onSuccess both use the new tab.
            SubjectJuniorColFragment.this.position = position;
            // Emptying the shared list and notifying removes the previous level's subjects from
            // view while the new level loads.
            mSubjectListInfo.clear();
            if (mSubjectListAdapter != null) {
                mSubjectListAdapter.notifyDataSetChanged();
            }
            mclassClassifyAdapter.notifyDataSetChanged(position);
            requestSubjectList(mCategory.getList().get(position).getClass_level_id(), position, true);
        }
    };

    /**
     * 获取分类下的课程列表
     *
     * @param class_level 分类级别
     * @param position    位置
     */
    public void requestSubjectList(int class_level, final int position, final boolean isFirstLoad) {
        // Only the level id varies; the last two search parameters are sent empty. For example,
        // level id 5 gives search_class_level=5.
        String requestUrl = String.format("https://api.learning.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s",
                userId, collegeType, class_level, "", "");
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
                // superclass callback, and the list is left as it was.
                if (result.contains("error:")) {
                    return;
                }
                if (result.contains("multi") || result.contains("nologin")) {
                    return;
                }
                // A literal "0" body means there is no data and leads to the non-clickable empty
                // view below.
                if (!result.equals("0")) {
                    mSubjectObject = new Gson().fromJson(result, new TypeToken<List<SubjectObject>>() {
                    }.getType());
                    // The grid adapter is rebuilt on every successful load with the current
                    // selection, so the tabs only become visible after a response is parsed.
                    mclassClassifyAdapter = new ClassClassifyAdapter(getActivity(), classify, position);
                    classClassify.setAdapter(mclassClassifyAdapter);
                    classClassify.setVisibility(View.VISIBLE);
                    // currentPage indexes the parsed array, so the response must hold more than
                    // currentPage entries; currentPage 1 reads the second object.
                    if (mSubjectObject.get(currentPage).getSubject_num() == 0) {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("暂无内容");
                        // An empty result is not clickable, unlike the failure state, where a tap
                        // retries.
                        mUnusualView.setClickable(false);
                    } else {
                        mSubjectListInfo.clear();
                        // The shared list is cleared before being refilled, so the row click
                        // listener and the new adapter see only this level's subjects.
                        mSubjectListInfo.addAll(mSubjectObject.get(currentPage).getSubject_list());
                        mSubjectListAdapter = new SubjectListAdapter(getActivity(), mSubjectListInfo, position);
                        mListView.setAdapter(mSubjectListAdapter);
                        mListView.setVisibility(View.VISIBLE);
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
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Making the view clickable turns on the retry listener set in initSubject, which
                // repeats the request for the stored tab.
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
