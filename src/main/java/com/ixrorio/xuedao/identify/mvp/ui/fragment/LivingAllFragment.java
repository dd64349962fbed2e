/*
 * Loads the live-course list, shows it grouped in an expandable list with every group open, and
 * opens the live player for a tapped course once it passes a series of access checks. showAddTask
 * builds the request from values that initData copies out of the host LiveActivity, and the
 * presenter answers through showLiveList and completeRefresh. A child tap records mGroupPosition
 * and mChildPosition, runs the login, student-status and payment checks, then asks PowerPresenter
 * for learning rights. The learnPassed callback reads those same stored positions and opens the
 * player only while the current time is inside the course window.
 */
package com.ixrorio.xuedao.identify.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrorio.libmvp.base.BaseMvpFragment;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.mvp.contract.LivingContract;
import com.ixrorio.xuedao.identify.mvp.contract.PowerContract;
import com.ixrorio.xuedao.identify.mvp.presenter.LivingPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.PowerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.UsageMoudlePresenter;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.LivingExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivingAllFragment extends BaseMvpFragment<LivingPresenter>
        implements LivingContract.View, PowerContract.View {
    private ListView mListView;
    private List<LivingList> mLivingList;
    private List<LivingList.LivingListInfo> mLivingListInfo;
    private LivingExpandableAdapter mExpandableAdapter;
    /**
     * Position of the last tapped child; getLearnPower and the later learnPassed callback both
     * read it, so both act on the most recent tap.
     */
    private int mGroupPosition, mChildPosition;
    private ExpandableListView mExpandableListView;
    private int objectId;
    public boolean myCourse;
    public int objectType;

    @InjectPresenter
    private LivingPresenter mLivingPresenter;
    @InjectPresenter
    private UsageMoudlePresenter mUsageMoudlePresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectPresenter
    private PowerPresenter mPowerPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_living_all;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses loadType 1; the request reads myCourse, objectId and projectType,
        // which initData fills.
        showAddTask(1);
    }

    @Override
    protected void initView(View self) {
        initLiving(self);
    }

    @Override
    protected void initData() {
        // The host activity is cast to LiveActivity, so this fragment only works inside that
        // activity; any other host throws ClassCastException here.
        objectId = ((LiveActivity) getActivity()).objectId;
        myCourse = ((LiveActivity) getActivity()).myCourse;
        objectType = ((LiveActivity) getActivity()).objectType;
        mLivingList = new ArrayList<>();
        mLivingListInfo = new ArrayList<>();
        projectType = ((LiveActivity) getActivity()).projectType;
    }

    @Override
    public void showAddTask(int loadType) {
        // Every request sends the same base parameters; loadType is passed through unchanged (1
        // for the first load and reload, 4 for pull-to-refresh).
        Map<String, Object> params = new HashMap<>();
        params.put("action", "all");
        // 登录来源
        params.put("login_type", "zs");
        // 项目类型
        params.put("project_type", projectType);
        // 用户的ID
        params.put("user_id", MyApplication.getInstance().getUserInfo().getUser_id());
        // In my-course mode the query is narrowed to this object with object_type "2", plus the
        // user's study type and major.
        if (myCourse) {
            //项目的ID
            params.put("object_id", objectId);
            params.put("object_type", "2");
            //用户的学习类型
            params.put("user_study_type", MyApplication.getInstance().getUserInfo().getUser_study_type());
            //专业的ID
            params.put("search_class_id_bj", MyApplication.getInstance().getUserInfo().getMajor_id());
        }
        mLivingPresenter.getLiveData(params, loadType);
    }

    @Override
    public void showLiveList(List<LivingList> livingLists) {
        // Each result replaces the whole list and gets a new adapter; the second list passed in is
        // still the empty one from initData.
        mLivingList = livingLists;
        mExpandableAdapter = new LivingExpandableAdapter(getActivity(), mLivingList, mLivingListInfo);
        mExpandableListView.setAdapter(mExpandableAdapter);
        // Every group is expanded so all courses show, and mGroupClickListener keeps them from
        // collapsing.
        for (int i = 0; i < mLivingList.size(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void completeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initLiving(View self) {
        mListView = self.findViewById(R.id.living_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mExpandableListView = self.findViewById(R.id.living_expandable_list);
        mExpandableListView.setOnGroupClickListener(mGroupClickListener);
        mExpandableListView.setOnChildClickListener(mOnChildClickListener);

        mSwipeRefreshLayout = self.findViewById(R.id.living_list_swipe_fl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_green, R.color.common_orange);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            showAddTask(4);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    private ExpandableListView.OnGroupClickListener mGroupClickListener
            = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes the group click, so a tap on a header never collapses its
            // group.
            return true;
        }
    };

    private ExpandableListView.OnChildClickListener mOnChildClickListener
            = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            // These are saved because the access check finishes later in learnPassed, which has no
            // positions of its own.
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
            Intent intent = new Intent();

            // 未登录
            if (!MyApplication.getInstance().getIsUserLogin()) {
                // Login goes through the host activity's startActivityForResult with request code
                // 20, so the result reaches the activity rather than this fragment.
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivityForResult(intent, 20);
                return false;
            }

            // 非正式学员
            if (mPowerPresenter.informalFunction(getActivity())) return false;

            // 未购买
            if (mPowerPresenter.neePayFunction(getActivity(), mUsageMoudlePresenter.needPay())) {
                // When payment is required, only my-course mode goes on to the rights check; in
                // my-course mode the payment result does not block.
                if (!myCourse) {
                    return false;
                }
            }

            getLearnPower();

            // Every branch returns false, so the child click is never reported as handled.
            return false;
        }
    };

    public void getLearnPower() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 5);
        // Type 5 with the tapped course's id as object_id; the positions come from the last
        // onChildClick.
        params.put("object_id", mLivingList.get(mGroupPosition).getList()
                .get(mChildPosition).getCourse_id());
        params.put("project_type", projectType);
        params.put("user_id", MyApplication.getInstance().getUserInfo().getUser_id());

        // The course's cost type and myCourse go to the presenter together with the params;
        // learnPassed is this view's callback for the result.
        mPowerPresenter.learnPower(mLivingList.get(mGroupPosition).getList()
                .get(mChildPosition).getCost_type(), myCourse, params);

    }

    @Override
    public void learnPassed(int code) {
        LivingList.LivingListInfo livingListInfo = mLivingList.get(mGroupPosition).getList().get(mChildPosition);
        Intent intent = new Intent();
        // Begin and end times are numeric strings in seconds, scaled to milliseconds; for example
        // "1000" becomes 1000000 ms. A non-numeric value throws NumberFormatException.
        if (System.currentTimeMillis() < Long.parseLong(livingListInfo.getCourse_begin_time())*1000) {
            Toast.makeText(getActivity(), "直播未开始", Toast.LENGTH_SHORT).show();
            return;
        }
        // Together with the check above, this means a time exactly equal to the begin or end time
        // still counts as live.
        if (System.currentTimeMillis() > Long.parseLong(livingListInfo.getCourse_end_time())*1000) {
            Toast.makeText(getActivity(), "直播已结束", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setClass(getActivity(), LiveCourseOnlinePlayActivity.class);
        Bundle bundle = new Bundle();
        //课程的ID
        intent.putExtra("course_id", livingListInfo.getCourse_id());
        //课程的标题
        intent.putExtra("course_title", livingListInfo.getCourse_title());
        //课程的图片
        intent.putExtra("course_image", livingListInfo.getCourse_img_cos());
        //科目专业的id
        intent.putExtra("subject_id", objectId);
        // The bundle is merged into the intent's extras by putExtras, so the player reads these
        // entries and the putExtra values from the same extras.
        bundle.putSerializable("living_details", livingListInfo);
        bundle.putString("group_id", livingListInfo.getGroup_id());
        bundle.putString("teacher_name", livingListInfo.getTeacher_name());
        bundle.putString("teacher_image", livingListInfo.getTeacher_photo_url_cos());
        bundle.putInt("teacher_id", livingListInfo.getTeacher_id());
        bundle.putInt("live_id", livingListInfo.getLive_id());

        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onReload() {
        showAddTask(1);
    }

    @Override
    public View getLoadingTargetView() {
        // Loading and error states are drawn over the refresh layout.
        return mSwipeRefreshLayout;
    }

    @Override
    protected LivingPresenter createPresenter() {
        return null;
    }
}
