/*
 * Loads the full live-session list from the server and shows it as an always-expanded grouped
 * list. onCreateView runs initBaseData, then initLiving, which reads user and course settings from
 * the application and the hosting LiveActivity and wires the views, then requestLiving. The
 * request callback replaces mLivingList and rebuilds the adapter; a child click reads from that
 * same list, checks login and, for paid items, permission, then toLearn opens the player only
 * while the session is running. Pull-to-refresh and the reload button both call requestLiving
 * again.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.adapter.LivingAdapter;
import com.ixrorio.xuedao.identify.adapter.LivingExpandableAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 所有直播列表
 */
public class LivingAllFragment extends BaseFragment {

    /**
     * 是否从我的课程进入
     */
    public boolean myCourse;
    /**
     * Copied from the hosting LiveActivity in initLiving; only sent to the server when myCourse is
     * true.
     */
    public int objectId;

    /**
     * 具体章节列表及分类展开格式
     */
    private ListView mListView;
    private ExpandableListView mExpandableListView;
    private LivingAdapter mLivingAdapter;
    private LivingExpandableAdapter mExpandableAdapter;

    /**
     * classType 课程类型
     * subjectId 科目ID
     */
    private String classType = "";
    private String subjectId = "";

    /**
     * 下拉刷新变量
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set when a pull-to-refresh starts and cleared in the request's onFinished, whether the
     * request succeeded, failed or was cancelled.
     */
    private boolean isRefresh;

    /**
     * 直播List
     */
    private List<LivingList> mLivingList;
    /**
     * Passed to the expandable adapter alongside the group list; the group list itself is replaced
     * on each successful response.
     */
    private List<LivingList.LivingListInfo> mLivingListInfo;

