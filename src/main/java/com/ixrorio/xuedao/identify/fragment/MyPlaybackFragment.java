/*
 * Lists live-session replays for the object taken from the hosting MyLiveActivity and opens a
 * tapped replay in OnlineVideoPlayerActivity. initMyPlayback reads the object values, user id and
 * project type, wires the item click listener and finds views. requestPlayback then fetches page 1
 * with page size 100 and fills mMyPlaybackList. The click listener indexes that list directly,
 * because this list has no header.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.MyLiveActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.adapter.MyPlaybackAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyPlayback;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * The host activity must be MyLiveActivity, because initMyPlayback casts getActivity() to it.
 */
public class MyPlaybackFragment extends BaseFragment {
    // 课程播放
    private int objectId;
    private int objectType;
    private int orderId;
    // 我的直播回放
    private ListView mListView;
    private MyPlaybackAdapter mMyPlaybackAdapter;
    private MyPlayback mMyPlayback;
    private List<MyPlayback.MyPlaybackList> mMyPlaybackList;
    private ImageButton backBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_playback, container, false);
        initMyPlayback(view);
        requestPlayback();

        return view;
    }

    private void initMyPlayback(View view) {
        // 接收传值
        objectId = ((MyLiveActivity) getActivity()).objectId;// 从MyLiveActivity获取objectId objectType
        objectType = ((MyLiveActivity) getActivity()).objectType;
        mMyApplication = (MyApplication) getActivity().getApplication();// 全局变量实例化
        userId = mMyApplication.getUserInfo().getUser_id();// 学号
        collegeType = mMyApplication.getCollegeType();// 项目
        mListView = view.findViewById(R.id.my_playback_list);// 直播回放列表
        mListView.setOnItemClickListener(mOnItemClickListener);// 播放监听
        mMyPlaybackList = new ArrayList<>();// 直播回放数据模型列表
        currentPage = 1;// 数据请求页码
        perSize = 100;// 数据请求页大小
        mParentLayout = view.findViewById(R.id.my_playback_parent_layout);// 父布局
        mUnusualView = view.findViewById(R.id.content_empty);// 空白布局
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
    }

    /**
     * With no header view, the list position equals the index in mMyPlaybackList.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            MyPlayback.MyPlaybackList playback = mMyPlaybackList.get(position);
            // A course_section of 0 only shows an upload-in-progress toast and does not start
            // playback.
            if (playback.getCourse_section() == 0) {
                Toast.makeText(getActivity(),"视频上传中",Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setClass(getActivity(), OnlineVideoPlayerActivity.class);
            Bundle bundle = new Bundle();
            // The player receives only the course id, title and image; the object values are not
            // forwarded.
            intent.putExtra("course_id", playback.getCourse_id());
            intent.putExtra("course_title", playback.getCourse_title());
            intent.putExtra("course_image", playback.getCourse_image_url_cos());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    };

    private void requestPlayback() {
        // Page and size are the literals 1 and 100, not the currentPage and perSize set in
        // initMyPlayback.
        String playbackUrl = String.format("https://www.study-platform.example/api/my_study/my_live_back.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s",
                userId, collegeType, objectType, objectId, 1, 100);
        XUtil.Get(playbackUrl, null, new MyCallBack(getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();

                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A reply containing error returns without changing any view, so the empty view
                // stays hidden after onStarted.
                if (result.contains("error")) {
                    return;
                }

                // A bare "0" reply shows the no-replay message, and the view is made non-clickable
                // so it offers no retry.
                if (result.equals("0")) {// 没有直播回放
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无直播回放记录");
                    mUnusualView.setClickable(false);

                    return;
                }

                // Rows are appended to the shared list and a new adapter is built over it on each
                // successful reply.
                mMyPlayback = new Gson().fromJson(result, MyPlayback.class);
                mMyPlaybackList.addAll(mMyPlayback.getList());
                mMyPlaybackAdapter = new MyPlaybackAdapter(getActivity(), mMyPlaybackList, 2, false);
                mListView.setAdapter(mMyPlaybackAdapter);
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);

                // On failure the empty view shows a retry prompt and becomes clickable.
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

    // 返回按钮关闭页面
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Only a view carrying the back-button id closes the host activity; other ids do
            // nothing.
            if (view.getId() == R.id.my_playback_back_btn) {
                getActivity().finish();
            }
        }
    };

}
