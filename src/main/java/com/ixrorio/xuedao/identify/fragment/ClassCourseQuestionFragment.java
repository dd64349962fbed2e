/*
 * Shows the question-bank subjects of a class in a list and opens a subject's detail screen when
 * it is tapped, provided the user is logged in and has access. On creation it reads its ids and
 * learn type from the hosting ClassDetailsActivity. For learn types 1 and 3 it loads the subject
 * list over the network; for any other type it builds a one-entry list from the activity's own
 * subject. The adapter and the item click listener share mSubjectListInfo by position. The class
 * also holds state for a filter popup with subject and year tags, driven by one shared click
 * listener and a page-change listener. Confirming the popup joins the chosen entries into
 * comma-separated strings and hands them to the past-exam or mock-exam fragment.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.ClassCourseQuestionAdapter;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;

/**
 * Subclass of BaseForScrollableFragment; canScrollVertically at the end defers to the list, so an
 * enclosing scroll container can tell whether the list still has content to scroll.
 */
public class ClassCourseQuestionFragment extends BaseForScrollableFragment {

    private ListView mListView;
    private ClassCourseQuestionAdapter mClassCourseQuestionAdapter;
    /**
     * Must hold an integer for learn types other than 1 and 3, because Integer.parseInt is applied
     * to it and a non-numeric value throws NumberFormatException.
     */
    private String subjectIdStr;
    private String classId;
    public String classRelationId;
    /**
     * Selects the data source: 1 queries by user and classId, 3 queries by classRelationId with a
     * blank user, and other values skip the network.
     */
    public int learnType;
    /**
     * Backing list for both the adapter and the click listener, so list positions must map one to
     * one onto its entries.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    /**
     * These flags default to false, so dealMoudule drops each tab whose flag was never set to
     * true.
     */
    private boolean isChapterPracticeMoudule;
    private boolean isHandBookMoudule;
    private boolean isMockExaminationMoudule;

