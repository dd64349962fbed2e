/*
 * Lists chapter practice exercises for the class or subject shown by the host details activity,
 * grouped by subject in an expandable list. initChapterPractice binds its own empty-state views,
 * reads the class id, subject id and learn type from the host, and requests chapters at once;
 * updateData refreshes the user id and requests again. Subjects with no chapters are removed
 * before display, and all remaining groups stay expanded. A chapter tap checks login and access
 * before opening the practice screen.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticeFiltrateActivity;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.adapter.ClassCourseChapterPracticeAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ChapterPractice;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ChapterPracticeFragment extends BaseFragment {

    public ExpandableListView mListView;
    private ClassCourseChapterPracticeAdapter mAdapter;
    private String mSubjectId;
    public int learnType;
    private String classId;
    private List<ChapterPractice> mChapterPracticeList;
    public List<ClassListInfo.ClassSubject> mClassSubject;
    private StringBuffer subjectId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chapter_practice, container, false);
        initChapterPractice(v);
        return v;
    }

    /**
     * Needs a ClassDetailsActivity host because of the casts below. Unlike initBaseData, only the
     * empty container and its text are bound here, so mUnusualIv and reload stay unset.
     */
    public void initChapterPractice(View v) {
        mMyApplication = ((MyApplication) this.getActivity().getApplication());
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        mParentLayout = (RelativeLayout) v.findViewById(R.id.chapter_practice_parent_layout);
        mUnusualView = v.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mListView = (ExpandableListView) v.findViewById(R.id.chapter_practice_live_list);
        mListView.setOnGroupClickListener(mGroupClickListener);
        mListView.setOnChildClickListener(mOnChildClickListener);
        classId = ((ClassDetailsActivity) getActivity()).classId;
        mSubjectId = ((ClassDetailsActivity) getActivity()).subjectId;
        learnType = ((ClassDetailsActivity) getActivity()).learnType;
        mChapterPracticeList = new ArrayList<ChapterPractice>();
        requestChapter();
    }

    private void requestChapter() {
        String requestUrl = null;
        // Learn type 1 filters chapters by class id with an empty subject id; any other type
        // filters by subject id with an empty class id.
        if (learnType == 1) {
            requestUrl = String.format("https://www.study-platform.example/api/question_bank/chapter_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s", userId, collegeType, classId, "");
        } else {
            requestUrl = String.format("https://www.study-platform.example/api/question_bank/chapter_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s", userId, collegeType, "", mSubjectId);
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        // Uses the three-argument MyCallBack, so no empty-state view is handed to the helper; this
        // class drives mUnusualView itself.
        XUtil.Get(requestUrl, params, new MyCallBack(this.getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hiding the empty view at the start clears an earlier empty or failure message
                // when updateData requests again.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无章节练习");
                    mUnusualView.setClickable(false);
                    return;
                } else {
                    Gson gson = new Gson();
                    mChapterPracticeList = gson.fromJson(result, new TypeToken<List<ChapterPractice>>() {
                    }.getType());
                    //首先去除没有内容的科目
                    Iterator<ChapterPractice> iterator = mChapterPracticeList.iterator();
                    while (iterator.hasNext()) {
                        ChapterPractice chapterPractice = iterator.next();
                        // Removal uses the iterator to avoid a ConcurrentModificationException.
                        // Example: subjects A with 3 chapters and B with 0 leave just A. This must
                        // happen before the adapter is set, because the child click indexes this
                        // filtered list by group position.
                        if (chapterPractice.getChapter().size() == 0) {
                            iterator.remove();
                        }
                    }
                    //处理后科目为空，显示暂无内容
                    if (mChapterPracticeList.size() == 0) {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("暂无章节练习");
                        mUnusualView.setClickable(false);
                        return;
                    }
                    mAdapter = new ClassCourseChapterPracticeAdapter(getActivity(), mChapterPracticeList);
                    mListView.setAdapter(mAdapter);
                    // Every group is expanded; together with the group click handler consuming
                    // clicks, groups can never be collapsed.
                    for (int i = 0; i < mChapterPracticeList.size(); i++) {
                        mListView.expandGroup(i);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Clickable here, unlike the two no-data cases, which set it not clickable.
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
     * Re-reads the user id, for example after a login; if no user is logged in, the previous
     * userId is kept, and then the list is requested again.
     */
    public void updateData() {
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestChapter();
    }

    private ExpandableListView.OnGroupClickListener mGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View view, int position, long id) {
            // Returning true consumes the group click, which blocks the default collapse toggle.
            return true;
        }
    };

    ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Intent intent = new Intent();
            // 已经登录才能学习
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return false;
            }
            //有权限才能练习
            if (mChapterPracticeList.get(groupPosition).getPower() == 0) {
                if (mChapterPracticeList.get(groupPosition).getChapter().get(childPosition).getChapter_cost_type() == 2) {
                    Toast.makeText(getActivity(), "你没有权限学习~", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), ChapterPracticeFiltrateActivity.class);
            intent.putExtra("subject_id", mChapterPracticeList.get(groupPosition).getSubject_id());

            intent.putExtra("chapter_id", mChapterPracticeList.get(groupPosition).getChapter().get(childPosition).getChapter_id());
            intent.putExtra("chapter_title", mChapterPracticeList.get(groupPosition).getChapter().get(childPosition).getChapter_title());
            // Also passes the host activity's user info as a serializable extra.
            intent.putExtra("is_need_verify", true);

            bundle.putSerializable("user_info", (((ClassDetailsActivity) getActivity()).mUserInfo));

            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            // Returns false on every path.
            return false;
        }
    };
}
