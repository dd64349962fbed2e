/*
 * Shows a paged list of course playbacks fetched over HTTP and opens a screen chosen from the
 * tapped row. onCreateView calls initPlayback, which reads the college type and user id from
 * MyApplication, sets paging to page 1 with 100 items, wires the list, footer and empty-state
 * views, then calls requestPlayback. The request callback appends each page to mPlaybackListInfo,
 * creates the adapter once and only notifies it afterwards, works out the page count and shows or
 * hides the footer. updateData resets paging and the list and requests again.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.activity.OrderGuideActivity;
import com.ixrorio.xuedao.identify.adapter.PlaybackAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 课程回放列表页面
 */

public class CourseFragment extends BaseFragment {
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
    private PlaybackList mPlaybackList;
    private PlaybackAdapter mPlaybackAdapter;
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateLayout = inflater.inflate(R.layout.fragment_playback_all, container, false);
        initPlayback(inflateLayout);
        return inflateLayout;
    }


    private void initPlayback(View inflateLayout) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        // Without a logged-in user userId is not assigned here.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        currentPage = 1;
        // The page count in the request callback is derived from this page size.
        perSize = 100;
        getArguments();
        mListView = inflateLayout.findViewById(R.id.playback_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPlaybackListInfo = new ArrayList<>();
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The footer icon's background must be an AnimationDrawable for this cast; it runs while a
        // later page loads.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = inflateLayout.findViewById(R.id.playback_list_parent_layout);
        mUnusualView = inflateLayout.findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        requestPlayback();
    }
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Any tap without a logged-in user goes to login, whichever row was tapped.
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                // A position past the data, such as the footer row, is ignored.
                if (position >= mPlaybackListInfo.size()) {
                    return;
                }
                // Rows with power 0 and cost_type 2 open the order guide; every other row opens
                // the player.
                if (mPlaybackListInfo.get(position).getPower() == 0 && mPlaybackListInfo.get(position).getCost_type() == 2) {
                    intent.setClass(getActivity(), OrderGuideActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), OnlineVideoPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("course_id", mPlaybackListInfo.get(position).getCourse_id());
                    intent.putExtra("course_title", mPlaybackListInfo.get(position).getCourse_title());
                    intent.putExtra("course_image",mPlaybackListInfo.get(position).getCourse_image_cos());
                    // The whole row object travels as a Serializable under "course_details"
                    // alongside its id, title and image extras.
                    bundle.putSerializable("course_details", mPlaybackListInfo.get(position));
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        }

    };

    private void requestPlayback() {
        // search_type is fixed to 1002, and the free, subject, class level and class id filters
        // are sent empty.
        String url = String.format("https://www.learnapp.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s",
                userId, collegeType, 1002, "", "", "", "", currentPage, perSize);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("action", "all");
        XUtil.Get(url, stringMap, new MyCallBack(getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // The loading footer is shown only for pages after the first.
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
                // A response containing "error" is dropped and the list stays as it was; the
                // literal "0" shows the empty-state text without making it clickable.
                if (result.contains("error")) {
                    return;
                }
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无直播回放内容");
                    mUnusualView.setClickable(false);
                } else {
                    // Each page is appended rather than replacing earlier rows, so a fresh load
                    // needs the list cleared first, as updateData does.
                    Gson gson = new Gson();
                    mPlaybackList = gson.fromJson(result, PlaybackList.class);
                    mPlaybackListInfo.addAll(mPlaybackList.getList());
                    if (mPlaybackAdapter == null) {
                        mPlaybackAdapter = new PlaybackAdapter(getActivity(), mPlaybackListInfo);
                        mListView.setAdapter(mPlaybackAdapter);
                    } else {
                        mPlaybackAdapter.notifyDataSetChanged();
                    }
                    // maxPageNo is the ceiling of num / perSize: num 250 with perSize 100 gives 2
                    // remainder 50, so 3 pages; num 200 gives exactly 2; any num up to 100 gives
                    // 1.
                    if (mPlaybackList.getNum() > perSize) {
                        if (mPlaybackList.getNum() % perSize == 0) {
                            maxPageNo = mPlaybackList.getNum() / perSize;
                        } else {
                            maxPageNo = (mPlaybackList.getNum() / perSize) + 1;
                        }
                    } else {
                        maxPageNo = 1;
                    }
                    // The footer count check keeps the footer from being added twice when several
                    // pages exist, and removes it when one page holds everything.
                    if (maxPageNo > 1) {
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(footerView);
                        }
                    } else {
                        if (mListView.getFooterViewsCount() != 0) {
                            mListView.removeFooterView(footerView);
                        }
                    }
                    // Ends the loading footer started in onStarted: stops the animation and shows
                    // the load-more text while pages remain, otherwise the no-more text.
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
                    // currentPage advances only when there is more than one page, so it then names
                    // the page a following request would fetch.
                    if (maxPageNo > 1) {
                        currentPage++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the empty-state view becomes clickable and shows the retry text.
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

    /**
     * Also re-reads the user id, so a user who logged in since the first load is used in the new
     * request; the adapter is notified of the cleared list before the request returns.
     */
    public void updateData() {
        // Clearing the list and resetting currentPage means the reload starts again from page 1.
        currentPage = 1;
        mPlaybackListInfo.clear();
        if (mPlaybackAdapter != null) {
            mPlaybackAdapter.notifyDataSetChanged();
        }
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestPlayback();
    }

}