    public ChapterPracticeFragment mChapterPracticeFragment;
    public HandBookFragment mHandBookFragment;
    public MockExaminationFragment mMockExaminationFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_class_course_question, container, false);
        // Base data is set up before the list logic, which then relies on inherited fields such as
        // mParentLayout and mMyApplication.
        initBaseData(mView);
        initClassCourseQuestion(mView);
        return mView;
    }

    private void initClassCourseQuestion(View mView) {
        // userId is only overwritten when someone is logged in; otherwise it keeps whatever value
        // it already had.
        mMyApplication = (MyApplication) getActivity().getApplication();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        collegeType = mMyApplication.getCollegeType();
        // These casts assume the host is ClassDetailsActivity; any other host throws
        // ClassCastException here.
        classId = ((ClassDetailsActivity) getActivity()).classId;
        classRelationId = ((ClassDetailsActivity) getActivity()).classRelationId;
        subjectIdStr = ((ClassDetailsActivity) getActivity()).subjectId;
        learnType = ((ClassDetailsActivity) getActivity()).learnType;
        mSubjectListInfo = new ArrayList<>();
        currentPage = 1;
        // A single request asks for page 1 with up to 100 subjects; this code requests no later
        // pages.
        perSize = 100;
        mListView = (ListView) mView.findViewById(R.id.question_bank_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mParentLayout = (RelativeLayout) mView.findViewById(R.id.question_bank_parent_layout);
        if (learnType == 1 || learnType == 3) {
            requestSubjectList();
        } else {
            // SubjectListInfo is an inner class, so an enclosing SubjectList instance is needed to
            // create it, hence the subjectList.new syntax.
            SubjectList subjectList = new SubjectList();
            SubjectList.SubjectListInfo subjectListInfo = subjectList.new SubjectListInfo();
            subjectListInfo.setSubject_id(Integer.parseInt(subjectIdStr));
            subjectListInfo.setSubject_title(((ClassDetailsActivity) getActivity()).classTitleStr);
            mSubjectListInfo.add(subjectListInfo);
            mClassCourseQuestionAdapter = new ClassCourseQuestionAdapter(getActivity(), mSubjectListInfo);
            mListView.setAdapter(mClassCourseQuestionAdapter);
        }
    }

    private SubjectList mSubjectList;


    /**
     * 请求网络
     */

    public void requestSubjectList() {

        // Both branches call the same endpoint with an empty search_class_level and differ only in
        // the user and class arguments.
        String access;

        if (learnType == 1) {
            // Example: userId "7", collegeType 2 and classId "30" give
            // user_id=7&project_type=2&search_class_id=30&search_class_level=&page=1&page_size=100.
            access = String.format("https://www.study-app.example/api/business_school/subject_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_class_level=%s&page=%s&page_size=%s",
                    userId, collegeType, classId, "", currentPage, perSize);
        } else {
            // Learn type 3 sends a blank user_id and searches by the class relation id instead of
            // classId.
            access = String.format("https://www.study-app.example/api/business_school/subject_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_class_level=%s&page=%s&page_size=%s",
                    "", collegeType, classRelationId, "", currentPage, perSize);
        }

        // The callback receives the parent layout, the unusual-state view and a label; every
        // override calls super first, so the base callback's handling always runs.
        XUtil.Get(access, null, new MyCallBack<String>(getActivity(), mParentLayout, true, true, mUnusualView, "题库") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of "0" leaves the current list and adapter unchanged.
                if (result.equals("0")) {
                    //返回"0"时不更新列表

                } else {
                    Gson gson = new Gson();
                    mSubjectList = gson.fromJson(result, SubjectList.class);
                    // Clearing and refilling keeps the same list instance that the click listener
                    // reads by position, and a fresh adapter is then attached to show it.
                    mSubjectListInfo.clear();
                    mSubjectListInfo.addAll(mSubjectList.getList());
                    mClassCourseQuestionAdapter = new ClassCourseQuestionAdapter(getActivity(), mSubjectListInfo);
                    mListView.setAdapter(mClassCourseQuestionAdapter);
                }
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
                // Attached after every request, whether it succeeded, failed or was cancelled, so
                // tapping reload runs requestSubjectList again.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * Removes by value: titles are matched by string and fragments by reference, so the tabs that
     * remain shift to lower positions.
     */
    private void dealMoudule() {
        if (!isChapterPracticeMoudule) {//不展示章节练习
            mTitlesList.remove("章节练习");
            mFragments.remove(mChapterPracticeFragment);
        }
        if (!isHandBookMoudule) {//不展示历年真题
            mTitlesList.remove("历年真题");
            mFragments.remove(mHandBookFragment);
        }
        if (!isMockExaminationMoudule) {//不展示模拟考试
            mTitlesList.remove("模拟考试");
            mFragments.remove(mMockExaminationFragment);
        }
    }

    private List<Fragment> mFragments;
    /**
     * 真题类型
     */
    public int examType;

    /**
     * 标题
     */

    private List<String> mTitlesList;

    /**
     * Parallel to subjectName: index i holds the id of the subject whose title is subjectName[i],
     * and both are indexed by tag position.
     */
    private int[] subjectId;
    /**
     * 课程列表（科目）
     */
    public List<ClassListInfo.ClassSubject> mClassSubject;

    /**
     * 标题数组
     */

    private String[] mTitles;
    /**
     * ViewPager
     */
    private ViewPager mViewPager;
    /**
     * fragmentPagerAdater
     */
    private CommonPagerAdapter mPagerAdapter;
    /**
     * 标题TabLayout
     */
    private TabLayout mTabLayout;
    /**
     * 筛选提示
     */
    private TextView filtrate;
    /**
     * 筛选底层布局
     */

    private View grayLayout;
    /**
     * 筛选弹窗布局
     */

    private CustomPopup mCustomPopup;

    /**
     * 科目标签
     **/

    private TagFlowLayout subjectTag;

    /**
     * 年份标签
     **/

    private TagFlowLayout yearTag;


    /**
     * 年份选择
     */
    private TextView chooseYearTip;

    /**
     * 标签适配器
     */

    private TagAdapter mTagAdapter;

    /**
     * 年标签适配器
     */

    private TagAdapter mYearTagAdapter;

    private String[] subjectName;

    private String[] yearName;

    /**
     * 选择标志
     */
    private LinkedHashSet<Integer> subjectSet;
    /**
     * Both sets hold selected tag positions rather than ids or years. They iterate in insertion
     * order, so joined strings follow the order the tag layout reported.
     */
    private LinkedHashSet<Integer> yearSet;

    /**
     * 取消、确定
     **/

    private TextView chooseCancel;

    private TextView chooseSure;

    private View divider;

    /**
     * Reused on every confirm and emptied first, so each confirm starts from a clean string.
     */
    private StringBuilder subjectSb;
    private StringBuilder yearSb;


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the reload, cancel, confirm and filter views, and the view id
            // picks the action.
            switch (v.getId()) {
                case R.id.reload:
                    requestSubjectList();
                    break;
                case R.id.choose_cancel:
                    mCustomPopup.dismiss();
                    grayLayout.setVisibility(View.GONE);
                    break;
                case R.id.choose_ensure:
                    mCustomPopup.dismiss();
                    grayLayout.setVisibility(View.GONE);
                    // Without these deletes, each confirm would append to the previous selection.
                    subjectSb.delete(0, subjectSb.length());
                    yearSb.delete(0, yearSb.length());
                    // Example: subjectSet {0, 2} with subjectId [11, 12, 13] yields "11,13"; the
                    // comma is added only while index is below the size, so there is no trailing
                    // comma.
                    int index = 0;
                    int lenght = subjectSet.size();
                    for (Integer item : subjectSet) {
                        index++;
                        subjectSb.append(subjectId[item]);
                        if (index < lenght) {
                            subjectSb.append(",");
                        }
                    }

                    // For past exams only the joined year string is passed to filtrateSubject.
                    if (examType == 1) {
                        int yearIndex = 0;
                        int yearLenght = yearSet.size();
                        for (Integer yearItem : yearSet) {
                            yearIndex++;
                            yearSb.append(yearName[yearItem]);
                            if (yearIndex < yearLenght) {
                                yearSb.append(",");
                            }
                        }
                        mHandBookFragment.filtrateSubject(yearSb.toString());
                    }

                    if (examType == 2) {
                        // The mock-exam fragment receives the set object itself, so later
                        // selection changes are visible to it; the year builder is empty here
                        // because years are joined only when examType is 1.
                        mMockExaminationFragment.subjectSet = subjectSet;
                        mMockExaminationFragment.filtrateSubject(yearSb.toString());
                    }

                    break;
                case R.id.filtrate:

                    // Name and id arrays are rebuilt from mClassSubject each time the popup opens;
                    // when it is null, the arrays from the last build are kept.
                    if (mClassSubject != null) {
                        subjectName = new String[mClassSubject.size()];
                        subjectId = new int[mClassSubject.size()];
                        for (int i = 0; i < mClassSubject.size(); i++) {
                            subjectName[i] = mClassSubject.get(i).getSubject_title();
                            subjectId[i] = mClassSubject.get(i).getSubject_id();
                        }
                    }
                    if (subjectName != null) {
                        // Each subject tag inflates the shared filter item layout and shows the
                        // title at its position.
                        subjectTag.setAdapter(mTagAdapter = new TagAdapter<String>(subjectName) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_course_question_filtrate, parent, false);
                                TextView textView = (TextView) view.findViewById(R.id.subject_title);
                                textView.setText(s);
                                return view;
                            }
                        });
                    }

                    // The year adapter is rebuilt only for past exams, from yearName.
                    if (examType == 1) {
                        yearTag.setAdapter(mYearTagAdapter = new TagAdapter<String>(yearName) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_course_question_filtrate, parent, false);
                                TextView textView = (TextView) view.findViewById(R.id.subject_title);
                                textView.setText(s);
                                return view;
                            }
                        });
                    }
                    // Restores the previously confirmed year positions before the popup is shown.
                    mYearTagAdapter.setSelectedList(yearSet);
                    // Drops the popup just below the filter view, offset by 1dp converted to
                    // pixels for the screen density.
                    mCustomPopup.showAsDropDown(v, 0, DensityUtil.dip2px(getActivity(), 1f));
                    grayLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 选择监听
     */

    private TagFlowLayout.OnSelectListener mOnSelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if (subjectSet != null) {
                // Removing a set from itself empties it, and the tag layout's current selection is
                // then copied in; the null check skips this before the set exists.
                subjectSet.removeAll(subjectSet);
                subjectSet.addAll(selectPosSet);
            }

        }
    };

    private TagFlowLayout.OnSelectListener mOnSelectListener1 = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            // Mirrors the subject listener for the year tags.
            if (yearSet != null) {
                yearSet.removeAll(yearSet);
                yearSet.addAll(selectPosSet);
            }
        }
    };

    /**
     * 滑动切换
     */

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // examType is the page index. Pages 0 and 2 grey out the filter and make it
            // unclickable, while page 1 enables it and shows the year section.
            examType = position;
            if (position == 0 || position == 2) {
                filtrate.setClickable(false);
                filtrate.setTextColor(0xffdddddd);
            } else {
                filtrate.setClickable(true);
                filtrate.setTextColor(0xff333333);
            }

            if (position == 1) {
                yearTag.setVisibility(View.VISIBLE);
                chooseYearTip.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            } else {
                yearTag.setVisibility(View.GONE);
                chooseYearTip.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }


            // The subject selection is cleared on every page change, but the year selection is
            // kept.
            subjectSet.clear();


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 列表项的点击事件
     */

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            //判断是否进行过登录
            if (mMyApplication.getUserInfo() == null) {
                // A user who is not logged in is sent to the login screen instead of the subject.
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                //判断题库是否设置权限
                if (mSubjectListInfo.get(position).getPower() == 1 || ((ClassDetailsActivity) getActivity()).adminUser == 1) {
                    // Opens the subject when it grants access (power 1) or the activity marks the
                    // user as admin (adminUser 1); otherwise a toast reports that there is no
                    // permission.
                    intent.setClass(getActivity(), QuestionBankDetailsActivity.class);
                    intent.putExtra("subject_title", mSubjectListInfo.get(position).getSubject_title());
                    intent.putExtra("subject_id", mSubjectListInfo.get(position).getSubject_id());
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "你没有权限学习~", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the list view exists; after that the list decides whether it can
        // scroll in the given direction.
        return mListView != null && mListView.canScrollVertically(direction);
    }
}
