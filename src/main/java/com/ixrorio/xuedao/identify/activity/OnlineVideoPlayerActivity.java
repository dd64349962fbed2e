/*
 * Plays the sections of an online course and keeps the learner's progress, with a catalogue tab
 * and, for signed-in users, a discussion tab under the player. When the catalogue fragment has
 * loaded, it calls getContents, which picks the section last watched and calls videoPlay.
 * videoPlay checks payment and works out the resume point, and prepareToPlay then passes face
 * verification and the mobile-data prompt before VideoPlayerPresenter fetches the transcoded
 * stream. The presenter reports back through the VideoPlayerContract.View methods such as
 * playBegin, playFailure and playEnd, while PlayerPresenter supplies touch gestures, the
 * mobile-data preference and study-log saving. Progress is saved on the device on pause, on
 * section change and on back, and sent to the server by showAddProgressTask.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.adapter.VideoClearAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.fragment.LearnCourseCatalogueFragment;
import com.ixrorio.xuedao.identify.fragment.LearnCourseCommentFragment;
import com.ixrorio.xuedao.identify.mvp.contract.VideoPlayerContract;
import com.ixrorio.xuedao.identify.mvp.presenter.PlayerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.VideoPlayerPresenter;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线视频播放：目录、讨论两个页签，播放由 VideoPlayerPresenter 控制，手势与学习日志由 PlayerPresenter 处理
 */
public class OnlineVideoPlayerActivity extends BaseMvpActivity<VideoPlayerPresenter> implements VideoPlayerContract.View {

    @InjectPresenter
    private PlayerPresenter mPlayerPresenter;

    private RelativeLayout videoViewLayout;
    private TXCloudVideoView mPlayerView;
    private ImageView videoBackground;
    private TextView mSurfaceViewClick;
    private LinearLayout titleBar;
    private ImageButton backBtn;
    private ImageButton restoreBtn;
    private TextView videoTitle;
    private TextView speedBtn;
    private TextView clearBtn;
    private ImageButton lockBtn;
    private LinearLayout gestureToast;
    private ImageView gestureType;
    private TextView showData;
    private LinearLayout loadingMore;
    private LinearLayout playFailTip;
    private LinearLayout playEndTip;
    private TextView playEndMsg;
    private LinearLayout controlBar;
    private ImageButton playBtn;
    private LinearLayout seekbarLayout;
    private TextView currentPlayTime;
    private SeekBar playSeekBar;
    private TextView totalPlayTime;
    private ImageButton fullScreenBtn;
    private ListView clearList;
    private ListView speedList;
    private LinearLayout tabLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private NiftyDialogBuilder niftyDialogBuilder;
    private MaterialDialog mVerifaceMaterialDialog;

    /**
     * The comment fragment is created only when userId is not 0, so it stays null for guests.
     */
    public LearnCourseCatalogueFragment mLearnCourseCatalogueFragment;
    public LearnCourseCommentFragment mLearnCourseCommentFragment;
    private VideoClearAdapter mVideoClearAdapter;

    /**
     * Holds "WIFI" or "MOBILE" from the start-up probe, later replaced by a NetUtils.NetType name.
     * It stays empty when nothing was connected at start, which every check treats as not WIFI.
     */
    public String networkType = "";//网络类型
    private int courseId;
    private String courseTitle;
    private String courseImage;
    private String subjectId;
    private String courseType;
    private int collegeType;

    private VideoCatalog mVideoCatalog;
    /**
     * Entry of mVideoCatalog's list that is playing, at index currentPosition. It is null until
     * videoPlay first runs, and many methods check for that.
     */
    private VideoCatalog.VideoCatalogList mCatalogList;
    private int currentPosition;
    private String strVideoTitle;
    /**
     * videoWatchSecond is the resume point in seconds, kept as a string and parsed in playBegin.
     * maxWatchSecond is the furthest point reached, which limits seeking when fast-forward is
     * prohibited.
     */
    private String videoWatchSecond;
    private int maxWatchSecond;
    private int currentClear;

    /**
     * isAlreadyStart is true only from playBegin until a stop, failure, end or new prepare.
     * isShowing tracks whether the control bar is up, and isPausedByUser decides whether onResume
     * restarts playback.
     */
    private boolean isAlreadyStart;
    private boolean isLock;
    private boolean isShowing;
    private boolean isFullScreen;
    private boolean isPausedByUser;
    /**
     * faceChecked is set once verification succeeds and is never cleared in this class, so one
     * check covers later sections. studyLogKept allows one study log per videoPlay.
     */
    private boolean faceChecked;
    private boolean studyLogKept;
    private boolean startFastForward;

    private int videoModuleShow;
    private boolean supportClear;
    private boolean supportSpeed;
    private boolean prohibitFastForward;
    public boolean prohibitDownload;

