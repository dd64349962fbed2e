/*
 * Lists the courses returned by a paged GET request for one study object and opens the video
 * player for a tapped course. initMyPlayback reads the object id and type from the Intent and the
 * user, college, major and study-type values from the application. It also prepares the footer
 * used as a load-more row and sets page 1 with a page size of 100. requestPlayback appends each
 * page to mMyPlaybackList, works out the page count from the server's total and advances
 * currentPage. Taps on the footer call it again, and the reload button starts over from page 1
 * with an emptied list.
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
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity {

    private ImageButton backBtn;
    private ListView mListView;

    private String objectId;
    private int objectType;

    private MyPlayback mMyPlayback;
    /**
     * Accumulates every loaded page; the adapter is built around this list, so it is cleared and
     * refilled rather than replaced.
     */
    private List<MyPlayback.MyPlaybackList> mMyPlaybackList;

    private MyPlaybackAdapter mMyPlaybackAdapter;
    /**
     * showProgress is handed to the adapter only when the adapter is first created, so later
     * changes to it would not reach the list.
     */
    private boolean showProgress,isMyCourse,tryLearn;
    private int mukeType;
    private ProjectModule mProjectModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initMyPlayback();
        requestPlayback();
    }

    /**
     * 控件初始化
     */
    private void initMyPlayback() {
        Intent intent = getIntent();
        objectId = intent.getStringExtra("object_id");
        objectType = intent.getIntExtra("object_type", 0);
        isMyCourse=intent.getBooleanExtra("is_my_course",false);
        mukeType=intent.getIntExtra("student_type",0);
        tryLearn=intent.getBooleanExtra("try_learn",false);

        mMyApplication = (MyApplication) getApplication();
        // getUserInfo() must be non-null; userId, collegeType, majorId, userStudyType, the paging
        // counters and the footer views are fields inherited from BaseActivity.
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();
        userStudyType=mMyApplication.getUserStudyType();

        mListView = (ListView) findViewById(R.id.my_playback_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mMyPlaybackList = new ArrayList<>();
        currentPage = 1;
        // With 100 per page, a total of 250 courses gives three pages.
        perSize = 100;

        // The footer is inflated once and attached only when there is more than one page.
        footerView = View.inflate(MyCourseActivity.this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The footer icon's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = (RelativeLayout) findViewById(R.id.my_playback_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        backBtn = (ImageButton) findViewById(R.id.my_playback_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        mProjectModule = mMyApplication.getProjectModule();
        //show_check 中含有模块 126 时显示观看进度
        for (int i=0;i<mProjectModule.getShow_check().size();i++){
            if(mProjectModule.getShow_check().get(i).getIm_id()==126){
                showProgress=true;
                // Stops at the first match; if id 126 is absent, showProgress stays false.
                break;
            }
        }
    }

    /**
     * 网络请求回放视频
     */
    private void requestPlayback() {
        String path = "https://www.edu-portal.example/api/my_study/my_course.php?" +
                "user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s";
        // page and page_size come from currentPage and perSize, so each call fetches the next
        // page.
        String url = String.format(path, userId, collegeType, objectType, objectId, currentPage, perSize);
        Map<String, String> params = new HashMap<>();
        params.put("login_type", "zs");
        params.put("search_class_id_bj", majorId);
        params.put("user_study_type", userStudyType);
        // Every override below calls the MyCallBack super method first, so its shared handling for
        // the parent layout and empty-state view runs before the list logic here.
        XUtil.Get(url, params, new MyCallBack(MyCourseActivity.this,
                mParentLayout, true, true, true, mUnusualView,"视频课程") {
            @Override
            public void onStarted() {
                super.onStarted();
                // The first page shows no footer spinner; only later pages set isLoadingMore,
                // which blocks repeated footer taps until onSuccess clears it.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" ends handling before parsing, so the list, page count and
                // currentPage stay as they were.
                if(result.equals("0")) return;
                mMyPlayback = new Gson().fromJson(result, MyPlayback.class);
                mMyPlaybackList.addAll(mMyPlayback.getList());
                // The adapter is created only on the first successful response; later pages, and
                // reloads after the list is cleared, just notify it.
                if (mMyPlaybackAdapter == null) {
                    mMyPlaybackAdapter = new MyPlaybackAdapter(MyCourseActivity.this,
                            mMyPlaybackList, 1,showProgress);
                    mListView.setAdapter(mMyPlaybackAdapter);
                } else {
                    mMyPlaybackAdapter.notifyDataSetChanged();
                }
                //************处理分页************
                if (mMyPlayback.getNum() > perSize) {
                    if (mMyPlayback.getNum() % perSize == 0) {
                        maxPageNo = mMyPlayback.getNum() / perSize;
                    } else {
                        maxPageNo = mMyPlayback.getNum() / perSize + 1;
                    }
                } else {
                    maxPageNo = 1;
                }
                // The footer is added once when more pages exist and removed when a later response
                // reports a single page.
                if (maxPageNo > 1) {
                    if (mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(footerView);
                    }
                } else {
                    if (mListView.getFooterViewsCount() != 0) {
                        mListView.removeFooterView(footerView);
                    }
                }
                // Footer text is refreshed only after a later page loads; the first page leaves it
                // unchanged.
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
                // currentPage points at the next page to fetch. With 3 pages: page 1 loads and it
                // becomes 2; page 2 shows "加载更多" and it becomes 3; page 3 shows "没有更多内容" and it
                // becomes 4, after which the 4 <= 3 check in onItemClick stops further requests.
                if (maxPageNo > 1) {
                    currentPage++;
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
                // onFinished runs after success, error or cancel, so the reload view from the base
                // class gets its listener after every request.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * ListView的Item点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent = new Intent();
            // Positions map straight to list indices because the footer is added after the items;
            // a tap on the footer loads the next page.
            if (arg2 >= mMyPlaybackList.size()) {
                // isLoadingMore stops a second request for a page already in flight, and
                // currentPage <= maxPageNo stops requests past the last page.
                if (!isLoadingMore && currentPage <= maxPageNo) {
                    requestPlayback();
                }
                return;
            }
            MyPlayback.MyPlaybackList mPlaybackList = mMyPlaybackList.get(arg2);

            // A course with power 0 and cost type 2 shows a toast instead of opening the player;
            // any other combination opens it.
            if(mPlaybackList.getPower()==0&&mPlaybackList.getCost_type()==2){
                Toast.makeText(MyCourseActivity.this, "你没有权限学习~", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setClass(MyCourseActivity.this, OnlineVideoPlayerActivity.class);
            Bundle bundle=new Bundle();

            // The player gets the tapped row's course id, title and image, the subject id this
            // list was fetched for, and is_my_course set to true whatever flag this screen
            // received.
            intent.putExtra("course_id", mPlaybackList.getCourse_id());
            intent.putExtra("course_title", mPlaybackList.getCourse_title());
            intent.putExtra("course_image", mPlaybackList.getCourse_image_url_cos());
            intent.putExtra("subject_id",objectId);
            intent.putExtra("is_my_course",true);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * 控件点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.my_playback_back_btn: // 返回按钮
                    finish();
                    break;
                case R.id.reload: // 重新加载
                    // Resetting to page 1 and emptying the list before the request lets the first
                    // response rebuild the list from scratch while the existing adapter is only
                    // notified.
                    currentPage = 1;
                    mMyPlaybackList.clear();
                    requestPlayback();
                    break;
            }
        }
    };
}
