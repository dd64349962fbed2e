/*
 * Shows the video course list of a class or subject, fetched page by page as a PlaybackList object
 * and appended to one list behind a single adapter. requestPlayback builds the URL from learnType,
 * sets maxPageNo and the footer from the reported total, and advances currentPage after a success
 * when there is more than one page. A row tap checks login, and for items with cost_type 2 it also
 * asks PowerManager before toLearn opens OnlineVideoPlayerActivity. powerLisenter resumes that
 * open after a deferred grant, and updateData resets paging and reloads for the current user.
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

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.adapter.ClassDetailsCourseAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ClassCourseFragment extends BaseForScrollableFragment {
    private ListView mListView;
    /**
     * Holds the latest page response; its total count sets maxPageNo.
     */
    private PlaybackList mPlaybackList;
    /**
     * Collects items across pages; the adapter is bound to this list, so the list is cleared and
     * appended to, never replaced.
     */
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
    private ClassDetailsCourseAdapter mCourseAdapter;
    private String classId, subjectId;
    public int learnType;
    /**
     * Keeps the tapped row between the tap and a deferred powerLisenter callback.
     */
    private int choosePosition;
    public String classRelationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_course, container, false);
        initBaseData(view);
        initClassCourse(view);
        return view;
    }

    private void initClassCourse(View view) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        // Paging starts at page 1 with 1000 items per page, so a total of up to 1000 items needs
        // no footer.
        currentPage = 1;
        perSize = 1000;
        subjectId = ((ClassDetailsActivity) getActivity()).subjectId;
        learnType = ((ClassDetailsActivity) getActivity()).learnType;
        classId = ((ClassDetailsActivity) getActivity()).classId;
        classRelationId = ((ClassDetailsActivity) getActivity()).classRelationId;
        mListView = view.findViewById(R.id.playback_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPlaybackListInfo = new ArrayList<>();
        //初始化FooterView
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The footer icon's background must be an AnimationDrawable, which spins while a later
        // page loads.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = view.findViewById(R.id.playback_list_parent_layout);
        // Called last because the URL and the callbacks read the fields set above.
        requestPlayback();
    }

    /**
     * learnType picks the filter: 1 uses classId and 3 uses classRelationId as search_class_id,
     * and any other value uses subjectId as search_subject_id; search_type is always 1002, and
     * page and page_size come from currentPage and perSize.
     */
    private void requestPlayback() {
        String playbackUrl;
        if (learnType == 1) {
            playbackUrl = String.format("https://www.edu-portal.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s", userId, collegeType, 1002, "", "", "", classId, currentPage, perSize);
        } else if (learnType == 3) {
            playbackUrl = String.format("https://www.edu-portal.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s", userId, collegeType, 1002, "", "", "", classRelationId, currentPage, perSize);
        } else {
            playbackUrl = String.format("https://www.edu-portal.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s", userId, collegeType, 1002, "", subjectId, "", "", currentPage, perSize);
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", mMyApplication.getMajorId());
        XUtil.Get(playbackUrl, params, new MyCallBack(getActivity(), mParentLayout, true, true, mUnusualView, "视频") {
            @Override
            public void onStarted() {
                super.onStarted();
                // Only pages after the first set isLoadingMore and show the footer spinner.
                if (currentPage > 1) {
                    //正在加载
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A "0" body adds nothing and leaves the paging state and footer unchanged.
                if (result.equals("0")) {
                    return;
                }
                mPlaybackList = new Gson().fromJson(result, PlaybackList.class);
                mPlaybackListInfo.addAll(mPlaybackList.getList());
                // The adapter is created on the first successful load and only notified
                // afterwards, since it shares mPlaybackListInfo.
                if (mCourseAdapter == null) {
                    mCourseAdapter = new ClassDetailsCourseAdapter(getActivity(), mPlaybackListInfo);
                    mListView.setAdapter(mCourseAdapter);
                } else {
                    mCourseAdapter.notifyDataSetChanged();
                }

                // Ceiling division: num 2500 with perSize 1000 gives 2500/1000 = 2 plus 1 for the
                // remainder, so 3 pages; num 2000 gives exactly 2; any num up to 1000 gives 1.
                if (mPlaybackList.getNum() > perSize) {
                    //记录总页数
                    if (mPlaybackList.getNum() % perSize == 0) {
                        maxPageNo = mPlaybackList.getNum() / perSize;
                    } else {
                        maxPageNo = mPlaybackList.getNum() / perSize + 1;
                    }

                } else {
                    maxPageNo = 1;
                }
                // The footer stays attached only while there is more than one page; the count
                // checks stop it being added twice or removed when it is absent.
                if (maxPageNo > 1) {
                    if (mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(footerView);
                    }
                } else {
                    if (mListView.getFooterViewsCount() != 0) {
                        mListView.removeFooterView(footerView);
                    }
                }

                if (currentPage > 1) {
                    isLoadingMore = false;
                    loadImage.setVisibility(View.GONE);
                    animationDrawable.stop();
                    // currentPage is still the page just loaded here: with 3 pages, loading page 2
                    // shows "load more" and loading page 3 shows "no more content".
                    if (currentPage < maxPageNo) {
                        loadState.setText("加载更多");
                    } else {
                        loadState.setText("没有更多内容");
                    }
                }
                // The next page to request advances only for multi-page lists; with 3 pages,
                // successive successes move it from 1 to 2, 3 and then 4.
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
                // Wires the reload view after each request, so a retry calls requestPlayback
                // again.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * Clears the items and re-requests them for the current user from page 1.
     */
    public void updateData() {
        currentPage = 1;
        mPlaybackListInfo.clear();
        // The adapter is absent if no load has succeeded yet.
        if (mCourseAdapter != null) {
            mCourseAdapter.notifyDataSetChanged();
        }
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestPlayback();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // A tap on the footer row lands at index mPlaybackListInfo.size() and is ignored here.
            if (position >= mPlaybackListInfo.size()) {
                return;
            }
            choosePosition = position;
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            // Only items with cost_type 2 go through requestPower(3, course id); other items open
            // directly, and a false result leaves the open to powerLisenter.
            if (mPlaybackListInfo.get(position).getCost_type() == 2) {
                PowerManager powerManager = new PowerManager(getActivity(), powerLisenter);
                if (!powerManager.requestPower(3, "" + mPlaybackListInfo.get(position).getCourse_id())) {
                    return;
                }
            }
            toLearn();
        }
    };

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean state) {
            if (state) {
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    /**
     * Sends the chosen item's id, title, cos image and cost type as extras, plus the whole item
     * serialized under course_details.
     */
    private void toLearn() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OnlineVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("course_id", mPlaybackListInfo.get(choosePosition).getCourse_id());
        intent.putExtra("course_title", mPlaybackListInfo.get(choosePosition).getCourse_title());
        intent.putExtra("course_image", mPlaybackListInfo.get(choosePosition).getCourse_image_cos());
        bundle.putSerializable("course_details", mPlaybackListInfo.get(choosePosition));
        intent.putExtra("course_free", mPlaybackListInfo.get(choosePosition).getCost_type());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.reload) {
                requestPlayback();
            }
        }
    };

    @Override
    public boolean canScrollVertically(int i) {
        // Returns false until the list view exists, before onCreateView has run.
        return mListView != null && mListView.canScrollVertically(i);
    }
}