    /**
     * Parallel arrays: the index picked in speedList selects both the label and the rate, so they
     * must keep the same order and length.
     */
    private static final String[] SPEED_TITLES = new String[]{"0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
    private static final float[] SPEED_RATES = new float[]{0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * Main-thread handler for delayed hiding. Message 0 hides the bars and the lock button after
     * the 5 s countdown; message 2 hides only the lock button.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://隐藏控制条
                    hideControlBar(true);
                    if (isFullScreen) {
                        hideTitleBar(true);
                    }
                    hideLockBtn(true);
                    isShowing = false;
                    break;
                case 2://隐藏锁屏按钮
                    hideLockBtn(true);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binds the player view before the module options and progress-keeping are set up. The
        // views used here are assigned in initView, and touches on mSurfaceViewClick go to
        // PlayerPresenter's gesture listener.
        setPlayer();
        showAddDealModuleTask();
        setKeepNode();
        mPlayerPresenter.getScreenInfo();
        mPlayerPresenter.getAudioManager();
        mPlayerPresenter.setGestureDetector(true);
        mSurfaceViewClick.setOnTouchListener(mPlayerPresenter.getOnTouchListener());
    }

    @Override
    protected VideoPlayerPresenter createPresenter() {
        return new VideoPlayerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_video_player;
    }

    @Override
    public boolean showTitlebar() {
        return false;
    }

    @Override
    public boolean showBackBtn() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useNetObserver() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        courseId = intent.getIntExtra("course_id", 0);
        courseTitle = intent.getStringExtra("course_title");
        courseImage = intent.getStringExtra("course_image");
        courseType = intent.getStringExtra("course_type");
        // subject_id is put as an int by some callers and as a string by others.
        Bundle extras = intent.getExtras();
        if (extras != null && extras.get("subject_id") != null) {
            subjectId = String.valueOf(extras.get("subject_id"));
        }
        collegeType = MyApplication.getInstance().getCollegeType();
        // userId is set only for a signed-in user with user info. Otherwise it keeps its default,
        // and 0 is treated everywhere below as a guest.
        if (MyApplication.getInstance().getIsUserLogin() && MyApplication.getInstance().getUserInfo() != null) {
            userId = MyApplication.getInstance().getUserInfo().getUser_id();
        }
        strVideoTitle = courseTitle;
        // The network is probed once at start. With no connection, networkType stays empty, so
        // prepareToPlay will ask before using mobile data.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        }
    }

    @Override
    public void initView() {
        videoViewLayout = findViewById(R.id.online_video_view_layout);
        mPlayerView = findViewById(R.id.online_video_view);
        videoBackground = findViewById(R.id.online_video_background);
        mSurfaceViewClick = findViewById(R.id.online_video_surfaceview_click);
        // Touches on the video start disabled; prepareToPlay disables them again for each new
        // section.
        mSurfaceViewClick.setClickable(false);

        titleBar = findViewById(R.id.online_video_title_bar);
        backBtn = findViewById(R.id.online_video_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        restoreBtn = findViewById(R.id.online_video_restore_btn);
        restoreBtn.setOnClickListener(mOnClickListener);
        videoTitle = findViewById(R.id.online_video_title);
        videoTitle.setSelected(true);
        speedBtn = findViewById(R.id.online_video_speed_btn);
        speedBtn.setOnClickListener(mOnClickListener);
        clearBtn = findViewById(R.id.online_video_clear_btn);
        clearBtn.setOnClickListener(mOnClickListener);
        lockBtn = findViewById(R.id.online_video_lock_btn);
        lockBtn.setOnClickListener(mOnClickListener);

        gestureToast = findViewById(R.id.online_video_gesture_toast);
        gestureType = findViewById(R.id.online_video_gesture_type);
        showData = findViewById(R.id.online_video_show_data);
        loadingMore = findViewById(R.id.online_video_loading_more);

        playFailTip = findViewById(R.id.online_video_play_fail_tip);
        findViewById(R.id.online_video_replay).setOnClickListener(mOnClickListener);
        playEndTip = findViewById(R.id.online_video_play_end);
        playEndMsg = findViewById(R.id.online_video_play_end_msg);
        findViewById(R.id.online_video_replay_end).setOnClickListener(mOnClickListener);

        controlBar = findViewById(R.id.online_video_control_bar);
        playBtn = findViewById(R.id.online_video_play_btn);
        playBtn.setOnClickListener(mOnClickListener);
        seekbarLayout = findViewById(R.id.online_video_seekbar_layout);
        currentPlayTime = findViewById(R.id.online_video_current_play_time);
        playSeekBar = findViewById(R.id.online_video_seekbar);
        playSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        totalPlayTime = findViewById(R.id.online_video_total_play_time);
        fullScreenBtn = findViewById(R.id.online_video_full_screen_btn);
        fullScreenBtn.setOnClickListener(mOnClickListener);

        clearList = findViewById(R.id.online_video_clear_list);
        clearList.setOnItemClickListener(mClearOnItemClickListener);
        speedList = findViewById(R.id.online_video_speed_list);
        // Items come straight from SPEED_TITLES, so a list position is also an index into
        // SPEED_RATES.
        speedList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SPEED_TITLES));
        speedList.setOnItemClickListener(mSpeedOnItemClickListener);

