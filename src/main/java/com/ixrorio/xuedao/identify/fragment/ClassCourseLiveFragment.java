/*
 * Shows the live courses of a class as a list and opens a chosen course in the video player.
 * onCreateView reads the ids and learn type from the hosting ClassDetailsActivity, then fetches
 * the live list over HTTP and fills the ListView. A tapped row sends a logged-out user to login;
 * rows with cost type 2 must first pass a PowerManager check, which can resume asynchronously
 * through powerLisenter. mLivingListInfo and choosePosition are shared by the click handler, the
 * power callback and toLearn. updateData clears the list and fetches again.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.adapter.ClassCourseLiveAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 班级详情 - 直播课程
 */

public class ClassCourseLiveFragment extends BaseForScrollableFragment {
    private ListView mListView;
    private List<LivingList.LivingListInfo> mLivingListInfo;
    private ClassCourseLiveAdapter mClassCourseLiveAdapter;
    private LivingList mLivingList;
    private String classId;
    private String subjectId;
    /**
     * Index of the last tapped row, read later by toLearn, including when the power check answers
     * asynchronously.
     */
    private int choosePosition;
    private int certificateType;
    public int learnType;
    public String classRelationId;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_course_live, container, false);
        initBaseData(view);
        initClassCourseLive(view);
        // Must follow initClassCourseLive, which sets userId, collegeType, learnType and the class
        // ids that the request URL uses.
        requestLiveContent();
        return view;
    }

    private void initClassCourseLive(View view) {
        // The casts below require the host to be ClassDetailsActivity; any other host throws
        // ClassCastException.
        mMyApplication = (MyApplication)getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        if (mMyApplication.getUserInfo() != null)
            userId = mMyApplication.getUserInfo().getUser_id();
        classRelationId = ((ClassDetailsActivity)getActivity()).classRelationId;
        // Always asks for page 1 with 100 items; this class does no further paging.
        currentPage = 1;
        perSize = 100;
        learnType = ((ClassDetailsActivity)getActivity()).learnType;
        mListView = (ListView) view.findViewById(R.id.class_course_live_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        classId = ((ClassDetailsActivity)getActivity()).classId;
        subjectId = ((ClassDetailsActivity)getActivity()).subjectId;
        mLivingListInfo = new ArrayList<LivingList.LivingListInfo>();
        mParentLayout = (RelativeLayout) view.findViewById(R.id.class_course_live_parent_layout);
    }

    private void requestLiveContent() {
        String url = "";
        // learnType 1 filters by classId, 3 by classRelationId, and any other value by subjectId
        // with an empty class id; every branch sends order_by=1 and an empty is_over.
        if (learnType == 1)
            url = String.format("https://www.course-platform.example/api/business_school/live_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s&is_over=%s&order_by=%s&search_class_level=%s&page=%s&page_size=%s",userId,collegeType,classId,"","",1,certificateType,currentPage,perSize);
        else if (learnType == 3)
            url = String.format("https://www.course-platform.example/api/business_school/live_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s&is_over=%s&order_by=%s&search_class_level=%s&page=%s&page_size=%s",userId,collegeType,classRelationId,"","",1,certificateType,currentPage,perSize);
        else
            url = String.format("https://www.course-platform.example/api/business_school/live_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s&is_over=%s&order_by=%s&search_class_level=%s&page=%s&page_size=%s",userId,collegeType,"",subjectId,"",1,certificateType,currentPage,perSize);
        // Extra query parameters that XUtil.Get sends along with the URL.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "all");
        map.put("login_type", "zs");
        map.put("search_class_id_bj",mMyApplication.getMajorId());
        XUtil.Get(url, map, new MyCallBack(getActivity(), mParentLayout, true, true, true, mUnusualView, "直播") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The fragment may be detached by the time the response arrives, and the casts
                // below would fail on a null activity.
                if (getActivity() == null)
                    return;
                // A body of exactly "0" is treated as no data, leaving the list unchanged.
                if (result.equals("0"))
                    return;
                mLivingList = new Gson().fromJson(result,com.ixrorio.xuedao.identify.domain.LivingList.class);
                // Appends rather than replaces; updateData clears the list first, so a refresh
                // starts from empty.
                mLivingListInfo.addAll(mLivingList.getList());
                // A new adapter is built on every success, passing the activity's isFree flag.
                mClassCourseLiveAdapter = new ClassCourseLiveAdapter(getActivity(), mLivingListInfo,((ClassDetailsActivity)getActivity()).isFree);
                mListView.setAdapter(mClassCourseLiveAdapter);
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
                // The reload listener is attached after each request completes, whether it
                // succeeded or failed.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.reload) {
                requestLiveContent();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            choosePosition = position;
            Intent intent = new Intent();
            // A user who is not logged in goes to the login screen and never reaches the course.
            if (mMyApplication.getUserInfo() == null)
            {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            else if (mLivingListInfo.get(position).getCost_type() == 2)
            {
                // If requestPower(4, playbackId) returns true, the course opens at once. If it
                // returns false, the click ends here, and toLearn may still run later through
                // onPowerSuccess(true).
                if (new PowerManager(getActivity(), powerLisenter).requestPower(4,mLivingListInfo.get(position).getCourse_playback_id()));
                else
                    return;
            }
            toLearn();
        }
    };

    public void updateData()
    {
        // Empties the list and refreshes the adapter before the new fetch. userId is read again
        // because the login state may have changed.
        mLivingListInfo.clear();
        if (mClassCourseLiveAdapter != null)
            mClassCourseLiveAdapter.notifyDataSetChanged();
        if (mMyApplication.getUserInfo() != null)
            userId = mMyApplication.getUserInfo().getUser_id();
        requestLiveContent();
    }


    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean flag) {
            // A false flag means access was not granted, so nothing opens.
            if (flag)
            {
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    private void toLearn()
    {
        Intent intent = new Intent();
        // The begin time is a string of epoch seconds, scaled to milliseconds for the comparison.
        // For example, "1000" becomes 1000000 ms, and any earlier current time shows "live not
        // started".
        if (System.currentTimeMillis() < Long.parseLong(mLivingListInfo.get(choosePosition).getCourse_begin_time()) * 1000L)
        {
            Toast.makeText(getActivity(),"直播未开始",Toast.LENGTH_SHORT).show();
        }
        else if (mLivingListInfo.get(choosePosition).getCourse_playback_id() == null)
        {
            Toast.makeText(getActivity(),"视频上传中",Toast.LENGTH_SHORT).show();
        }
        else
        {
            intent.setClass(getActivity(), OnlineVideoPlayerActivity.class);
            // The player receives the playback id as an int, so a non-numeric id throws
            // NumberFormatException here.
            intent.putExtra("course_id",Integer.parseInt(mLivingListInfo.get(choosePosition).getCourse_playback_id()));
            intent.putExtra("course_title",mLivingListInfo.get(choosePosition).getCourse_title());
            intent.putExtra("course_image",mLivingListInfo.get(choosePosition).getCourse_img_cos());
            intent.putExtra("course_free",mLivingListInfo.get(choosePosition).getCost_type());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the view exists, so the scrollable parent only scrolls the list
        // once it is created.
        return mListView != null && mListView.canScrollVertically(direction);
    }
}
