/*
 * Loads a course's video catalogue from the course service and shows it as a list. It hands the
 * parsed catalogue to the host `OnlineVideoPlayerActivity`, so the fragment only works inside that
 * activity. `requestCatalogue` runs in one of two modes: one builds the list and the stored
 * catalogue, the other only passes fresh catalogue data to the activity's `videoTips`. Tapping a
 * row sets `currentPosition` and goes through `requestPower` to `toLearn`. `toLearn` marks the row
 * in the adapter and asks the activity to play that entry's video, so a successful load must come
 * before any play.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.adapter.LearnCourseCatalogueAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class LearnCourseCatalogueFragment extends BaseFragment{
    /**
     * Read from the "course_id" argument and sent in the catalogue query; `getInt` gives 0 when
     * the key is absent.
     */
    private int courseId;
    public String courseTitle;
    public String courseImage;
    /**
     * Set by `requestPower` and read by `toLearn` to decide whether to call `keepRecordLimit` and
     * highlight the row before playing.
     */
    public boolean keepRecord;
    private VideoCatalog mVideoCatalog;
    private ListView mListView;
    public LearnCourseCatalogueAdapter mAdapter;
    /**
     * Index into the catalogue list. The same index selects the adapter row to update and the
     * entry whose URL, title and second are passed to `videoPlay`, so it must be within the loaded
     * list.
     */
    public int currentPosition;
    /**
     * When true, a successful response is still parsed, and in list mode the adapter is still
     * built, but nothing is passed to the host activity.
     */
    public boolean isCancle;
    private PlaybackList.PlaybackListInfo mPlaybackListInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_course_catalogue, container, false);
        initCatalogue(view);
        // The first load uses list mode (`videoProgress` false), shows the loading layout and
        // allows the reload button.
        requestCatalogue(false, true, true);
        return view;
    }

    /**
     * 初始化Ui
     */
    private void initCatalogue(View view) {
        // `userId` is only assigned for a logged-in user; otherwise it keeps its inherited value,
        // which is then formatted into the request URL.
        mMyApplication = (MyApplication) getActivity().getApplication();
        if (mMyApplication.getIsUserLogin()) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        Bundle bundle = getArguments();
        // Assumes the fragment was created with an arguments bundle; a null bundle would throw
        // here.
        courseId = bundle.getInt("course_id");
        courseTitle = bundle.getString("course_title");
        courseImage = bundle.getString("course_image");
        mListView = view.findViewById(R.id.learn_course_contents_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mParentLayout = (RelativeLayout) view.findViewById(R.id.learn_course_contents_layout);
        mUnusualView = (View) view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
    }

    /**
     * 请求目录
     *
     */
    public void requestCatalogue(final boolean videoProgress, final boolean showLoadingLayout, final boolean reloadOperateable) {
        final String url = String.format("https://www.course-service.example/api/online_learning/video_list.php?user_id=%s&course_id=%s", userId, courseId);
        Map<String, String> map = new HashMap<>();
        // Every catalogue request carries the fixed parameter port=2.
        map.put("port", "2");
        XUtil.Get(url, map, new MyCallBack(getActivity(), mParentLayout,showLoadingLayout, reloadOperateable, mUnusualView, "目录") {

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" means no catalogue, so the method returns and the current
                // list and stored catalogue stay as they were.
                if (result.equals("0")) {
                    return;
                }
                // Progress mode parses a throwaway catalogue for `videoTips` and leaves
                // `mVideoCatalog` and the list unchanged.
                if (videoProgress) {
                    if (!isCancle) {
                        ((OnlineVideoPlayerActivity) getActivity()).videoTips(new Gson().fromJson(result, VideoCatalog.class));
                    }
                } else {
                    mVideoCatalog = new Gson().fromJson(result, VideoCatalog.class);
                    // Labels each question by type: `question_type` 1 gets the single-choice title
                    // "单选题", and any other value gets the subjective title "主观题".
                    for (int i = 0; i < mVideoCatalog.getList().size(); i++) {
                        for (int j = 0; j < mVideoCatalog.getList().get(i).getQuestion().size(); j++) {
                            if (mVideoCatalog.getList().get(i).getQuestion().get(j).getQuestion_type() == 1) {
                                mVideoCatalog.getList().get(i).getQuestion().get(j).setModule_title("单选题");
                            } else {
                                mVideoCatalog.getList().get(i).getQuestion().get(j).setModule_title("主观题");
                            }
                        }
                    }
                    // A new adapter replaces the old one on each list-mode success; `toLearn` uses
                    // this adapter through `mAdapter`.
                    mAdapter = new LearnCourseCatalogueAdapter(getActivity(), mVideoCatalog.getList(), courseTitle, courseImage);
                    mListView.setAdapter(mAdapter);
                    if (!isCancle) {
                        ((OnlineVideoPlayerActivity) getActivity()).getContents(mVideoCatalog);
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
                // The reload listener is attached after every finished request, whatever the
                // outcome, so the retry button always reruns a list-mode load.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //点击事件监听

    /**
     * 目录条目选中事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentPosition = position;
            // Row taps always request recording, so `toLearn` both calls `keepRecordLimit` and
            // highlights the tapped row.
            requestPower(true);
        }
    };

    /**
     * 请求权限
     *
     */
    public void requestPower(final boolean keepRecord) {
        // Stores the flag before `toLearn`, because `toLearn` reads the field rather than a
        // parameter.
        this.keepRecord = keepRecord;
        toLearn();
    }

    /**
     * 开始学习
     */
    private void toLearn() {
        // With recording on, the activity applies its record limit and the adapter marks
        // `currentPosition`. Playback then starts in both cases with the entry at
        // `currentPosition`, so the catalogue must already be loaded.
        if (keepRecord) {
            ((OnlineVideoPlayerActivity) getActivity()).keepRecordLimit();
            mAdapter.update(0, currentPosition);
        }
        ((OnlineVideoPlayerActivity) getActivity()).videoPlay(0, currentPosition, mVideoCatalog.getList().get(currentPosition).getV_qq_video_url(),
                mVideoCatalog.getList().get(currentPosition).getCcs_title(), mVideoCatalog.getList().get(currentPosition).getSecond());
    }

    /**
     * 权限关系侦听器
     */
    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean keepRecord) {
            // Only a success carrying `keepRecord` true leads to playback; other successes and
            // failures do nothing.
            if (keepRecord) {
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {
        }
    };

    /**
     * 点击事件侦听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.reload://点击重试
                    // Retry uses the same list-mode flags as the first load.
                    requestCatalogue(false, true, true);
                    break;
            }
        }
    };
}