        setVideoTitle();
        initTabs();
    }

    /**
     * 目录、讨论页签
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.online_video_tab_layout);
        mTabLayout = findViewById(R.id.online_video_tab);
        mViewPager = findViewById(R.id.online_video_viewpager);

        // Both fragments get the same arguments: course id, title and image.
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        bundle.putString("course_title", courseTitle);
        bundle.putString("course_image", courseImage);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        mLearnCourseCatalogueFragment = new LearnCourseCatalogueFragment();
        mLearnCourseCatalogueFragment.setArguments(bundle);
        fragments.add(mLearnCourseCatalogueFragment);
        titles.add("目录");
        // The discussion tab reads the signed-in user, so guests only get the catalogue.
        if (userId != 0) {
            mLearnCourseCommentFragment = new LearnCourseCommentFragment();
            mLearnCourseCommentFragment.setArguments(bundle);
            fragments.add(mLearnCourseCommentFragment);
            titles.add("讨论");
        }
        mViewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[0])));
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //目录页签调用

    /**
     * 目录加载完成，从上次观看的小节开始播放
     */
    public void getContents(VideoCatalog videoCatalog) {
        mVideoCatalog = videoCatalog;
        // An empty catalogue keeps mVideoCatalog but plays nothing, so mCatalogList stays null.
        if (mVideoCatalog.getList().size() == 0) {
            return;
        }
        // Looks for the section whose ccs_id equals the last watched section id and falls back to
        // the first section when none matches. For example, a watched id found at index 3 starts
        // index 3, while an unknown id starts index 0.
        int position = 0;
        for (int i = 0; i < mVideoCatalog.getList().size(); i++) {
            if (mVideoCatalog.getVideo_watch_section_id() == mVideoCatalog.getList().get(i).getCcs_id()) {
                position = i;
                break;
            }
        }
        // Tells the catalogue fragment which row is current before playback starts; the chapter
        // argument is always 0 here.
        mLearnCourseCatalogueFragment.currentPosition = position;
        mLearnCourseCatalogueFragment.mAdapter.update(0, position);
        VideoCatalog.VideoCatalogList catalogList = mVideoCatalog.getList().get(position);
        videoPlay(0, position, catalogList.getV_qq_video_url(), catalogList.getCcs_title(), catalogList.getSecond());
    }

    /**
     * 学习进度保存后重新获取的目录：刷新学习状态
     */
    public void videoTips(VideoCatalog videoCatalog) {
        // Ignored until getContents has stored a catalogue.
        if (mVideoCatalog == null) {
            return;
        }
        // Fresh entries are matched to held ones by ccs_id, and the watch flag, max second and
        // second are copied into the held objects. mCatalogList points into the same list, so it
        // sees the new values. The toast fires only for the playing section when its flag changes
        // from not 1 to 1.
        for (VideoCatalog.VideoCatalogList fresh : videoCatalog.getList()) {
            for (VideoCatalog.VideoCatalogList item : mVideoCatalog.getList()) {
                if (item.getCcs_id() == fresh.getCcs_id()) {
                    if (item == mCatalogList && item.getIs_watch() != 1 && fresh.getIs_watch() == 1) {
                        Toast.makeText(this, "本节视频已学完", Toast.LENGTH_SHORT).show();
                    }
                    item.setIs_watch(fresh.getIs_watch());
                    item.setMax_second(fresh.getMax_second());
                    item.setSecond(fresh.getSecond());
                }
            }
        }
        if (mLearnCourseCatalogueFragment.mAdapter != null) {
            mLearnCourseCatalogueFragment.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换小节前保存当前小节的学习记录
     */
    public void keepRecordLimit() {
        // Only a started video has progress to keep. It is stored on the device and then posted by
        // showAddProgressTask, which stores it again before sending.
        if (mCatalogList != null && isAlreadyStart) {
            mPresenter.saveLocalProgress(this, userId, mCatalogList.getV_id(), getCurrentVideoProgress());
            showAddProgressTask();
        }
        stopPlayer();
    }

    /**
     * 播放目录中的一个小节
     *
     * @param episode 章
     * @param section 小节在目录中的位置
     * @param url     视频地址
     * @param title   小节标题
     * @param second  服务器记录的观看位置（秒）
     */
    public void videoPlay(int episode, int section, String url, String title, String second) {
        // Switches the current section and title before any checks. Saving the previous section is
        // left to keepRecordLimit.
        currentPosition = section;
        mCatalogList = mVideoCatalog.getList().get(section);
        strVideoTitle = title;
        setVideoTitle();
        // 付费小节需要购买后才能学习
        if (mCatalogList.getCost_type() == 2 && mCatalogList.getPower() == 0) {
            stopPlayer();
            hideLoadView();
            Toast.makeText(this, "你没有权限学习~", Toast.LENGTH_SHORT).show();
            return;
        }
        int watchSecond = 0;
        // A missing or non-numeric server second counts as 0, because Integer.parseInt throws
        // NumberFormatException for null as well.
        try {
            watchSecond = Integer.parseInt(second);
        } catch (NumberFormatException e) {
            watchSecond = 0;
        }
        int localProgress = mPresenter.getLocalProgress(this, userId, mCatalogList.getV_id());
        // The resume point saved on this device wins over the server's when there is one.
        videoWatchSecond = String.valueOf(localProgress > 0 ? localProgress : watchSecond);
        // For example, with a catalogue max of 120, a server second of 90 and a device save of
        // 150, playback resumes at 150 and the cap is 150. With no device save, it resumes at 90
        // and the cap is 120.
        maxWatchSecond = Math.max(mCatalogList.getMax_second(), Math.max(watchSecond, localProgress));
        // Lets playBegin post one study log for this section.
        studyLogKept = false;
        prepareToPlay(section, userId);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //VideoPlayerContract.View

    @Override
    public void prepareToPlay(int i, int courseBuyIdVal) {
        // Stops any playback and zeroes the presenter's duration and progress, the time label and
        // the seek bar before the checks run, so a blocked start still shows a clean state.
        stopPlayer();
        isAlreadyStart = false;
        mPresenter.videoDuration = 0;
        mPresenter.videoProgress = 0;
        hidePlayFailTip();
        playEndTip.setVisibility(View.GONE);
        videoBackground.setVisibility(View.VISIBLE);
        setSurfaceViewClick(false);
        setCurrentPlayTime(TimeUtil.dealPlayTime2(0));
        setSeekBarProgress(0);
        // Verification holds playback until onActivityResult sets faceChecked and comes back here.
        // Only then does the network check decide between fetching the stream and asking about
        // mobile data.
        if (needFaceCheck() && !faceChecked) {
            showFaceVerify();
            return;
        }
        // Plays straight away on WIFI or when mobile viewing was already allowed. Anything else,
        // including an empty networkType, shows the prompt.
        if (networkType.equals("WIFI") || getNoWifiWatch()) {
            showLoadView();
            showAddVideoTranscodeTask(mCatalogList);
        } else {
            showNoWifiTips();
        }
    }

    /**
     * 项目模块 face_check 中有 189 时，观看视频前需要人脸识别
     */
    private boolean needFaceCheck() {
        // Guests never need verification.
        if (userId == 0) {
            return false;
        }
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        for (int i = 0; i < projectModule.getFace_check().size(); i++) {
            if (projectModule.getFace_check().get(i).getIm_id() == 189) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showAddVideoTranscodeTask(VideoCatalog.VideoCatalogList catalogListBean) {
        // The stream request is keyed by the section's qq_video_id, together with the project type
        // and user.
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", collegeType);
        params.put("qq_video_id", catalogListBean.getV_qq_video_id());
        params.put("user_id", userId);
        mPresenter.getVideoTranscode(params, catalogListBean);
    }

    @Override
    public void showAddProgressTask() {
        // Guests and a missing section send nothing, not even the device save.
        if (mCatalogList == null || userId == 0) {
            return;
        }
        // The same progress value is stored on the device and posted. watch_second and
        // video_second are in seconds, and subject_id is sent only when the launch intent had one.
        int progress = getCurrentVideoProgress();
        mPresenter.saveLocalProgress(this, userId, mCatalogList.getV_id(), progress);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        params.put("course_id", courseId);
        params.put("chapter_id", mCatalogList.getChapter_id());
        params.put("ccs_id", mCatalogList.getCcs_id());
        params.put("v_id", mCatalogList.getV_id());
        params.put("watch_second", progress);
        params.put("video_second", getVideoDuration());
        if (subjectId != null) {
            params.put("subject_id", subjectId);
        }
        mPresenter.learningProgressKeep(params);
    }

    @Override
    public void showAddStudyLogTask() {
        // 试听课与未登录时不记学习日志
        if (userId == 0 || "audition".equals(courseType)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        // A subject id other than null or "0" logs against the subject; otherwise the log is tied
        // to the course as object_type 2.
        if (subjectId != null && !subjectId.equals("0")) {
            params.put("subject_id", subjectId);
        } else {
            params.put("object_id", courseId);
            params.put("object_type", 2);
        }
        mPlayerPresenter.studyLogSave(params);
    }

    @Override
    public void showAddDealModuleTask() {
        mPresenter.setOptions();
        mPresenter.setVideoModuleShow();
    }

    @Override
    public void setKeepNode() {
        mPresenter.setKeepNode();
    }

    @Override
    public void hideSpeedBtn() {
        speedBtn.setVisibility(View.GONE);
        speedList.setVisibility(View.GONE);
    }

    @Override
    public void showSpeedBtn() {
        // Shown only when the module options enabled speed. hideSpeedBtn hides both the button and
        // its list in any case.
        if (supportSpeed) {
            speedBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMaxSecond(int maxVideoWatchSecond) {
        // Only raises the cap and never lowers it.
        if (maxVideoWatchSecond > maxWatchSecond) {
            maxWatchSecond = maxVideoWatchSecond;
        }
    }

    @Override
    public void setVideoModuleShow(int isLocalVideo) {
        videoModuleShow = isLocalVideo;
    }

    @Override
    public void setProhibitFastForward(boolean flag) {
        prohibitFastForward = flag;
    }

    @Override
    public void setVideoTitle() {
        videoTitle.setText(strVideoTitle);
    }

    @Override
    public long getKeepDelayed() {
        return 500;
    }

    @Override
    public boolean isLocalVideo() {
        return false;
    }

    @Override
    public String getVideoWatchSecond() {
        return videoWatchSecond;
    }

    @Override
    public void navigatetoFaceCheck() {
        // Defaults to action 1. The last veriface_classify entry with type 101 decides: action 1
        // opens BdFaceDetectActivity, and any other value opens BdFaceLivenessActivity.
        int verifaceAction = 1;
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        for (int i = 0; i < projectModule.getVeriface_classify().size(); i++) {
            if (projectModule.getVeriface_classify().get(i).getVeriface_type() == 101) {
                verifaceAction = projectModule.getVeriface_classify().get(i).getVeriface_action();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("object_id", courseId);
        intent.putExtra("object_name", courseTitle);
        if (verifaceAction == 1) {
            intent.setClass(this, BdFaceDetectActivity.class);
        } else {
            intent.setClass(this, BdFaceLivenessActivity.class);
        }
        // Request code 120 is the one onActivityResult checks.
        startActivityForResult(intent, 120);
    }

    @Override
    public void showFaceVerify() {
        hideLoadView();
        // The dialog cannot be cancelled, so the user must choose verify or cancel. Cancel only
        // brings the play button back, without playing.
        mVerifaceMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_signin_veriface, false)
                .cancelable(false)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .build();
        View mView = mVerifaceMaterialDialog.getCustomView();
        mView.findViewById(R.id.veriface_btn).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.veriface_cancel_btn).setOnClickListener(mOnClickListener);
        mVerifaceMaterialDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 人脸识别通过后继续播放
        if (requestCode == 120 && resultCode == 32) {
            faceChecked = true;
            if (mCatalogList != null) {
                prepareToPlay(currentPosition, userId);
            }
        }
    }

    @Override
    public void setProhibitDownload(boolean mHideDataDown) {
        prohibitDownload = mHideDataDown;
    }

    @Override
    public void setSupportClear(boolean supportClear) {
        this.supportClear = supportClear;
    }

    @Override
    public void setSelectedClear(int clearTarget, String clearEntry) {
        currentClear = clearTarget;
        clearBtn.setText(clearEntry);
        if (mVideoClearAdapter != null) {
            mVideoClearAdapter.update(clearTarget);
        }
    }

    @Override
    public void setSupportSpeed(boolean speedOpen) {
        supportSpeed = speedOpen;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //PlayerContract.View

    @Override
    public void showControlBar(boolean animatorIn) {
        controlBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControlBar(boolean animatorIn) {
        // Hiding the control bar also closes the clearness and speed lists.
        controlBar.setVisibility(View.GONE);
        clearList.setVisibility(View.GONE);
        speedList.setVisibility(View.GONE);
    }

    @Override
    public void showTitleBar(boolean animatorIn) {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitleBar(boolean animatorIn) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void hideLockBtn(boolean animatorIn) {
        lockBtn.setVisibility(View.GONE);
    }

    @Override
    public void showLockBtn(boolean animatorIn) {
        // The lock button appears only in full screen.
        if (isFullScreen) {
            lockBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLockBtn(boolean mIsLock) {
        isLock = mIsLock;
        lockBtn.setImageResource(mIsLock ? R.drawable.lock : R.drawable.unlock);
    }

    @Override
    public boolean isLock() {
        return isLock;
    }

    @Override
    public void showPlayFailTip() {
        playFailTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayFailTip() {
        playFailTip.setVisibility(View.GONE);
    }

    @Override
    public void playFailure() {
        // Clearing the started flag makes the play button restart through startPlayer instead of
        // resuming.
        isAlreadyStart = false;
        hideLoadView();
        showPlayFailTip();
        setplayBtnBg(false);
        videoBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPlayer() {
        // Restarts the current section from videoWatchSecond through prepareToPlay, so the face
        // and network checks run again.
        if (mCatalogList != null) {
            prepareToPlay(currentPosition, userId);
        }
    }

    @Override
    public void stopPlayer() {
        // Every stop clears isAlreadyStart, which turns later progress saves and onResume into
        // no-ops.
        mPresenter.stopVodPlayer();
        isAlreadyStart = false;
        setplayBtnBg(false);
    }

    @Override
    public void resumePlayer() {
        mPresenter.resumeVodPlayer();
        setplayBtnBg(true);
    }

    @Override
    public void pausePlayer() {
        mPresenter.pauseVodPlayer();
        setplayBtnBg(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPlayer() {
        mPresenter.setVodPlayer(mPlayerView);
    }

    @Override
    public void setSurfaceViewClick(boolean mIsRegister) {
        mSurfaceViewClick.setClickable(mIsRegister);
    }

    @Override
    public void showFullScreen() {
        isFullScreen = true;
        // Full screen forces landscape, hides the tabs and lets the video fill its parent.
        // hideFullScreen restores portrait with a 203 dp video height.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tabLayout.setVisibility(View.GONE);
        videoViewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setFullScreenBtnBg(true);
        showBackBtn(true);
        showRestoreBtn(true);
        showClearBtn();
        showSpeedBtn();
        showTitleBar(false);
        showLockBtn(false);
    }

    @Override
    public void hideFullScreen() {
        isFullScreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tabLayout.setVisibility(View.VISIBLE);
        videoViewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 203)));
        setFullScreenBtnBg(false);
        showBackBtn(false);
        showRestoreBtn(false);
        hideLockBtn(false);
        // Leaving full screen always unlocks, since the lock button can only be shown in full
        // screen.
        setLockBtn(false);
        showTitleBar(false);
    }

    @Override
    public void setFullScreenBtnBg(boolean ifFullScreen) {
        fullScreenBtn.setImageResource(ifFullScreen ? R.drawable.small_screen_normal : R.drawable.full_screen_normal);
    }

    @Override
    public void showClearBtn() {
        // Needs module support and at least one transcoding for the current section.
        if (supportClear && mCatalogList != null && mCatalogList.getTranscoding_list().size() > 0) {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideClearBtn() {
        clearBtn.setVisibility(View.GONE);
        clearList.setVisibility(View.GONE);
    }

    @Override
    public void showBackBtn(boolean ifFullScreen) {
        backBtn.setVisibility(ifFullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRestoreBtn(boolean ifFullScreen) {
        restoreBtn.setVisibility(ifFullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVideoTitle() {
        videoTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayBtn() {
        playBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayBtn() {
        playBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setplayBtnBg(boolean ifPlaying) {
        playBtn.setImageResource(ifPlaying ? R.drawable.btn_video_pause_normal : R.drawable.btn_video_play_normal);
    }

    @Override
    public void playBegin(int startPosition) {
        // startPosition is used as the video length: it becomes the total time and the seek bar
        // max, and 0 means no length is known yet.
        isAlreadyStart = true;
        isPausedByUser = false;
        hideLoadView();
        hidePlayFailTip();
        playEndTip.setVisibility(View.GONE);
        videoBackground.setVisibility(View.GONE);
        // The presenter only seeks to the resume point once the player reports a duration;
        // without one it is applied here.
        if (startPosition == 0) {
            // Seeks only when the resume point lies inside the known length. For example, a resume
            // point of 150 with a 600 s length seeks to 150, while 700 or 0 starts from the
            // beginning.
            int watchSecond = Integer.parseInt(videoWatchSecond);
            if (watchSecond > 0 && watchSecond < getVideoDuration()) {
                seekToPlay(watchSecond);
                mPresenter.videoProgress = watchSecond;
                setCurrentPlayTime(TimeUtil.dealPlayTime2(watchSecond));
            }
        }
        setTotalPlayTime(TimeUtil.dealPlayTime2(startPosition));
        setSeekBarMax(startPosition);
        setSeekBarProgress(mPresenter.videoProgress);
        showSeekbarLayout();
        showPlayBtn();
        setplayBtnBg(true);
        showVideoTitle();
        showControlBar(false);
        showTitleBar(false);
        showClearBtn();
        showSpeedBtn();
        showLockBtn(false);
        // The bars are shown when playback begins and hide after 5 s unless touched.
        isShowing = true;
        sendHideBarHandler();
        // One study log per section start, not one per resume.
        if (!studyLogKept) {
            studyLogKept = true;
            showAddStudyLogTask();
        }
    }

    @Override
    public boolean isAlreadyStart() {
        return isAlreadyStart;
    }

    @Override
    public void playEnd(String message) {
        isAlreadyStart = false;
        hideLoadView();
        setplayBtnBg(false);
        playEndMsg.setText(message);
        playEndTip.setVisibility(View.VISIBLE);
        videoBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendHideBarHandler() {
        // Removing the pending message first restarts the 5 s countdown instead of queuing a
        // second hide.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void removeHideBarHandler() {
        mHandler.removeMessages(0);
    }

    @Override
    public void sendHideLockHandler() {
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    public void removeHideLockHandler() {
        mHandler.removeMessages(2);
    }

    @Override
    public void hideGestureToast() {
        gestureToast.setVisibility(View.GONE);
    }

    @Override
    public void setStartFastForward(boolean mIsFastForward) {
        startFastForward = mIsFastForward;
    }

    @Override
    public void showGestureText(String gestureText) {
        gestureToast.setVisibility(View.VISIBLE);
        showData.setText(gestureText);
    }

    @Override
    public void showGestureType(int gestureTypeRes) {
        gestureToast.setVisibility(View.VISIBLE);
        gestureType.setImageResource(gestureTypeRes);
    }

    /**
     * Forward seeking is allowed while the current position plus 3 s stays within maxWatchSecond.
     * For example, with a cap of 120 it is allowed at 117 but not at 118.
     */
    @Override
    public boolean getCanFastForward() {
        // 禁止快进时只能在已观看过的进度内拖动
        return !prohibitFastForward || getCurrentVideoProgress() + 3 <= maxWatchSecond;
    }

    @Override
    public void showNoWifiTips() {
        hideLoadView();
        // Confirming stores the choice through PlayerPresenter, so the prompt is skipped
        // afterwards, then fetches the stream. Cancelling leaves the video stopped with the
        // controls and play button visible.
        niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(this, "使用2G/3G/4G网络观看视频会消耗较多流量。确定要开启吗？开启后，你可在设置界面重新关闭",
                "网络提醒", "开启", "取消", false, true);
        Button btnEnsure = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
                saveNoWifiWatch();
                showLoadView();
                showAddVideoTranscodeTask(mCatalogList);
            }
        });
        Button btnCancle = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
                showControlBar(false);
                showPlayBtn();
            }
        });
    }

    @Override
    public void seekToPlay(int progress) {
        mPresenter.seekToPlay(progress);
    }

    @Override
    public void saveNoWifiWatch() {
        mPlayerPresenter.saveNoWifiWatch(true);
    }

    @Override
    public int getCurrentVideoProgress() {
        // Progress lives in the presenter's videoProgress field; playBegin and the seek listener
        // also write it directly.
        return mPresenter.videoProgress;
    }

    @Override
    public void hideSeekbarLayout() {
        seekbarLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSeekbarLayout() {
        seekbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentPlayTime(String formatTime) {
        currentPlayTime.setText(formatTime);
    }

    @Override
    public void setSeekBarMax(int duration) {
        // Without a duration from the player, the catalogue's play time stands in.
        playSeekBar.setMax(duration == 0 ? getVideoDuration() : duration);
    }

    @Override
    public void setTotalPlayTime(String formatTime) {
        // Same fallback as the seek bar: while the presenter's duration is 0, the catalogue's play
        // time is shown instead of formatTime.
        totalPlayTime.setText(mPresenter.videoDuration == 0 ? TimeUtil.dealPlayTime2(getVideoDuration()) : formatTime);
    }

    @Override
    public void enableHardwareDecode(boolean b) {
        mPresenter.enableHardwareDecode(b);
    }

    @Override
    public boolean getNoWifiWatch() {
        return mPlayerPresenter.getNoWifiWatch();
    }

    @Override
    public int getVideoDuration() {
        // While the player has no duration, the catalogue's v_play_time text is used: "600" gives
        // 600, and text that cannot be parsed gives 0.
        if (mPresenter.videoDuration == 0 && mCatalogList != null) {
            try {
                return Integer.parseInt(mCatalogList.getV_play_time());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return mPresenter.videoDuration;
    }

    @Override
    public void hideLoadView() {
        loadingMore.setVisibility(View.GONE);
    }

    @Override
    public void showLoadView() {
        loadingMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSeekBarProgress(int currentPosition) {
        playSeekBar.setProgress(currentPosition);
    }

    @Override
    public void showHideEvent() {
        // While locked, a tap only toggles the lock button, which has its own 5 s hide. When
        // unlocked, taps toggle the bars, and the title bar is hidden only in full screen.
        if (isLock) {
            if (lockBtn.getVisibility() == View.VISIBLE) {
                hideLockBtn(true);
            } else {
                showLockBtn(true);
                sendHideLockHandler();
            }
            return;
        }
        if (isShowing) {
            removeHideBarHandler();
            hideControlBar(true);
            if (isFullScreen) {
                hideTitleBar(true);
            }
            hideLockBtn(true);
            isShowing = false;
        } else {
            showControlBar(true);
            showTitleBar(true);
            showLockBtn(true);
            isShowing = true;
            sendHideBarHandler();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(Event event) {
        switch (event.getTag()) {
            // 学习进度保存后刷新目录中的学习状态
            case "update_learn_progress":
                mLearnCourseCatalogueFragment.requestCatalogue(true, false, false);
                break;
        }
    }

    @Override
    public void onNetworkConnected(NetUtils.NetType type) {
        // Warns only when the network changes to a non-WIFI type different from the previous one
        // while a video is playing. It then remembers the new type for the play-button and prepare
        // checks.
        if (!type.name().equals("WIFI") && !type.name().equals(networkType) && isAlreadyStart)
            Toast.makeText(this, "当前正在使用流量观看~", Toast.LENGTH_LONG).show();
        networkType = type.name();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved on the device before pausing. isPausedByUser records whether playback
        // was already stopped, so onResume does not restart a video the user had paused.
        if (isAlreadyStart && mCatalogList != null) {
            mPresenter.saveLocalProgress(this, userId, mCatalogList.getV_id(), getCurrentVideoProgress());
        }
        if (mPresenter.isPlaying()) {
            pausePlayer();
            isPausedByUser = false;
        } else {
            isPausedByUser = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAlreadyStart && !isPausedByUser) {
            resumePlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back first leaves full screen, and does nothing at all while locked.
        // Otherwise a started video posts its progress before the screen closes.
        if (isFullScreen) {
            if (!isLock) {
                hideFullScreen();
            }
            return;
        }
        if (isAlreadyStart) {
            showAddProgressTask();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops pending hide messages and stops the player before the player view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.stopVodPlayer();
        }
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.online_video_back_btn:
                    onBackPressed();
                    break;
                case R.id.online_video_restore_btn:
                    hideFullScreen();
                    break;
                case R.id.online_video_full_screen_btn:
                    if (isFullScreen) {
                        hideFullScreen();
                    } else {
                        showFullScreen();
                    }
                    break;
                case R.id.online_video_lock_btn:
                    setLockBtn(!isLock);
                    if (isLock) {
                        removeHideBarHandler();
                        hideControlBar(true);
                        hideTitleBar(true);
                        sendHideLockHandler();
                        isShowing = false;
                    } else {
                        removeHideLockHandler();
                        showControlBar(true);
                        showTitleBar(true);
                        sendHideBarHandler();
                        isShowing = true;
                    }
                    break;
                case R.id.online_video_play_btn:
                    // Starts a fresh prepare when nothing has started, pauses when playing, and
                    // otherwise resumes only under the same WIFI rule as prepareToPlay.
                    if (!isAlreadyStart) {
                        startPlayer();
                    } else if (mPresenter.isPlaying()) {
                        pausePlayer();
                        isPausedByUser = true;
                    } else if (networkType.equals("WIFI") || getNoWifiWatch()) {
                        resumePlayer();
                        isPausedByUser = false;
                    } else {
                        showNoWifiTips();
                    }
                    break;
                case R.id.online_video_replay:
                    startPlayer();
                    break;
                case R.id.online_video_replay_end:
                    // Replay after the end resets the resume point, so it starts at 0. The failure
                    // replay keeps the old resume point.
                    videoWatchSecond = "0";
                    startPlayer();
                    break;
                case R.id.online_video_clear_btn:
                    speedList.setVisibility(View.GONE);
                    if (clearList.getVisibility() == View.VISIBLE) {
                        clearList.setVisibility(View.GONE);
                    } else {
                        // The clearness list is rebuilt on each open with currentClear
                        // highlighted. Opening either list cancels the auto-hide, so it stays
                        // until a choice restarts the countdown.
                        mVideoClearAdapter = new VideoClearAdapter(OnlineVideoPlayerActivity.this, mCatalogList.getTranscoding_list(), currentClear);
                        clearList.setAdapter(mVideoClearAdapter);
                        clearList.setVisibility(View.VISIBLE);
                        removeHideBarHandler();
                    }
                    break;
                case R.id.online_video_speed_btn:
                    clearList.setVisibility(View.GONE);
                    if (speedList.getVisibility() == View.VISIBLE) {
                        speedList.setVisibility(View.GONE);
                    } else {
                        speedList.setVisibility(View.VISIBLE);
                        removeHideBarHandler();
                    }
                    break;
                case R.id.veriface_btn:
                    mVerifaceMaterialDialog.dismiss();
                    navigatetoFaceCheck();
                    break;
                case R.id.veriface_cancel_btn:
                    mVerifaceMaterialDialog.dismiss();
                    showPlayBtn();
                    break;
            }
        }
    };

    /**
     * 清晰度选择：从当前进度切换到所选清晰度
     */
    private AdapterView.OnItemClickListener mClearOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clearList.setVisibility(View.GONE);
            sendHideBarHandler();
            // Picking the current quality only closes the list.
            if (position == currentClear) {
                return;
            }
            VideoCatalog.VideoCatalogList.VideoTranscoding transcoding = mCatalogList.getTranscoding_list().get(position);
            // The current progress becomes the resume point, so the new stream continues from the
            // same second. The player is restarted directly with the chosen URL, without the face
            // and network checks in prepareToPlay.
            videoWatchSecond = String.valueOf(getCurrentVideoProgress());
            setSelectedClear(position, transcoding.getSpecs());
            mPresenter.stopVodPlayer();
            isAlreadyStart = false;
            mPresenter.videoDuration = 0;
            showLoadView();
            mPresenter.startVodPlayer(transcoding.getUrl());
        }
    };

    private AdapterView.OnItemClickListener mSpeedOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            speedList.setVisibility(View.GONE);
            sendHideBarHandler();
            // Position indexes both arrays; for example, item 3 sets rate 1.5 and the label 1.5X.
            mPresenter.setRatePlay(SPEED_RATES[position]);
            speedBtn.setText(SPEED_TITLES[position]);
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the time label here.
            if (fromUser) {
                setCurrentPlayTime(TimeUtil.dealPlayTime2(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            removeHideBarHandler();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sendHideBarHandler();
            int progress = seekBar.getProgress();
            // With fast-forward prohibited, a drop past maxWatchSecond snaps back to the current
            // progress; for example, with a cap of 120, dropping at 300 returns to where playback
            // is. Otherwise a started video seeks, and progress is updated at once.
            if (prohibitFastForward && progress > maxWatchSecond) {
                Toast.makeText(OnlineVideoPlayerActivity.this, "当前视频不允许快进~", Toast.LENGTH_SHORT).show();
                setSeekBarProgress(getCurrentVideoProgress());
                setCurrentPlayTime(TimeUtil.dealPlayTime2(getCurrentVideoProgress()));
                return;
            }
            if (isAlreadyStart) {
                seekToPlay(progress);
                mPresenter.videoProgress = progress;
            }
        }
    };
}