    ///////////////////////////////////////////////////////////////////////////
    // OnClick
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 下拉刷新事件
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // A refresh asks for the list again without the loading overlay, since the swipe spinner
        // already shows progress.
        @Override
        public void onRefresh() {
            isRefresh = true;
            requestLiving("", false, false);
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Returning true consumes the group click, so the default expand/collapse is skipped and the
     * groups expanded after loading stay open.
     */
    private ExpandableListView.OnGroupClickListener mGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    /**
     * The child last clicked; toLearn reads it, both directly and later from the permission
     * callback, so it must be set before either runs.
     */
    private LivingList.LivingListInfo choosedLiving;

    ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Intent intent = new Intent();
            // Without a logged-in user the click opens the login screen instead; homepage_click is
            // true unless the list was entered from my courses.
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                intent.putExtra("homepage_click", !myCourse);
                getActivity().startActivity(intent);
                return false;
            }
            // groupPosition indexes mLivingList after empty groups were removed, which matches the
            // adapter because both were built from the same filtered list.
            choosedLiving = mLivingList.get(groupPosition).getList().get(childPosition);
            // 详情（需要权限）
            if (!myCourse && choosedLiving.getCost_type() == 2) {
                // Only items with cost_type 2 opened outside my courses need the permission check;
                // others go straight to toLearn.
                PowerManager powerManager = new PowerManager(getActivity(), powerLisenter);
                // When requestPower returns false the click stops here; if permission is later
                // granted, powerLisenter.onPowerSuccess calls toLearn for the same choosedLiving.
                if (!powerManager.requestPower(5, choosedLiving.getCourse_id() + "")) {
                    return false;
                }
            }
            toLearn();
            return false;
        }
    };

    private int certificateType;
    private int mukeType;

    /**
     * 请求权限回调
     */
    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isGranted) {
            // A denied result does nothing, so the user stays on the list.
            if (isGranted) {
                toLearn();
            }
        }
        @Override
        public void onPowerFailure() {
        }
    };

    /**
     * 重新加载点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reload shows the loading state again, unlike a pull-to-refresh.
            if (view.getId() == R.id.reload) {
                requestLiving(subjectId, true, true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_living_all, container, false);
        // initBaseData runs first and initLiving next, because the request started on the
        // following lines uses views and fields both of them set, such as mParentLayout and
        // mSwipeRefreshLayout.
        initBaseData(view);
        initLiving(view);
        requestLiving(subjectId, true, true);
        return view;
    }

    /**
     * 直播页面初始化
     */
    private void initLiving(View view) {
        // The host activity must be a LiveActivity; the casts below throw ClassCastException
        // otherwise.
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();
        myCourse = ((LiveActivity) getActivity()).myCourse;
        objectId = ((LiveActivity) getActivity()).objectId;
        userStudyType = mMyApplication.getUserStudyType();
        if (mMyApplication.getUserInfo() != null)
            userId = mMyApplication.getUserInfo().getUser_id();
        mukeType = mMyApplication.getStudentType();
        // Starting at page 1 keeps the load-more footer branch in onStarted from running; one
        // request of up to 100 items fills the list.
        currentPage = 1;
        perSize = 100;
        mListView = (ListView) view.findViewById(R.id.living_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.living_expandable_list);
        mExpandableListView.setOnGroupClickListener(mGroupClickListener);
        mExpandableListView.setOnChildClickListener(mOnChildClickListener);
        mLivingList = new ArrayList<>();
        mLivingListInfo = new ArrayList<>();
        // The footer and its animation are prepared here for the load-more state shown in
        // onStarted.
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = (RelativeLayout) view.findViewById(R.id.living_list_parent_layout);
        // 下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.living_list_swipe_fl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_green, R.color.common_orange);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * 请求全部直播列表
     *
     * @param subjectId   科目ID
     * @param isLoading   是否显示加载状态
     * @param isUseCache  缓存标记
     */
    public void requestLiving(final String subjectId, final boolean isLoading, final boolean isUseCache) {
        // 直播列表
        String url = String.format("https://www.edu-portal.example/api/business_school/live_list2.php?user_id=%s&project_type=%s&search_class_level=%s",
                userId, collegeType, mukeType);
        // Every request carries action=all and login_type=zs; from my courses it also carries the
        // object id with object_type 2, the study type and the major id.
        Map<String, String> map = new HashMap<>();
        map.put("action", "all");
        map.put("login_type", "zs");
        if (myCourse) {
            map.put("object_id", objectId + "");
            map.put("object_type", "2");
            map.put("user_study_type", userStudyType);
            map.put("search_class_id_bj", majorId);
        }
        // MyCallBack is given the parent layout, the loading flag and mUnusualView, and each
        // override calls super first so its shared loading and error handling still runs.
        XUtil.Get(url, map, new MyCallBack<String>(getActivity(), mParentLayout, isLoading, true, mUnusualView, "直播") {
            @Override
            public void onStarted() {
                super.onStarted();
                // 加载更多
                if (currentPage > 1) {
                    // 正在加载中
                    isLoadingMore = true;
                    // Only reached when currentPage exceeds 1, where the footer shows the loading
                    // text and starts the spinner animation.
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" leaves the current list and adapter untouched.
                if (result.equals("0"))
                    return;
                // The whole list is replaced rather than appended, so each refresh shows exactly
                // what the server returned.
                mLivingList = new Gson().fromJson(result, new TypeToken<List<LivingList>>() {
                }.getType());
                // 去掉空的版块
                Iterator<LivingList> iterator = mLivingList.iterator();
                // Removal goes through the iterator so the list can shrink while being walked; for
                // example three groups with the middle one empty leave two groups, at positions 0
                // and 1.
                while (iterator.hasNext()) {
                    LivingList living = iterator.next();
                    if (living.getList().size() == 0)
                        iterator.remove();
                }
                // If every group was empty, the empty-state view shows "no live content" and no
                // adapter is built, so the previous adapter stays attached.
                if (mLivingList.size() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无直播内容");
                    mUnusualView.setClickable(true);
                    return;
                }

                mExpandableAdapter = new LivingExpandableAdapter(getActivity(), mLivingList, mLivingListInfo);
                mExpandableListView.setAdapter(mExpandableAdapter);
                // Each group is expanded by hand; together with the consuming group click listener
                // this keeps all children visible.
                for (int i = 0; i < mLivingList.size(); i++) {
                    mExpandableListView.expandGroup(i);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }
            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after success, error or cancel, so the spinner is always stopped
                // here.
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // The reload button is only wired after the first request finishes; until then
                // clicking it does nothing.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * 学习
     */
    private void toLearn() {
        // Begin and end times are parsed as seconds and multiplied by 1000 to compare with the
        // millisecond clock; a begin time of "100" means 100000 ms. A non-numeric time throws
        // NumberFormatException.
        Intent intent = new Intent();
        // 直播未开始
        if (System.currentTimeMillis() < Long.parseLong(choosedLiving.getCourse_begin_time()) * 1000) {
            // Before the begin time only a toast is shown and no screen opens.
            Toast.makeText(getActivity(), "直播未开始", Toast.LENGTH_SHORT).show();
            return;
        }
        // 直播已结束
        else if (System.currentTimeMillis() > Long.parseLong(choosedLiving.getCourse_end_time()) * 1000) {
            // After the end time the same happens, so the player opens only between the two times,
            // ends included.
            Toast.makeText(getActivity(), "直播已结束", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setClass(getActivity(), LiveCourseOnlinePlayActivity.class);
        Bundle bundle = new Bundle();
        // Simple course fields go straight into the intent extras; the rest go into a bundle that
        // putExtras merges into the same extras.
        intent.putExtra("course_id", choosedLiving.getCourse_id());
        intent.putExtra("course_title", choosedLiving.getCourse_title());
        intent.putExtra("course_image", choosedLiving.getCourse_img_cos());
        intent.putExtra("subject_id", subjectId);

        // The whole chosen item is passed as a Serializable so the player gets every field, not
        // only the ones copied out below.
        bundle.putSerializable("living_details", choosedLiving);
        bundle.putString("group_id", choosedLiving.getGroup_id());
        bundle.putString("teacher_name", choosedLiving.getTeacher_name());
        bundle.putString("teacher_image", choosedLiving.getTeacher_photo_url_cos());
        bundle.putInt("teacher_id", choosedLiving.getTeacher_id());
        bundle.putInt("live_id", choosedLiving.getLive_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

}
