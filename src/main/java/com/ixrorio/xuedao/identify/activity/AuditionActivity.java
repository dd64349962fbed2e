/*
 * Lists the free trial (audition) courses and opens the chosen one in the online video player.
 * onCreate first calls initAudition, which binds the views and sets the inherited paging fields,
 * and then calls requestAudition once. requestAudition fetches a page and handles the reply in
 * callbacks. Those callbacks append courses to mPlaybackListInfo, which the adapter shares, and
 * they also work out maxPageNo, manage the footer and advance currentPage. Item taps go to
 * LoginActivity when no user info is held; otherwise they pass the tapped course's id, title and
 * image to OnlineVideoPlayerActivity.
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

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.AuditionAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 试听页面
 */

public class AuditionActivity extends BaseActivity {
    private ImageButton backBtn;
    private ListView mListView;
    private AuditionAdapter mAuditionAdapter;
    /**
     * Collects the items from every successful page. The adapter is built over this same list, so
     * new rows appear when items are appended and notifyDataSetChanged is called.
     */
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
    /**
     * Holds the most recently parsed response; its getNum() is used as the total item count when
     * maxPageNo is derived.
     */
    private PlaybackList mPlaybackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition);
        // initAudition must run first because the request callbacks use loadState, mUnusualView
        // and mListView, and the URL reads collegeType, currentPage and perSize.
        initAudition();
        requestAudition();
    }

    /**
     * Finds the views directly rather than through initBaseData, and sets the inherited fields
     * that requestAudition reads: collegeType from the application, currentPage 1 and perSize 100.
     */
    private void initAudition() {
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        mListView = (ListView) findViewById(R.id.audition_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        currentPage = 1;
        perSize = 100;
        mPlaybackListInfo = new ArrayList<PlaybackList.PlaybackListInfo>();
        // The footer is inflated here but is attached to the list only after a reply shows more
        // than one page.
        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The cast needs the footer icon's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = (RelativeLayout) findViewById(R.id.audition_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        backBtn = (ImageButton) findViewById(R.id.audition_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Fills the query with userId, collegeType, a fixed search type 1002, a free flag of "1",
     * three empty filters, and then currentPage and perSize.
     */
    private void requestAudition() {
        String url = String.format("https://www.school-app.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s",
                userId, collegeType, 1002, "1", "", "", "", currentPage, perSize);
        XUtil.Get(url, null, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // The footer spinner runs only for requests after the first page. The empty-state
                // view is hidden on every request.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Substring checks on the raw reply text, made before any parsing; a match leaves
                // the UI as it is.
                if (result.contains("error")) {
                    return;

                }
                if (result.contains("multi") || result.contains("nologin")) {
                    return;

                }
                // A bare "0" reply shows the empty view with "暂无课程" (no courses yet) and makes it
                // unclickable.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无课程");
                    mUnusualView.setClickable(false);
                } else {
                    // Any other reply is parsed as a PlaybackList, and its items are appended
                    // after the ones already loaded.
                    mPlaybackList = new Gson().fromJson(result, PlaybackList.class);
                    mPlaybackListInfo.addAll(mPlaybackList.getList());
                    // The adapter is created on the first successful reply; later pages reuse it
                    // and only notify it of the change.
                    if (mAuditionAdapter == null) {
                        mAuditionAdapter = new AuditionAdapter(AuditionActivity.this, mPlaybackListInfo);
                        mListView.setAdapter(mAuditionAdapter);
                    } else {
                        mAuditionAdapter.notifyDataSetChanged();
                    }
                    // Page count is the ceiling of total / perSize, or 1 when the total is at most
                    // perSize. For example, num 250 gives 2 plus 1 = 3, num 200 gives exactly 2,
                    // and num 80 gives 1.
                    if (mPlaybackList.getNum() > perSize) {
                        if (mPlaybackList.getNum() % perSize == 0) {
                            maxPageNo = mPlaybackList.getNum() / perSize;
                        } else {
                            maxPageNo = mPlaybackList.getNum() / perSize + 1;
                        }
                    } else {
                        maxPageNo = 1;
                    }
                    if (maxPageNo > 1) {
                        // The footer count check keeps repeated replies from adding the footer
                        // twice; with a single page the footer is removed instead.
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(footerView);
                        }
                    } else {
                        if (mListView.getFooterViewsCount() != 0) {
                            mListView.removeFooterView(footerView);
                        }
                    }
                    // For load-more pages, stops the spinner and sets the footer text: "加载更多"
                    // (load more) while currentPage < maxPageNo, otherwise "没有更多内容" (no more
                    // content).
                    if (currentPage > 1) {
                        isLoadingMore = false;
                        loadImage.setVisibility(View.GONE);
                        animationDrawable.stop();
                        if (currentPage < maxPageNo) {
                            loadState.setText("加载更多");
                        } else {
                            loadState.setText("没有更多内容");
                        }
                    }
                    // Runs after the footer text is chosen, so the comparison above uses the page
                    // just shown; with one page, currentPage stays at 1.
                    if (maxPageNo > 1) {
                        currentPage++;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Shows the empty view with "加载失败，点击重试" (load failed, tap to retry) and makes it
                // clickable.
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
            // Without user info, any tap opens login. The size guard covers the footer row, whose
            // position equals the item count, for example position 100 when 100 items are loaded.
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(AuditionActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (position >= mPlaybackListInfo.size()) {
                    return;
                }
                intent.setClass(AuditionActivity.this, OnlineVideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The player gets the tapped course's id, title and image, with course_type set to
                // "audition".
                intent.putExtra("course_id", mPlaybackListInfo.get(position).getCourse_id());
                intent.putExtra("course_title", mPlaybackListInfo.get(position).getCourse_title());
                intent.putExtra("course_image", mPlaybackListInfo.get(position).getCourse_image());
                intent.putExtra("course_type", "audition");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back button just closes this screen.
            finish();
        }
    };

}
