/*
 * Lists live-class playback recordings for one object a page at a time and opens a chosen
 * recording in the video player. initMyPlayback reads the launch extras, starts paging at page 1
 * with 100 items per page, and inflates a footer that serves as the load-more control.
 * requestPlayback fetches the current page. Each successful page is appended to mMyPlaybackList,
 * the list the adapter shows, and also recomputes maxPageNo and advances currentPage. The
 * item-click listener checks those values before asking for more. The empty view shows either a
 * no-records message or a clickable retry that repeats the last request.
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

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.MyPlaybackAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyPlayback;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyPlaybackActivity extends BaseActivity {

    private ImageButton backBtn;
    private ListView mListView;
    /**
     * Holds the most recently parsed page. Its num field is the total record count used for page
     * math.
     */
    private MyPlayback mMyPlayback;
    /**
     * Rows build up here across pages. The adapter is built on this same list object, so
     * notifyDataSetChanged is enough to show appended pages.
     */
    private List<MyPlayback.MyPlaybackList> mMyPlaybackList;
    private MyPlaybackAdapter mMyPlaybackAdapter;

    private int orderId;
    private int objectId;
    private int objectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_playback);

        initMyPlayback();
        requestPlayback();
    }

    private void initMyPlayback() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id", 0);
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();

        mListView = findViewById(R.id.my_playback_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mMyPlaybackList = new ArrayList<>();

        // currentPage is 1-based and perSize stays fixed at 100. Both feed the page and page_size
        // query parameters.
        currentPage = 1;
        perSize = 100;

        // The footer is inflated once and reused. onSuccess adds or removes it depending on the
        // page count.
        footerView = View.inflate(MyPlaybackActivity.this, R.layout.footer_common_list, null);
        loadState = footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The cast throws ClassCastException unless the footer icon's background is an
        // AnimationDrawable.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = findViewById(R.id.my_playback_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        // Clicks reach requestPlayback only while onError has made the empty view clickable. The
        // no-records state turns clicking off.
        mUnusualView.setOnClickListener(mOnClickListener);

        backBtn = findViewById(R.id.my_playback_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private void requestPlayback() {
        // page and page_size come from currentPage and perSize, so each call fetches the next
        // page.
        String url = String.format("https://www.edu-platform.example/api/my_study/my_live_back.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s",
                userId, collegeType, objectType, objectId, currentPage, perSize);

        XUtil.Get(url, null, new MyCallBack(MyPlaybackActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();

                // The first page shows no footer spinner. Later pages switch the footer into its
                // loading state and set isLoadingMore, so footer taps are ignored until the page
                // arrives.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                // The empty view is hidden at the start of every request, including retries.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Bodies containing any of these markers end handling without changes. These
                // substring checks run before the exact "0" check.
                if (s.contains("error"))    return;
                if (s.contains("multi"))    return;
                if (s.contains("nologin"))  return;
                if (s.equals("0")){
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无直播回放记录");
                    mUnusualView.setClickable(false);
                    return;
                }

                mMyPlayback = new Gson().fromJson(s, MyPlayback.class);
                // The page is appended, not swapped in, so rows stay in page order.
                mMyPlaybackList.addAll(mMyPlayback.getList());

                // The adapter is created on the first successful page; later pages only notify it.
                if (mMyPlaybackAdapter == null) {
                    mMyPlaybackAdapter = new MyPlaybackAdapter(MyPlaybackActivity.this, mMyPlaybackList, 2, false);
                    mListView.setAdapter(mMyPlaybackAdapter);
                } else {
                    mMyPlaybackAdapter.notifyDataSetChanged();
                }

                // Ceiling division of num by perSize. With num 250, 250 / 100 = 2 with remainder
                // 50, giving 3 pages. With num 200 there are exactly 2 pages, and num 100 or less
                // gives 1.
                if (mMyPlayback.getNum() > perSize) {
                    if (mMyPlayback.getNum() % perSize == 0) {
                        maxPageNo = mMyPlayback.getNum() / perSize;
                    } else {
                        maxPageNo = mMyPlayback.getNum() / perSize + 1;
                    }
                } else {
                    maxPageNo = 1;
                }

                if (maxPageNo > 1) {
                    // The footer count check keeps the footer from being added twice across pages.
                    if (mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(footerView);
                    }
                } else {
                    if (mListView.getFooterViewsCount() != 0) {
                        mListView.removeFooterView(footerView);
                    }
                }

                // After a later page arrives, the loading flag is cleared and the spinner stopped.
                // The footer text compares currentPage with maxPageNo before the increment below;
                // for example, page 3 of 3 shows the no-more text.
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

                // currentPage advances only when there is more than one page, so the next request
                // asks for the following page. A single-page list keeps page 1.
                if (maxPageNo > 1) {
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // The retry text is clickable. Its click calls requestPlayback with currentPage
                // unchanged, so the same page is requested again.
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

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_playback_back_btn:
                    finish();
                    break;
                case R.id.content_empty:
                    requestPlayback();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer row sits at position mMyPlaybackList.size(), so this branch catches
            // footer taps. Trace with num 250: after page 1 currentPage is 2 and maxPageNo is 3.
            // Taps then load page 2 (currentPage becomes 3) and page 3 (currentPage becomes 4).
            // After that, 4 <= 3 is false and taps do nothing.
            if (position >= mMyPlaybackList.size()) {
                if (!isLoadingMore && currentPage <= maxPageNo) {
                    requestPlayback();
                }
                return;
            }
            Intent intent = new Intent();
            MyPlayback.MyPlaybackList myPlaybackList = mMyPlaybackList.get(position);
            // A course_section of 0 shows a short toast and opens nothing.
            if (myPlaybackList.getCourse_section() == 0) {
                Toast.makeText(MyPlaybackActivity.this, "视频上传中", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setClass(MyPlaybackActivity.this, OnlineVideoPlayerActivity.class);
            // The bundle stays empty, so putExtras adds nothing beyond the three course extras.
            Bundle bundle = new Bundle();
            intent.putExtra("course_id", myPlaybackList.getCourse_id());
            intent.putExtra("course_title", myPlaybackList.getCourse_title());
            intent.putExtra("course_image", myPlaybackList.getCourse_image_url_cos());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
}
