/*
 * Lists the interactive live sessions for the current user and opens the one tapped. onCreate
 * wires the views in initILive, then requestILive fetches the list, and pull-to-refresh or
 * updateData call requestILive again; each JSON response empties mILiveListInfo, refills it and
 * installs a fresh adapter. A tap is checked in this order: login state, the session's begin and
 * end times, then whether the user's id is in the session's permitted-user list. Only then does it
 * start PrepareInteractiveLiveActivity with the session id, intro and title. userId, collegeType,
 * mMyApplication and the empty-state views are inherited fields that this class assigns.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ILiveListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ILiveList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 用户直播列表界面
 */

public class IliveActivity extends BaseActivity {

    private ILiveList mILiveList;
    /**
     * Backing list handed to the adapter; the same instance is cleared and refilled on each
     * successful load, so a tapped position indexes straight into it.
     */
    private List<ILiveList.ILiveListInfo> mILiveListInfo;
    private ListView mListView;
    private ILiveListAdapter mILiveListAdapter;

    private boolean isRefresh;                  // 下拉刷新状态
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Set before the request and cleared in onFinished, so it stays true for as long as a
            // refresh-triggered load runs.
            isRefresh = true;
            // Passes false as MyCallBack's showLoading flag, unlike the true used by onCreate and
            // updateData.
            requestILive(false);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Without user info the tap goes to the login screen and none of the session's times
            // or permissions are checked.
            if (mMyApplication.getUserInfo() == null) {         // 未登录
                intent.setClass(IliveActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                // Begin and end times arrive as strings of seconds and are scaled to milliseconds
                // before comparing with the clock, e.g. "100" becomes 100000 ms; a value that is
                // not a number makes parseLong throw.
                if (System.currentTimeMillis() < Long.parseLong(mILiveListInfo.get(position).getInteractive_live_begin_time()) * 1000) {
                    Toast.makeText(IliveActivity.this, "直播未开始", Toast.LENGTH_SHORT).show();
                } else if (System.currentTimeMillis() > Long.parseLong(mILiveListInfo.get(position).getInteractive_live_end_time()) * 1000) {
                    Toast.makeText(IliveActivity.this, "直播已结束", Toast.LENGTH_SHORT).show();
                } else {
                    String tempStr = mILiveListInfo.get(position).getUser_id();
                    // The session's user_id field is a comma-separated list of permitted ids; the
                    // current userId is turned into a string and matched exactly, so for "12,34"
                    // user 34 passes while user 3 does not.
                    String[] temp = tempStr.split(",");
                    boolean hasPower = false;
                    for (int i = 0; i < temp.length; i++) {
                        if (temp[i].equals(userId + "")) {
                            hasPower = true;
                            break;
                        }
                    }
                    if (!hasPower) {
                        Toast.makeText(IliveActivity.this, "你没有权限，请购买后再学习~", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mILiveListInfo.get(position).getInteractive_live_intro() == null || mILiveListInfo.get(position).getInteractive_live_intro().length() == 0) {
                            intent.setClass(IliveActivity.this, PrepareInteractiveLiveActivity.class);
                        }
                        intent.setClass(IliveActivity.this, PrepareInteractiveLiveActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("live_id", mILiveListInfo.get(position).getInteractive_live_id());
                        intent.putExtra("live_intro", mILiveListInfo.get(position).getInteractive_live_intro());
                        intent.putExtra("live_title", mILiveListInfo.get(position).getInteractive_live_title());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    private ImageButton backBtn;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ilive_back_btn:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilive);
        initILive();
        requestILive(true);
    }

    /**
     * 初始化直播列表
     */
    private void initILive() {
        // Must run before requestILive because the request URL uses userId and collegeType set
        // here; userId is assigned only when a user is logged in.
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        mListView = findViewById(R.id.ilive_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        currentPage = 1;
        perSize = 100;
        mILiveListInfo = new ArrayList<>();
        // The footer and its animated load icon are prepared here, with the AnimationDrawable
        // taken from the icon's background.
        footerView = View.inflate(IliveActivity.this,R.layout.footer_common_list,null);
        loadState=(TextView)footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage=(ImageView)footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable=(AnimationDrawable)loadImage.getBackground();


        mParentLayout = (RelativeLayout)findViewById(R.id.ilive_list_parent_layout);
        // This shared empty/error view is toggled by the request callbacks to show either the
        // no-content or the load-failed message.
        mUnusualView = (View)findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.ilive_list_swipe_fl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_green, R.color.common_orange);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        backBtn = findViewById(R.id.ilive_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 请求直播列表
     */
    private void requestILive(boolean showLoading) {
        // userId and collegeType are inserted as text into the query; before login userId keeps
        // whatever value it already had, since initILive leaves it unset.
        String url = String.format("https://www.study-platform.example/api/course/interactive_live_list.php?user_id=%s&project_type=%s",
                userId,
                collegeType
        );
        XUtil.Get(url, null, new MyCallBack(this, mParentLayout, showLoading) {

            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any earlier empty or error message so it does not stay visible while the
                // new load runs.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Checks run in order on raw substrings, so a body containing "error", "multi" or
                // "nologin" anywhere changes nothing and the current list stays on screen; only an
                // exact "0" means there are no sessions.
                if (result.contains("error")) {

                } else if (result.contains("multi")) {

                } else if (result.contains("nologin")) {       //未登录

                } else if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无面试内容");
                    mUnusualView.setClickable(false);
                } else {
                    // Any other body is parsed as JSON; the list is cleared and refilled rather
                    // than replaced, so the click listener keeps indexing the same object the new
                    // adapter shows.
                    mILiveList = new Gson().fromJson(result, ILiveList.class);
                    mILiveListInfo.clear();
                    mILiveListInfo.addAll(mILiveList.getList());
                    mILiveListAdapter = new ILiveListAdapter(IliveActivity.this, mILiveListInfo);
                    mListView.setAdapter(mILiveListAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failure shows a retry message and makes the empty view clickable, leaving the
                // previous list contents in place.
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
                // onFinished runs after success, error or cancel, so the refresh spinner stops and
                // the refresh flag is reset here rather than in each branch.
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reloads after the login state may have changed: the list is emptied, userId is re-read from
     * the application if a user is now present, and a request with the loading flag set follows.
     */
    public void updateData() {
        mILiveListInfo.clear();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestILive(true);
    }
}
