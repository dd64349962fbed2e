/*
 * Shows live-stream playback entries inside a LiveActivity and picks one of two data sources from
 * that activity's myCourse flag. When the flag is false, requestPlayback loads course series into
 * a CourseSeriesAdapter, and a click opens the series details, or the login screen if no user is
 * signed in. When it is true, requestPlayback2 loads the user's own playbacks into a
 * MyPlaybackAdapter, and a click opens the video player. Both paths share the swipe-to-refresh
 * layout, the reload button and the paging fields inherited from BaseFragment (currentPage,
 * perSize, maxPageNo). The host must be a LiveActivity, since it is cast during setup, on clicks
 * and on refresh.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CourseSeriesDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.adapter.CourseSeriesAdapter;
import com.ixrorio.xuedao.identify.adapter.MyPlaybackAdapter;
import com.ixrorio.xuedao.identify.adapter.PlaybackAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CourseSeries;
import com.ixrorio.xuedao.identify.domain.MyPlayback;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class PlaybackAllFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Copied from the LiveActivity during setup; it is sent as object_id in the personal playback
     * request and passed on to the player as subject_id.
     */
    public int objectId;
    /**
     * certificateType is sent as the certificate_type extra when a course series is opened.
     */
    private int dataType, certificateType;
    private PlaybackList mPlaybackList;
    private CourseSeries mCourseSeries;
    private MyPlayback mMyPlayback;
    private ProjectModule mProjectModule;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
    private List<CourseSeries.CourseSeriesList> mCourseSeriesList;
    private List<MyPlayback.MyPlaybackList> mMyPlaybackList;
    private PlaybackAdapter mPlaybackAdapter;
    private CourseSeriesAdapter mCourseSeriesAdapter;
    private MyPlaybackAdapter mMyPlaybackAdapter;
    private ListView mListView;
    private String classType = "", subjectId = "";
    /**
     * The fragment's own copy of the activity flag; it sets the homepage_click extra and decides
     * whether requestPlayback2 adds its extra parameters, while the branch choices read the
     * activity's field directly.
     */
    public boolean myCourse;
    /**
     * showProgress becomes true when project module 126 is present and is handed to
     * MyPlaybackAdapter; the request methods have a parameter of the same name that hides it.
     */
    private boolean isRefresh, showProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_all, container, false);
        initPlayback(rootView);
        return rootView;
    }

    /**
     * Reads user and project state from MyApplication, starts paging at page 1 with 100 items per
     * page, builds the load-more footer and the refresh layout, then issues the first request for
     * whichever source the activity selects.
     */
    private void initPlayback(View rootView) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        userStudyType = mMyApplication.getUserStudyType();
        majorId = mMyApplication.getMajorId();
        myCourse = ((LiveActivity) getActivity()).myCourse;
        objectId = ((LiveActivity) getActivity()).objectId;
        // With no signed-in user, userId keeps its inherited value, and String.format writes a
        // null value into the request URLs as "null".
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        currentPage = 1;
        // Page size used only to derive maxPageNo from the item count the server returns.
        perSize = 100;
        mListView = (ListView) rootView.findViewById(R.id.playback_list);
        // Provisional listener; it is replaced at the end of setup by the one that matches the
        // chosen data source.
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPlaybackListInfo = new ArrayList<>();
        mCourseSeriesList = new ArrayList<>();
        mMyPlaybackList = new ArrayList<>();
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The cast requires the footer icon's background to be an AnimationDrawable, or setup
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = (RelativeLayout) rootView.findViewById(R.id.playback_list_parent_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.playback_list_swipe_fl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_green, R.color.common_orange);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        initBaseData(rootView);
        // The project module and its show_check list must be non-null here, or the scan below
        // throws NullPointerException.
        mProjectModule = mMyApplication.getProjectModule();
        // Module 126 enables the study progress display
        for (int i = 0; i < mProjectModule.getShow_check().size(); i++) {
            if (mProjectModule.getShow_check().get(i).getIm_id() == 126) {
                showProgress = true;
                break;
            }
        }
        if (!((LiveActivity) getActivity()).myCourse) {
            requestPlayback(subjectId, true, true);
            mListView.setOnItemClickListener(mOnItemClickListener);
        } else {
            requestPlayback2(objectId, true, true);
            mListView.setOnItemClickListener(mOnItemClickListener2);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.reload) {
                if (!((LiveActivity) getActivity()).myCourse) {
                    requestPlayback(subjectId, true, true);
                } else {
                    requestPlayback2(objectId, true, true);
                }
            }
        }
    };

    /**
     * Fetches every course series of search type 2 with action=all. onStarted shows the footer
     * spinner only on pages after the first. onSuccess either shows the empty view or refills the
     * list, sets the page count and the footer, and advances currentPage. onFinished runs after
     * every outcome.
     */
    private void requestPlayback(String subjectType, boolean showProgress, boolean isRetry) {
        String className = String.format("https://www.campus.example/api/business_school/course_type.php?user_id=%s&project_type=%s&search_class_level=%s&search_type=%s",
                userId, collegeType, "", 2);
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        XUtil.Get(className, params, new MyCallBack(getActivity(), mParentLayout, showProgress, true, mUnusualView, "直播回放") {
            @Override
            public void onStarted() {
                super.onStarted();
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
                // "0" means there is no data
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无直播回放内容");
                    mUnusualView.setClickable(true);
                } else {
                    mCourseSeries = new Gson().fromJson(result, CourseSeries.class);
                    // Clearing and refilling the same list instance keeps the adapter's reference
                    // valid, so notifyDataSetChanged is enough after the first load.
                    mCourseSeriesList.clear();
                    mCourseSeriesList.addAll(mCourseSeries.getList());
                    if (mCourseSeriesAdapter == null) {
                        mCourseSeriesAdapter = new CourseSeriesAdapter(getActivity(), mCourseSeriesList);
                        mListView.setAdapter(mCourseSeriesAdapter);
                    } else {
                        mCourseSeriesAdapter.notifyDataSetChanged();
                    }
                    // maxPageNo is the ceiling of num / perSize: a num of 250 gives 250 / 100 + 1
                    // = 3, 200 gives exactly 2, and anything up to 100 gives 1.
                    if (mCourseSeries.getNum() > perSize) {
                        if (mCourseSeries.getNum() % perSize == 0) {
                            maxPageNo = mCourseSeries.getNum() / perSize;
                        } else {
                            maxPageNo = mCourseSeries.getNum() / perSize + 1;
                        }
                    } else {
                        maxPageNo = 1;
                    }
                    // The footer appears only when there is more than one page; checking the
                    // footer count first stops it being added twice or removed when absent.
                    if (maxPageNo > 1) {
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(footerView);
                        }
                    } else {
                        if (mListView.getFooterViewsCount() != 0) {
                            mListView.removeFooterView(footerView);
                        }
                    }
                    // The footer text is reset only for page two onward, matching the spinner that
                    // onStarted started for those pages.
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
                    // Advancing currentPage makes the next onStarted treat the following request
                    // as a load-more.
                    if (maxPageNo > 1) {
                        currentPage++;
                    }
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
                // Clearing the refresh state here covers success, error and cancellation alike, so
                // the swipe spinner never stays on.
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // The reload button gets its retry handler only once a request has finished, and
                // it is set again after each one.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * Fetches the user's live playbacks for objectId, with page 1 and a page size of 100 fixed in
     * the URL, so no footer or paging is involved. Each non-"0" result replaces the list and
     * builds a new adapter.
     */
    private void requestPlayback2(int objectId, boolean showProgress, boolean isRetry) {
        String url = String.format("https://www.campus.example/api/my_study/my_live_back.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s",
                userId, collegeType, 2, objectId, 1, 100);
        Map<String, String> params = new HashMap<>();
        // These extra query parameters are added only when the fragment's copied myCourse flag is
        // true.
        if (myCourse) {
            params.put("login_type", "zs");
            params.put("search_class_id_bj", majorId);
            params.put("user_study_type", userStudyType);
        }
        XUtil.Get(url, params, new MyCallBack(getActivity(), mParentLayout, showProgress, true, isRetry, mUnusualView, "直播回放") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // "0" means there is no data
                if (!result.equals("0")) {
                    mMyPlayback = new Gson().fromJson(result, MyPlayback.class);
                    mMyPlaybackList.clear();
                    mMyPlaybackList.addAll(mMyPlayback.getList());
                    // The qualified name reaches the module-126 field, because the method
                    // parameter showProgress hides it inside this callback.
                    mMyPlaybackAdapter = new MyPlaybackAdapter(getActivity(), mMyPlaybackList, 2, PlaybackAllFragment.this.showProgress);
                    mListView.setAdapter(mMyPlaybackAdapter);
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
                // Unlike requestPlayback, this callback does not set the reload button's listener.
                super.onFinished();
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Click handler for the course series list. A signed-out user is sent to login, with
     * homepage_click set to the inverse of myCourse.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                intent.putExtra("homepage_click", !myCourse);
                getActivity().startActivity(intent);
            } else {
                if (position >= mCourseSeriesList.size()) {
                    return;
                }
                intent.setClass(getActivity(), CourseSeriesDetailsActivity.class);
                intent.putExtra("certificate_type", certificateType);
                intent.putExtra("course_type", 2);
                // position indexes mCourseSeriesList directly. This is only correct while no
                // header view sits above it; a click on the footer, past the end of the list, is
                // ignored above.
                intent.putExtra("course_type_id", mCourseSeriesList.get(position).getCourse_type_id());
                intent.putExtra("course_type_title", mCourseSeriesList.get(position).getCourse_type_title());
                intent.putExtra("course_total", mCourseSeriesList.get(position).getCourse_total());
                // adminUser is read from the host LiveActivity at click time.
                intent.putExtra("admin_user", ((LiveActivity) getActivity()).adminUser);
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * Click handler for the personal playback list. Position indexes mMyPlaybackList directly, and
     * a course_section of 0 shows an "uploading" toast instead of opening the player.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            MyPlayback.MyPlaybackList info = mMyPlaybackList.get(position);
            if (info.getCourse_section() == 0) {
                Toast.makeText(getActivity(), "视频上传中", Toast.LENGTH_SHORT).show();
            } else {
                intent.setClass(getActivity(), OnlineVideoPlayerActivity.class);
                Bundle mBundle = new Bundle();
                intent.putExtra("course_id", info.getCourse_id());
                intent.putExtra("course_title", info.getCourse_title());
                intent.putExtra("course_image", ((LiveActivity) getActivity()).objectImage);
                // objectId is converted to a String for the subject_id extra.
                intent.putExtra("subject_id", objectId + "");
                intent.putExtra("is_my_course", true);
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * Reissues the request for the current source with no progress dialog and retry turned off,
     * marking isRefresh until onFinished clears it.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            if (!((LiveActivity) getActivity()).myCourse) {
                requestPlayback(subjectId, false, false);
            } else {
                requestPlayback2(objectId, false, false);
            }
        }
    };
}
