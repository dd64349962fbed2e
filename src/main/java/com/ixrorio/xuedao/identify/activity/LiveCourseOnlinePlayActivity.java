/*
 * Plays a live course stream in a Tencent live player and runs the course chat room and its side
 * features around it. onCreate reads intent extras and app settings and binds the views, then
 * fetches the live details. That reply fills the lecturer panel, starts the IM login and group
 * join, and starts playback once Wi-Fi or a stored mobile-data consent allows it. Player events,
 * MyHandler messages, broadcast actions and taps share the flags isAlready, isPlayFail, isLock and
 * isShowing, which decide which bars are visible. Vertical drags change window brightness and
 * media volume, and onDestroy stops the player, announces leaving, quits the group and logs out.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChatAdapter;
import com.ixrorio.xuedao.identify.adapter.LivingDataAdapter;
import com.ixrorio.xuedao.identify.adapter.LivingStudentsAdapter;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.LiveDetails;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.OpenFilesHelp;
import com.ixrorio.xuedao.identify.helper.TIMChatLayoutHelper;
import com.ixrorio.xuedao.identify.helper.TIMSDKHelper;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.onekeyshare.OnekeyShare;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.MyRatingBar;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;
import com.ixrorio.xuedao.identify.widget.RedPacketsLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jamesxu.giftrainview.GiftRainView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 在线直播
 */
public class LiveCourseOnlinePlayActivity extends BasePlayActivity {

    private static final String TAG = "Live";

    private MyApplication mMyApplication;
    private LiveDetails mLiveDetails;
    private ProjectModule mProjectModule;
    private UpdateReceiver mReceiver;
    private VideoDownloadFinishedDao finishedDao;

    private LinearLayout titleBar;
    private LinearLayout controlBar;
    private LinearLayout seekbarLayout;
    private ImageButton backBtn;
    private TextView videoTitle;
    private String strVideoTitle;
    private ImageButton playBtn;
    private ImageButton fullScreenBtn;
    private ImageButton liveShare;
    private TextView evaluateBtn;
    private SeekBar playSeekBar;
    private TextView currentPlayTime;
    private TextView totalPlayTime;
    private RelativeLayout videoViewLayout;
    private TXCloudVideoView mPlayerView;
    private TextView mSurfaceViewClick;
    private ImageView videoBackground;
    private TextView playFail;
    private TextView remindWords;
    private Dialog mDialog;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private BottomSheetDialog mBottomSheetDialog;

    private LinearLayout playFailTip;
    private TextView replayBtn;
    private LinearLayout playEndTip;

    /**
     * Created once in initVideo and kept for the activity's lifetime. The play, replay and
     * receiver paths call it without a null check, so initVideo must run before any of them can
     * fire.
     */
    private TXLivePlayer mLivePlayer = null;
    private TXLivePlayConfig mPlayConfig;

    private ImageView loadingProgressbar;
    private ImageView loadingMoreProgressbar;
    private LinearLayout loadingMore;
    private Animation animation;

    /**
     * True while the title and control bars are shown. explicitImplicitBar decides between hiding
     * and showing on this flag; handler messages 0 and 2, the lock button and the portrait branch
     * of onConfigurationChanged clear it.
     */
    private boolean isShowing;
    /**
     * Set through handler message 1 after the first start event. While it is false, a start event
     * shows the bars and schedules their auto-hide; replay and the start_live broadcast reset it
     * so the next start shows them again. onResume only resumes the player when it is true.
     */
    private boolean isAlready;
    /**
     * Set by dealFailPlay when playback fails or ends. The start_live broadcast restarts playback
     * only while this is set, and a landscape switch keeps the control bar hidden while it is set.
     */
    private boolean isPlayFail;
    private boolean isLoadingMore;
    private boolean isFullScreen;
    /**
     * Blocks scroll gestures and bar toggling while true. The lock button flips it together with
     * isOperate, so the two normally hold opposite values after a toggle from the initial
     * false/true pair.
     */
    private boolean isLock;
    /**
     * Gates the back key in landscape: only when true does back return to portrait. preparePlay,
     * dealFailPlay and initControlBar force it to true.
     */
    private boolean isOperate;
    private ImageButton lockBtn;
    private RelativeLayout discussLayout;
    private LinearLayout gestureToast;
    ImageView gestureType;
    private TextView showData;

    private LinearLayout emoticonPanel;
    private LinearLayout morePanel;
    private AudioManager audioManager;
    private GestureDetector mGestureDetector;
    /**
     * Window attributes taken once in adjustBright. The brightness gesture changes
     * screenBrightness on this object and writes it back with setAttributes on every scroll event.
     */
    WindowManager.LayoutParams lp;
    /**
     * Screen width in pixels, used to split the touch surface into thirds: the left third drives
     * brightness, the right third drives volume.
     */
    private int screenWidth;
    /**
     * Set by onDown and cleared at the end of the first onScroll, so the gesture mode is picked
     * once per touch from the first movement only.
     */
    private boolean firstScroll = false;
    /**
     * Gesture modes stored in GESTURE_FLAG. The value 0 means no mode; the touch listener resets
     * it to 0 on ACTION_UP.
     */
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    private static final int GESTURE_MODIFY_BRIGHT = 2;
    private static final int GESTURE_MODIFY_VOLUME = 3;
    private static final float STEP_PROGRESS = 2f;
    private static final float STEP_BRIGHT = 2f;
    private static final float STEP_VOLUME = 2f;
    /**
     * Brightness as a percentage shown in the gesture toast, kept between 5 and 100 by the scroll
     * handler. It is separate from lp.screenBrightness, which uses the 0 to 1 window scale.
     */
    private float brightData;
    /**
     * Current media volume as a percentage of maxVolume, recomputed after each step. It decides
     * the volume icon and the upper and lower stops of the gesture.
     */
    private float volumeData;
    private float currentVolume;
    private int maxVolume;
    /**
     * Counts vertical scroll events in volume mode; only every eighth event changes the volume by
     * one step, so the volume does not jump on every small move.
     */
    private int volumeCount;
    private int GESTURE_FLAG = 0;
    private Animation mControlBarAnimation;
    private Animation mTitleBarAnimation;
    private Animation lockBtnAnimation;
    private NiftyDialogBuilder niftyDialogBuilder;

    private String subjectId;
    public int collegeType;
    private int userId;
    private int courseId;
    private String courseTitle;
    private String courseImage;
    private int liveId;

    private ListView listView;
    private List<com.ixrorio.xuedao.identify.model.Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;

    private TIMUser mTIMUser;
    private List<TIMUserProfile> mTIMUserProfile;
    /**
     * Group members gathered across all pages by loadGroupMembers. The student adapter is built on
     * this same list, so clearing or adding here followed by updateStudentList is how the sheet
     * refreshes.
     */
    private List<V2TIMGroupMemberFullInfo> mV2TIMGroupMemberFullInfo;
    private BottomSheetDialog mStudentSheetDialog;
    private RecyclerView mRecyclerStudents;
    private TextView studentsNum;
    private LivingStudentsAdapter mLivingStudentsAdapter;
    private String userSig;

    private LivingDataAdapter livingDataAdapter;

    /**
     * Value 1 turns on flowers, red packets, photos and the live list together; any other value
     * means the per-module list decides each support flag.
     */
    private int liveModuleShow;
    private boolean supportFlowers;
    private boolean supportRed;
    private boolean supportPhoto;
    private boolean supportEvaluate;
    private boolean supportLiveList;

    private RelativeLayout liveNoticeLayout;
    private MarqueeView liveNotice;
    private ImageButton removeNotice;

    private TextView lecturerName;
    private TextView onlineNum;
    private TextView studentNum;
    private TextView flowerNum;
    private TextView redPacketNum;
    private ImageView lecturerImage;
    private TextView documentDownload;
    private TextView onlineStudents;

    private MyRatingBar mMyRatingBar;
    private MyRatingBar mMyRatingBar2;
    private EditText etEvaluate;
    private int teacherId;
    private String room;
    /**
     * IM group ID used for join, create, custom messages and the member list. initData replaces
     * the group_id extra with liveId as text, so liveId 57 gives "57".
     */
    private String teacherName;
    private String teacherImage;
    private String groupId;

    /**
     * Single-element list holding room, in the form getGroupInfo expects.
     */
    private List<String> groupList;
    private TIMSDKHelper mTIMSDKHelper;
    private ChatInfo mChatInfo;

    private ChatLayout mChatLayout;

    private String url;

    private ImageButton restoreBtn;

    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private Uri fileUri;

    private static final int FILE_CODE = 300;

    private static final int IMAGE_STORE = 200;
    private static final int IMAGE_PREVIEW = 400;

    /**
     * Holds the boolean "wifi_play", the user's consent to watch on mobile data. noWifiConfirm
     * writes it; setLiveDetails and the play button read it before playing off Wi-Fi.
     */
    private SharedPreferences mPlayShared;

    //红包打赏
    private RedPacketsLayout mRedPacketsLayout;
    /**
     * Red packet amounts as text, filled in initData. The random button cycles indexMoney through
     * them and postOrder sends the selected entry as the money value.
     */
    private String[] randomMoneyList;
    private int indexMoney;
    private int payType;
    private String randomMoney;
    private TextView randomMoneyTv;

    private int classEvaluate;
    private int teacherEvaluate;
    private String tradeNo;

    private MyHandler mMyHandler;
    private GiftRainView giftRainView;


    /**
     * True when a flower may be sent. Handler message 8 counts flowerTimer up once per second and
     * sets this back to true after 90 ticks.
     */
    private boolean isSendFlower = true;
    private int flowerTimer;
    /**
     * Empty until the network monitor reports a connection; onNetworkConnected stores the type
     * name, and playback paths compare it with "WIFI".
     */
    public String networkType = "";

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window shows the stream.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before the init calls look up views. initData runs before
        // initChat because initChat reads supportLiveList, and every view is bound before
        // getLiveDetails because its asynchronous reply writes into them and starts playback.
        setContentView(R.layout.activity_live_course_online_play);
        //初始化数据
        initData();
        //初始化讨论区
        initChat();

        initVideo();

        //初始化头部控制条
        initTitleBar();

        //初始化底部控制条
        initControlBar();

        //初始化缓冲加载动画
        initLoadingMore();

        //初始化亮度调节
        adjustBright();

        //初始化音量调节
        adjustVolume();

        //获取直播信息
        getLiveDetails();

        // 保存观看记录
        saveRecord();

        // Calls ShareSDK.getPlatformList on a separate thread, keeping that work off the main
        // thread while the screen builds.
        new Thread(new MyRunnable()).start();

    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            ShareSDK.getPlatformList();
        }
    }

    /**
     * Reuses an existing player if there is one, binds it to the video view and the event
     * listener, and applies a config whose cache time the player adjusts automatically within the
     * 1 to 5 range before hardware decoding is turned on.
     */
    private void initVideo() {
        if (mLivePlayer == null)
            mLivePlayer = new TXLivePlayer(this);
        mPlayerView = findViewById(R.id.video_view);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(mITXLivePlayListener);
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5f);
        mLivePlayer.setConfig(mPlayConfig);

        //开启手机硬件加速
        mLivePlayer.enableHardwareDecode(true);

        mLivePlayer.setRenderMode(1);
    }

    /**
     * Turns player event codes into UI state; the inline notes name each code. Failure and end
     * both go to dealFailPlay, so an ended stream shows the same tip and replay button as a failed
     * one.
     */
    private ITXLivePlayListener mITXLivePlayListener = new ITXLivePlayListener() {

        @Override
        public void onPlayEvent(int event, Bundle param) {
            //在这里对直播情况做回调
            if (event == 2004) {//视频播放开始
                // A start event clears the loading spinner, the background image and the failure
                // tip, and makes the touch surface clickable again so gestures and taps resume.
                loadingMore.setVisibility(View.GONE);
                videoBackground.setVisibility(View.GONE);
                playFailTip.setVisibility(View.GONE);
                loadingMoreProgressbar.clearAnimation();
                mSurfaceViewClick.setClickable(true);
                // Only the first start after loading shows the bars. Message 0 hides them after
                // 5000 ms and message 1, sent at once, sets isAlready, so later start events (for
                // example after a buffering stall) leave the bars as they are.
                if (!isAlready) {
                    playBtn.setVisibility(View.VISIBLE);
                    controlBar.setVisibility(View.VISIBLE);
                    seekbarLayout.setVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                    fullScreenBtn.setVisibility(View.VISIBLE);
                    isLock = false;
                    if (supportEvaluate)
                        evaluateBtn.setVisibility(View.VISIBLE);
                    mMyHandler.sendEmptyMessageDelayed(0, 5000);
                    mMyHandler.sendEmptyMessage(1);
                }
            } else if (event == 2005) {//视频播放进度

            } else if (event == -2301) {//视频播放失败
                dealFailPlay(true);
            } else if (event == 2006) {//视频播放结束
                dealFailPlay(true);
            } else if (event == 2007) {//视频播放 loading
                // The visibility check keeps repeated loading events from restarting the spinner
                // animation while it is already running.
                if (loadingMore.getVisibility() == View.GONE) {
                    isLoadingMore = true;
                    loadingMore.setVisibility(View.VISIBLE);
                    loadingMoreProgressbar.startAnimation(animation);
                }
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };


    /**
     * Puts the UI into the loading state right before startPlay: hides the play button and
     * progress row, shows the background, unlocks and disables the touch surface until the start
     * event re-enables it. Called by setLiveDetails, the mobile-data confirm, replay and the
     * start_live broadcast.
     */
    private void preparePlay() {
        playBtn.setVisibility(View.INVISIBLE);
        seekbarLayout.setVisibility(View.INVISIBLE);
        videoBackground.setVisibility(View.VISIBLE);
        isLock = false;
        isOperate = true;
        mSurfaceViewClick.setClickable(false);
        if (loadingMore.getVisibility() == View.GONE) {
            loadingMore.setVisibility(View.VISIBLE);
            loadingMoreProgressbar.startAnimation(animation);
        }
    }

    /**
     * Does nothing when lock is false. Otherwise it stops the player, hides the controls, shows
     * the failure tip over the background, locks gestures and marks isPlayFail, which the replay
     * button and the start_live broadcast check before restarting.
     */
    private void dealFailPlay(boolean lock) {
        if (lock) {
            mLivePlayer.stopPlay(true);
            controlBar.setVisibility(View.INVISIBLE);
            playBtn.setVisibility(View.INVISIBLE);
            videoTitle.setVisibility(View.VISIBLE);
            playFailTip.setVisibility(View.VISIBLE);
            videoBackground.setVisibility(View.VISIBLE);
            isLock = true;
            isOperate = true;
            isPlayFail = true;
            mSurfaceViewClick.setClickable(false);
            lockBtn.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
            // In landscape the title bar stays visible so the restore button in it remains
            // reachable after a failure; in portrait the bar is removed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                titleBar.setVisibility(View.VISIBLE);
            else
                titleBar.setVisibility(View.GONE);
            // Hides a running spinner so it does not keep animating behind the failure tip.
            if (loadingMore.getVisibility() == View.VISIBLE) {
                loadingMore.setVisibility(View.GONE);
                loadingMoreProgressbar.clearAnimation();
            }
        }
    }

    /**
     * Reads app settings and intent data and builds the helpers and dialogs the later init steps
     * use. The intent must carry an extras bundle; it is dereferenced without a check, as is the
     * user info from MyApplication.
     */
    private void initData() {
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        subjectId = intent.getStringExtra("subject_id");
        courseId = intent.getIntExtra("course_id", -1);
        courseTitle = intent.getStringExtra("course_title");
        courseImage = intent.getStringExtra("course_image");

        mLivingListInfo = (LivingList.LivingListInfo) bundle.getSerializable("living_details");
        liveId = bundle.getInt("live_id");
        // The group_id extra is read and then replaced by liveId as text, so room always ends up
        // as the live ID here.
        room = bundle.getString("group_id");
        room = liveId + "";
        teacherName = bundle.getString("teacher_name");
        teacherImage = bundle.getString("teacher_image");
        teacherId = bundle.getInt("teacher_id");

        screenWidth = ScreenUtil.getScreenwidth(this);

        // mHandlerMessage is a field set when the activity is constructed, so it is ready by the
        // time onCreate builds the handler.
        mMyHandler = new MyHandler(mHandlerMessage);

        mTIMUserProfile = new ArrayList<>();
        mV2TIMGroupMemberFullInfo = new ArrayList<>();

        mChatLayout = (ChatLayout) findViewById(R.id.chat_layout);
        mChatLayout.initDefault();

        mChatInfo = new ChatInfo();
        // 群聊
        mChatInfo.setType(2);
        // The chat layout is bound to the group with the same ID as room; the layout only receives
        // this info once the group join or create succeeds.
        mChatInfo.setId(room);

        TIMChatLayoutHelper helper = new TIMChatLayoutHelper(this);

        helper.customizeChatLayout(mChatLayout);

        // Registered here and unregistered in onDestroy; it listens for download, live start/end
        // and room enter/quit broadcasts.
        mReceiver = new UpdateReceiver(this);
        mReceiver.registerAction();
        finishedDao = new VideoDownloadFinishedDao(this);

        //红包动画
        giftRainView = (GiftRainView) findViewById(R.id.dropview);
        giftRainView.setImages(R.drawable.ico_money, R.drawable.ico_gold_money, R.drawable.ico_red_packet);

        mRedPacketsLayout = (RedPacketsLayout) findViewById(R.id.packets_layout);
        randomMoneyList = new String[]{"1.88", "0.22", "15.20", "3.66", "1.20", "66.66", "4.80", "20.00", "2.99", "10.00", "0.66", "15.20", "52.00", "0.88", "1.88", "188.88", "13.14", "5.55", "200.00", "4.80", "6.66", "8.88", "66.66", "1.88", "0.66", "16.66", "18.80"};

        // Starts network monitoring, which calls onNetworkConnected and so sets networkType; it is
        // unregistered in onDestroy.
        NetStateReceiver.registerNetworkStateReceiver(this);


        mPlayShared = getSharedPreferences("wifi_play", MODE_PRIVATE);

        mStudentSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_living_students, null);
        mRecyclerStudents = (RecyclerView) view.findViewById(R.id.living_students_list);
        studentsNum = (TextView) view.findViewById(R.id.living_students_num);
        ImageButton close = (ImageButton) view.findViewById(R.id.living_students_close);
        close.setOnClickListener(mOnClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerStudents.setLayoutManager(linearLayoutManager);
        mStudentSheetDialog.setContentView(view);
        // Makes the bottom sheet's container transparent so the student sheet layout's own
        // background and shape show through.
        mStudentSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //直播点赞、红包、图片、直播课列表
        mProjectModule = mMyApplication.getProjectModule();
        // With value 1 four flags are set directly. Otherwise each entry of the module list whose
        // im_id matches one of five IDs sets one flag; IDs not listed leave their flag false and a
        // repeated ID just sets the same flag again.
        liveModuleShow = mProjectModule.getLive_module_show();
        if (liveModuleShow == 1) {//全面开放
            supportFlowers = true;
            supportRed = true;
            supportPhoto = true;
            supportLiveList = true;
        } else {
            for (int i = 0; i < mProjectModule.getLive_module().size(); i++) {
                if (mProjectModule.getLive_module().get(i).getIm_id() == 235)
                    supportFlowers = true;
                if (mProjectModule.getLive_module().get(i).getIm_id() == 236)
                    supportRed = true;
                if (mProjectModule.getLive_module().get(i).getIm_id() == 237)
                    supportPhoto = true;
                if (mProjectModule.getLive_module().get(i).getIm_id() == 238)
                    supportEvaluate = true;
                if (mProjectModule.getLive_module().get(i).getIm_id() == 239)
                    supportLiveList = true;
            }
        }

    }

    /**
     * 初始化讨论区
     */

    private void initChat() {

        // Binds the lecturer panel, the notice marquee, the document button and the
        // online-students count, and registers the IM status listeners.
        discussLayout = findViewById(R.id.live_course_discuss_lauout);

        groupList = new ArrayList<String>();

        lecturerImage = (ImageView) findViewById(R.id.lecturer_image);

        lecturerName = (TextView) findViewById(R.id.lecturer_name);

        onlineNum = (TextView) findViewById(R.id.online_num);

        studentNum = (TextView) findViewById(R.id.student_num);

        flowerNum = (TextView) findViewById(R.id.flower_num);

        redPacketNum = (TextView) findViewById(R.id.red_package_num);

        liveNotice = (MarqueeView) findViewById(R.id.live_notice);
        removeNotice = (ImageButton) findViewById(R.id.remove_live_notice);
        removeNotice.setOnClickListener(mOnClickListener);
        liveNoticeLayout = (RelativeLayout) findViewById(R.id.live_notice_layout);

        documentDownload = (TextView) findViewById(R.id.document_download);
        documentDownload.setOnClickListener(mOnClickListener);
        mBottomSheetDialog = new BottomSheetDialog(this);

        onlineStudents = (TextView) findViewById(R.id.online_students);
        onlineStudents.setOnClickListener(mOnClickListener);
        // The online-students entry stays hidden unless the live list feature was enabled by
        // initData.
        if (supportLiveList)//是否支持直播列表显示
            onlineStudents.setVisibility(View.VISIBLE);

        // Installs the force-offline and group-tips listeners through TIMManager's user config.
        setUserStatusListener();
    }


    private void initTitleBar() {
        titleBar = (LinearLayout) findViewById(R.id.live_video_player_title_bar);

        videoTitle = (TextView) findViewById(R.id.live_video_player_video_title);
        videoTitle.setSelected(true);
        videoTitle.setText(courseTitle);

        backBtn = (ImageButton) findViewById(R.id.live_video_player_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        restoreBtn = findViewById(R.id.restore_screen_btn);
        restoreBtn.setOnClickListener(mOnClickListener);

        evaluateBtn = (TextView) findViewById(R.id.live_video_player_select_video_btn);
        evaluateBtn.setOnClickListener(mOnClickListener);

        // The bars start as shown, which is the state explicitImplicitBar and message 0 expect on
        // the first toggle.
        isShowing = true;
    }


    /**
     * Binds the bottom control bar and the touch surface. The seek bar, total time and current
     * time are hidden because a live stream has no seekable progress here.
     */
    private void initControlBar() {
        controlBar = (LinearLayout) findViewById(R.id.live_video_player_control_bar);

        playBtn = (ImageButton) findViewById(R.id.live_video_player_play_btn);
        playBtn.setOnClickListener(mOnClickListener);

        seekbarLayout = (LinearLayout) findViewById(R.id.live_video_player_seekbar_layout);

        fullScreenBtn = (ImageButton) findViewById(R.id.live_video_player_full_screen_btn);
        fullScreenBtn.setOnClickListener(mOnClickListener);

        liveShare = (ImageButton) findViewById(R.id.live_share);
        liveShare.setOnClickListener(mOnClickListener);

        playSeekBar = (SeekBar) findViewById(R.id.live_video_player_seekbar);
        playSeekBar.setVisibility(View.INVISIBLE);

        currentPlayTime = (TextView) findViewById(R.id.live_video_player_current_play_time);
        totalPlayTime = (TextView) findViewById(R.id.live_video_player_total_play_time);

        totalPlayTime.setVisibility(View.GONE);
        // Adds 15dp right padding to the current-time label that sits where the hidden total time
        // used to be.
        currentPlayTime.setPadding(0, 0, DensityUtil.dip2px(this, 15), 0);
        currentPlayTime.setVisibility(View.INVISIBLE);

        isLock = false;
        isOperate = true;
        lockBtn = (ImageButton) findViewById(R.id.live_video_player_lock_btn);
        lockBtn.setOnClickListener(mOnClickListener);

        videoViewLayout = (RelativeLayout) findViewById(R.id.video_view_layout);
        mSurfaceViewClick = (TextView) findViewById(R.id.live_video_player_surfaceview_click);
        mSurfaceViewClick.setOnTouchListener(mOnTouchListener);

        videoBackground = (ImageView) findViewById(R.id.video_background);

        playFail = (TextView) findViewById(R.id.live_video_player_fail);
        playFailTip = (LinearLayout) findViewById(R.id.live_video_play_fail_tip);

        replayBtn = (TextView) findViewById(R.id.live_video_replay);
        replayBtn.setOnClickListener(mOnClickListener);

        playEndTip = (LinearLayout) findViewById(R.id.live_video_play_end);

        // Progress dialog reused by postFeedback while the rating is submitted; remindWords and
        // the animated progress image live inside it.
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

    }


    /**
     * Loads the buffering spinner animation and makes it step rather than rotate smoothly.
     */
    private void initLoadingMore() {
        loadingMore = (LinearLayout) findViewById(R.id.live_video_player_loading_more);
        loadingMoreProgressbar = (ImageView) findViewById(R.id.live_video_player_loading_more_progressbar);
        animation = AnimationUtils.loadAnimation(this, R.anim.video_loading_more_anim);
        // 按12帧分段播放
        Interpolator interpolator = new Interpolator() {
            private final int frameCount = 12;

            @Override
            public float getInterpolation(float input) {
                // Rounds the animation progress down to twelfths, so it moves in 12 jumps: input
                // 0.55 gives floor(6.6)/12 = 0.5, the same as input 0.5.
                return (float) Math.floor(input * frameCount) / frameCount;
            }
        };
        animation.setInterpolator(interpolator);
    }


    /**
     * Sets up the gesture detector and reads the system brightness (0 to 255) as a starting
     * percentage. If the setting is missing, progress stays 0 and brightData starts at 0.
     */
    private void adjustBright() {
        gestureToast = (LinearLayout) findViewById(R.id.live_video_player_gesture_toast);
        gestureType = (ImageView) findViewById(R.id.live_video_player_gesture_type);
        showData = (TextView) findViewById(R.id.live_video_player_show_data);
        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        ContentResolver cr = getContentResolver();
        int progress = 0;
        try {
            progress = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        // Converts the 0 to 255 system value to a percentage: 128 gives 128 * 100 / 255 = 50.19.
        brightData = (float) progress * 100 / 255;
        lp = getWindow().getAttributes();

    }

    /**
     * Reads the media stream's max and current volume and records the current level as a
     * percentage. Writing the current level back with flag 0 changes nothing audible and shows no
     * system volume UI.
     */
    private void adjustVolume() {
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
        // For example max 15 and current 6 gives 6 * 100 / 15 = 40.0.
        volumeData = (float) currentVolume * 100 / maxVolume;
    }

    /**
     * Adds f to the float volume and applies its integer part, so SetVolume(1) from 6.0 sets 7 on
     * the media stream.
     */
    public void SetVolume(float f) {
        currentVolume += f;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
    }

    /**
     * Scroll handling for the touch surface; the mode is chosen on the first scroll event of each
     * touch and then applied to every later event.
     */
    class MyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent arg0) {
            // Marks a new touch so the next onScroll picks a mode. Returning false from onDown
            // means the clickable state of the touch surface decides whether the rest of the
            // gesture is delivered.
            firstScroll = true;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While locked, scrolls are consumed without any change.
            if (isLock) {
                return true;
            }

            // A horizontal-dominant first move selects the progress mode. A vertical one starting
            // in the left third selects brightness and in the right third volume; for screenWidth
            // 1080 those are x <= 360 and x >= 720, and a start in the middle leaves the mode from
            // the last reset, normally 0.
            if (firstScroll) {
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                } else {
                    if (e1.getX() <= screenWidth / 3) {
                        GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                        // Syncs the window brightness to brightData the moment brightness mode
                        // starts, so the first step begins from the level shown in the toast.
                        lp.screenBrightness = brightData / 100;
                    }
                    if (e1.getX() >= (screenWidth / 3) * 2) {
                        GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                    }
                }

            }

            // 亮度
            if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
                // distanceY is the previous minus the current y, so a positive value means the
                // finger moved up. Only moves of at least 2dp in either direction change anything.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (distanceY >= DensityUtil.dip2px(LiveCourseOnlinePlayActivity.this, 2.0f)) {
                        gestureToast.setVisibility(View.VISIBLE);
                        gestureType.setImageResource(R.drawable.video_center_bright_icon);
                        // Each upward step adds 200/255, about 0.78, to the shown percentage and
                        // caps it at 100.
                        brightData = brightData + (float) 200 / (float) 255;
                        if (brightData > (float) 100) {
                            brightData = 100;
                        }
                        // String.valueOf of a float always contains a point, so cutting at the
                        // last point drops the fraction: 50.19 shows "50%" and 100.0 shows "100%".
                        String a = String.valueOf(brightData);
                        a = a.substring(0, a.lastIndexOf('.'));
                        showData.setText(a + "%");
                        // Raises window brightness by 2/255 per step; once it reaches 253/255 it
                        // is set to 1 instead of overshooting.
                        if (lp.screenBrightness < (float) 253 / (float) 255)
                            lp.screenBrightness += (float) 2 / (float) 255;
                        else
                            lp.screenBrightness = (float) 1;
                    }
                    if (distanceY <= -DensityUtil.dip2px(LiveCourseOnlinePlayActivity.this, 2.0f)) {
                        gestureToast.setVisibility(View.VISIBLE);
                        gestureType.setImageResource(R.drawable.video_center_bright_icon);
                        // Each downward step removes about 0.78 from the shown percentage, with a
                        // floor of 5.
                        brightData = brightData - (float) 200 / (float) 255;
                        if (brightData < (float) 5) {
                            brightData = 5;
                        }
                        String a = String.valueOf(brightData);
                        a = a.substring(0, a.lastIndexOf('.'));
                        showData.setText(a + "%");
                        // Lowers window brightness by 2/255 per step, stopping at 0.05 so the
                        // window never goes fully dark.
                        if (lp.screenBrightness >= 0.05 + (float) 2 / (float) 255)
                            lp.screenBrightness -= (float) 2 / (float) 255;
                        else
                            lp.screenBrightness = ((float) 1 / (float) 20);
                    }
                }
                // The changed lp only takes effect once it is set back on the window.
                getWindow().setAttributes(lp);
            }
            //声音
            if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    // Re-reads the stream volume on each event so changes made with the hardware
                    // keys are included.
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (distanceY >= DensityUtil.dip2px(LiveCourseOnlinePlayActivity.this, 2.0f)) {
                        gestureToast.setVisibility(View.VISIBLE);
                        if (volumeData > 0) {
                            gestureType.setImageResource(R.drawable.video_center_has_volume_icon);
                        } else {
                            gestureType.setImageResource(R.drawable.video_center_no_volume_icon);
                        }

                        String a = String.valueOf(volumeData);
                        a = a.substring(0, a.lastIndexOf('.'));
                        showData.setText(a + "%");
                        if (volumeData < (float) 100) {
                            // Only every eighth qualifying event steps the volume: counts 0, 8, 16
                            // and so on. The counter is shared by both directions and is not reset
                            // between gestures.
                            if (volumeCount++ % 8 == 0) {
                                SetVolume(1);
                                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                // Recomputes the percentage from the stream after the step: 7 of
                                // 15 gives 46.66, shown as "46%" on the next event.
                                volumeData = currentVolume * 100 / maxVolume;
                            }
                        }
                    }
                    if (distanceY <= -DensityUtil.dip2px(LiveCourseOnlinePlayActivity.this, 2.0f)) {
                        gestureToast.setVisibility(View.VISIBLE);
                        if (volumeData > 0) {
                            gestureType.setImageResource(R.drawable.video_center_has_volume_icon);
                        } else {
                            gestureType.setImageResource(R.drawable.video_center_no_volume_icon);
                        }

                        String a = String.valueOf(volumeData);
                        a = a.substring(0, a.lastIndexOf('.'));
                        showData.setText(a + "%");
                        if (volumeData > (float) 0) {
                            if (volumeCount++ % 8 == 0) {
                                SetVolume(-1);
                                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                volumeData = currentVolume * 100 / maxVolume;
                            }
                        }
                    }
                }
                // Applies currentVolume to the stream on every volume-mode event, even when no
                // step happened.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
            }

            // Clears the flag so later scroll events of the same touch keep the chosen mode.
            firstScroll = false;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            // A single tap shows or hides the bars.
            explicitImplicitBar();
            return false;
        }

    }


    /**
     * 设置、显示亮度
     *
     * @param f
     */
    public void setBrightness(float f) {
        // Adds f/255 to the window brightness and clamps it to 0.05 to 1, updating brightData and
        // the toast text only when a clamp applies. Its lp is a local variable, separate from the
        // field lp.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness += (float) f / (float) 255;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
            showData.setText("100%");
            brightData = 100;
        } else if (lp.screenBrightness < 0.05f) {
            lp.screenBrightness = (float) 0.05;
            brightData = 5;
            showData.setText("5%");
        }
        getWindow().setAttributes(lp);
    }


    /**
     * 处理时间
     *
     * @param times 秒
     */
    private String dealPlayTime(long times) {
        // Splits a second count into hours, minutes and seconds: 3725 gives "01:02:05" and 125
        // gives "02:05", since the hour part is left out when it is 0.
        String playTime = "";

        long minute = times / 60;
        long hour = minute / 60;
        long seconds = times % 60;
        minute = minute % 60;

        if (hour > 0) {
            playTime = String.format("%02d:%02d:%02d", hour, minute, seconds);
        } else {
            playTime = String.format("%02d:%02d", minute, seconds);
        }

        return playTime;
    }

    /**
     * 分享功能
     */
    private void showShare() {
        // Builds a share sheet from the live details, so mLiveDetails must already be loaded; the
        // share button only calls this when it is.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(mLiveDetails.getClass_title());
        oks.setTitleUrl(mLiveDetails.getClass_url());
        oks.setText("我正在学习直播课程" + courseTitle);
        oks.setImageUrl(mLiveDetails.getClass_image_cos());
        oks.setUrl(mLiveDetails.getClass_url());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(mLiveDetails.getClass_url());
        oks.setSilent(true);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String name = platform.getName();
                Toast.makeText(LiveCourseOnlinePlayActivity.this, "分享完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String name = platform.getName();
                Toast.makeText(LiveCourseOnlinePlayActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String name = platform.getName();
                Toast.makeText(LiveCourseOnlinePlayActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(this);
    }


    /**
     * 讲师评分
     */
    private void postFeedback() {
        // Posts the teacher and class star ratings with the text from the evaluation sheet.
        // etEvaluate must already exist, which is true only after the evaluation sheet has been
        // opened.
        String url = String.format("https://www.learning-platform.example/api/online_learning/set_teacher_evaluate.php?user_id=%s&project_type=%s", userId, collegeType);

        Map<String, Object> params = new HashMap<>();
        params.put("course_id", liveId);
        params.put("teacher_id", teacherId);
        params.put("teacher_name", teacherName);
        params.put("teacher_fen", teacherEvaluate);
        params.put("course_fen", classEvaluate);
        params.put("content", etEvaluate.getText().toString());

        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在提交，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mDialog.dismiss();
                animationDrawable.stop();

                // The reply is plain text: a user-id message is ignored, an "error:" message is
                // shown, "0" means failure and "1" means success, which also closes the sheet.
                if (s.contains("user id is empty")) {

                } else if (s.contains("error:")) {
                    // Drops the first six characters, the length of "error:", so "error:busy"
                    // shows "busy"; this assumes the marker is at the start.
                    Toast.makeText(LiveCourseOnlinePlayActivity.this, s.substring(6), Toast.LENGTH_LONG).show();

                } else if (s.equals("0")) {
                    Toast.makeText(LiveCourseOnlinePlayActivity.this, "评价失败", Toast.LENGTH_LONG).show();

                } else if (s.equals("1")) {
                    Toast.makeText(LiveCourseOnlinePlayActivity.this, "评价成功", Toast.LENGTH_LONG).show();
                    mBottomSheetDialog.dismiss();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                mDialog.dismiss();
                animationDrawable.stop();
                Toast.makeText(LiveCourseOnlinePlayActivity.this, "评价失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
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

    private void postOrder() {
        // Posts a red packet order using the amount at indexMoney and the current payType and
        // tradeNo fields. A non-empty reply is shown as the new red packet count.
        String url = String.format("https://www.learning-platform.example/api/user_pay.php?user_id=%s&project_type=%s", userId, collegeType);

        Map<String, Object> params = new HashMap<>();
        params.put("teacher_id", teacherId);
        params.put("teacher_name", teacherName);
        params.put("course_id", liveId);
        params.put("course_title", courseTitle);
        params.put("money", randomMoneyList[indexMoney]);
        params.put("order_type", payType);
        params.put("trade_no", tradeNo);
        params.put("payment_platform", 2);
        params.put("true_name", mMyApplication.getUserInfo().getUser_true_name());

        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (s != null && !s.equals("")) {
                    redPacketNum.setText(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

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


    /**
     * 点赞
     */
    private void postFlower() {
        // Posts one flower for the lecturer of this live; the reply is not used.
        String url = String.format("https://www.learning-platform.example/api/set_user_praise.php?user_id=%s&project_type=%s", userId, collegeType);

        Map<String, Object> params = new HashMap<>();
        params.put("lecturer_id", teacherId);
        params.put("course_id", liveId);

        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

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

    //直播信息
    private LivingList.LivingListInfo mLivingListInfo;

    private void getLiveDetails() {
        // Fetches the live details; a successful parse fills missing teacher and room data and
        // hands off to setLiveDetails, which starts the chat login and playback.
        String url = String.format("https://www.learning-platform.example/api/business_school/live_detail.php?user_id=%s&course_id=%s", userId, liveId);

        XUtil.Get(url, null, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A reply of "0" stops here, so nothing is parsed and neither playback nor chat
                // starts.
                if (s.equals("0")) return;
                mLiveDetails = new Gson().fromJson(s, LiveDetails.class);

                // The notice bar appears only for a non-empty notice; the scrolling text adds the
                // teacher, course title and the current time.
                if (mLiveDetails.getCourse_notice() != null && mLiveDetails.getCourse_notice().length() != 0) {
                    liveNoticeLayout.setVisibility(View.VISIBLE);
                    liveNotice.startWithText("公告:" + mLiveDetails.getCourse_notice() + " —— "
                            + teacherName + "老师于" + courseTitle + "直播间(" + TimeUtil.getTime1(System.currentTimeMillis()) + ")");
                }

                if (courseImage == null)
                    courseImage = mLiveDetails.getCourse_image_cos();

                if (room == null)
                    room = mLiveDetails.getGroup_id();

                // Without a teacher name from the intent, the first lecturer in the reply is used;
                // this needs the reply to have at least one lecturer.
                if (teacherName == null) {
                    teacherName = mLiveDetails.getLecturer().get(0).getLecturer_name();
                    teacherId = mLiveDetails.getLecturer().get(0).getLecturer_id();
                    teacherImage = mLiveDetails.getLecturer().get(0).getLecturer_photo_url_cos();
                }
                setLiveDetails();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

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

    //保存观看记录
    private void saveRecord() {
        // Records that the user opened this live; the reply is not used.
        String url = String.format("https://www.learning-platform.example/api/online_learning/set_live_record.php?user_id=%s&project_type=%s", userId, collegeType);

        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("client", 2);

        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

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

    //打点记录
    public void keepStudyLog() {
        // Posts a study log entry for the current user.
        String url = String.format(RequestUrl.STUDY_LOG);

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        // A real subject ID is sent as subject_id; when it is missing or "0" the course is logged
        // instead, as object_id with object type 2.
        if (subjectId != null && !subjectId.equals("0"))
            params.put("subject_id", subjectId);
        else {
            params.put("object_id", courseId);
            params.put("object_type", 2);
        }


        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);


            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }


    //配置直播
    private void setLiveDetails() {
        // Runs after the live details arrive: sets the group IDs, fills the lecturer panel and
        // counts, starts the IM login, then plays or asks about mobile data.
        groupId = room;

        groupList.clear();
        groupList.add(room);

        url = mLiveDetails.getLive_url();

        // Adds the teacher title suffix only when the name does not already contain it.
        if (teacherName.contains("老师"))
            lecturerName.setText(teacherName);
        else
            lecturerName.setText(teacherName + "老师");

        ImageLoader.getInstance().displayImage(teacherImage, lecturerImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());

        flowerNum.setText("" + mLiveDetails.getCourse_praise_num());

        // A missing reward count shows "0" rather than leaving the label unset.
        if (mLiveDetails.getCourse_reward_num() == null) {
            redPacketNum.setText("0");
        } else {
            redPacketNum.setText(mLiveDetails.getCourse_reward_num());
        }
        // The chat login runs asynchronously and does not wait for playback.
        requestSig();

        boolean wifi_play = mPlayShared.getBoolean("wifi_play", false);

        // Plays at once on Wi-Fi or with stored consent and logs a study entry; otherwise the
        // confirm dialog decides. networkType is still empty if the network monitor has not
        // reported yet, which leads to the dialog unless consent is stored.
        if (networkType.equals("WIFI") || wifi_play) {
            preparePlay();
            mLivePlayer.startPlay(url, 1);
            keepStudyLog();//打点
        } else {
            noWifiConfirm();
        }
    }

    private void requestSig() {
        // Fetches the IM signature, logs in through TUIKit, sets the user's name and avatar, then
        // joins the room group and loads its members.
        String url = String.format("https://www.learning-platform.example/api/trtc_sig.php?user_id=%s", userId);
        Map<String, Object> params = new HashMap<>();
        XUtil.Get(url, null, new MyCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                // On a parse failure userSig keeps its previous value (null before the first
                // success) and the login below is still attempted with it.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    userSig = jsonObject.getString("result");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                TUIKit.login(userId + "", userSig, new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int code, String desc) {
                        Log.e("live", "你登录失败了呢~" + code + desc);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        Log.e("live", "你登录成功了呢~");
                        // The nickname and avatar are set right after login so other members see
                        // the user's name in chat and in the student list.
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        info.setFaceUrl(mMyApplication.getUserInfo().getUser_image());
                        info.setNickname(mMyApplication.getUserInfo().getUser_true_name());
                        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("live", "设置名字和头像成功");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.e("live", "设置名字和头像失败" + code + desc);
                            }
                        });

                        //进入直播间
                        V2TIMManager.getInstance().joinGroup(room, "进入直播", new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("live", "进入直播成功了");
                                // A successful join binds the chat layout, announces the user and
                                // loads all members from the first page.
                                mChatLayout.setChatInfo(mChatInfo);
                                sendEnterRoomMsg();
                                loadGroupMembers(0);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.e("live", "进入直播失败了" + code + desc);
                                // Code 10013 takes the same path as a successful join; codes 10015
                                // and 10010 make this client create the group instead. Any other
                                // code only logs.
                                if (code == 10013) {
                                    mChatLayout.setChatInfo(mChatInfo);
                                    sendEnterRoomMsg();
                                    loadGroupMembers(0);
                                }
                                if (code == 10015 || code == 10010) {
                                    creatGroup();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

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


    /**
     * Creates a group of type Meeting whose ID is room, with the current user as its only initial
     * member, then runs the same steps as a successful join.
     */
    private void creatGroup() {
        V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupName("直播课");
        groupInfo.setGroupType("Meeting");
        groupInfo.setIntroduction("");
        groupInfo.setGroupID(room);

        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        V2TIMCreateGroupMemberInfo info = new V2TIMCreateGroupMemberInfo();
        info.setUserID("" + userId);
        memberList.add(info);

        V2TIMManager.getGroupManager().createGroup(groupInfo, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                Log.e("live", "创建直播成功了");
                mChatLayout.setChatInfo(mChatInfo);
                sendEnterRoomMsg();
                loadGroupMembers(0);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("live", "创建直播失败了" + code + desc);
            }
        });
    }

    /**
     * Loads one page of members starting at nextSeq, adds it to the shared list and recurses until
     * the server returns nextSeq 0. The list is not cleared here, so callers start from an empty
     * list.
     */
    private void loadGroupMembers(long nextSeq) {

        V2TIMManager.getGroupManager().getGroupMemberList(room, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberList = v2TIMGroupMemberInfoResult.getMemberInfoList();

                mV2TIMGroupMemberFullInfo.addAll(memberList);

                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    loadGroupMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    // Sorts by join time, newest first: an earlier o1 returns 1 and is placed
                    // after o2.
                    Collections.sort(mV2TIMGroupMemberFullInfo, new Comparator<V2TIMGroupMemberFullInfo>() {
                        @Override
                        public int compare(V2TIMGroupMemberFullInfo o1, V2TIMGroupMemberFullInfo o2) {
                            if (o1.getJoinTime() < o2.getJoinTime()) {
                                return 1;
                            } else if (o1.getJoinTime() > o2.getJoinTime()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    updateStudentList();
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    //发送上线消息
    private void sendEnterRoomMsg() {
        // Sends a custom group message with the JSON body {"etc":"enter_room"} to room so other
        // clients can react; failure only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("etc", "enter_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(jsonObject.toString().getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, null, room, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("live", "进房消息发送失败" + code + "=" + desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("live", "进房消息发送成功");
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    //发送离开房间消息
    private void sendExitRoomMsg() {
        // Sends the leave message {"etc":"quit_room"} and only then quits the group, from both
        // callbacks, so the message goes out before membership and login end.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("etc", "quit_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(jsonObject.toString().getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, null, room, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("live", "退房消息发送失败" + code + "=" + desc);
                quitGroup();
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("live", "退房消息发送成功");
                quitGroup();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


    //获取IM群组信息
    private void getGroupDetailInfo() {
        // Reads the group details and shows the IM member count plus the server's student count,
        // for example 12 + 30 shows "42". mLiveDetails must be loaded by the time a reply arrives.
        TIMGroupManager.getInstance().getGroupInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                TIMGroupDetailInfoResult timGroupDetailInfoResult = timGroupDetailInfoResults.get(0);
                studentNum.setText("" + (timGroupDetailInfoResult.getMemberNum() + mLiveDetails.getStudent_num()));
                if (listView != null && adapter != null) {
                    listView.setAdapter(adapter);
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }

    //获取IM群成员
    private void getGroupMember() {
        // Collects member IDs except the group owner and the current user, keyed in a map so each
        // user appears once, then orders them by join time, newest first, and loads their
        // profiles.
        List<String> users = new ArrayList<>();
        List<String> users1 = new ArrayList<>();
        Map<String, Long> map = new HashMap<String, Long>();

        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                for (TIMGroupMemberInfo info2 : timGroupMemberInfos) {
                    if (!info2.getUser().equals(mLiveDetails.getGroup_owner()) && !info2.getUser().equals(mMyApplication.getUserInfo().getUser_id() + "")) {
                        users.add(info2.getUser());
                        map.put(info2.getUser(), info2.getJoinTime());
                    }
                }

                List<Map.Entry<String, Long>> entryList = new ArrayList<Map.Entry<String, Long>>(map.entrySet());
                Collections.sort(entryList, new Comparator<Map.Entry<String, Long>>() {
                    @Override
                    public int compare(Map.Entry<String, Long> stringIntegerEntry, Map.Entry<String, Long> t1) {
                        // Comparing t1 to the first entry reverses the natural order, which puts
                        // the latest join time first.
                        return t1.getValue().compareTo(stringIntegerEntry.getValue());
                    }
                });
                for (Map.Entry<String, Long> entry : entryList) {
                    users1.add(entry.getKey());
                }
                getGroupMemberInfo(users1);
            }
        });
    }

    //获取IM群成员信息
    private void getGroupMemberInfo(List<String> users) {
        // Requests profiles with the current user first, followed by the sorted members.
        List<String> users2 = new ArrayList<>();
        users2.add(mMyApplication.getUserInfo().getUser_id() + "");
        users2.addAll(users);

        TIMFriendshipManager.getInstance().getUsersProfile(users2, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("ffff", "获取群成员信息失败 " + code + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {//参数为获取的用户列表信息
                Log.e("ffff", "getUsersProfile succ");
                // Rebuilds the profile list in request order rather than reply order; IDs with no
                // profile in the reply are skipped.
                mTIMUserProfile.clear();
                for (int i = 0; i < users2.size(); i++) {
                    for (TIMUserProfile profile : result) {
                        if (users2.get(i).equals(profile.getIdentifier())) {
                            mTIMUserProfile.add(profile);
                        }
                    }
                }
                updateStudentList();
            }
        });
    }

    /**
     * Refreshes the count labels and the student list from the shared member list. The first call
     * creates the adapter on that list; later calls only notify it.
     */
    private void updateStudentList() {
        if (studentsNum == null)
            return;
        if (mV2TIMGroupMemberFullInfo != null) {
            studentsNum.setText("在线人数（" + mV2TIMGroupMemberFullInfo.size() + "）");
            onlineStudents.setText("" + mV2TIMGroupMemberFullInfo.size());
        }
        if (mV2TIMGroupMemberFullInfo.size() != 0) {
            mRecyclerStudents.setVisibility(View.VISIBLE);
        } else {
            mRecyclerStudents.setVisibility(View.GONE);
        }
        if (mLivingStudentsAdapter == null) {
            mLivingStudentsAdapter = new LivingStudentsAdapter(this, mV2TIMGroupMemberFullInfo);
            mRecyclerStudents.setAdapter(mLivingStudentsAdapter);
        } else {
            mLivingStudentsAdapter.notifyDataSetChanged();
        }

    }

    //设置用户状态监听
    private void setUserStatusListener() {
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(mTIMUserStatusListener)//用户状态监听
                .setGroupEventListener(mTIMGroupEventListener);
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    //用户状态监听
    TIMUserStatusListener mTIMUserStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            // Skips the dialog when the activity is already closing, since it cannot be shown
            // then.
            if (isFinishing())
                return;
            NiftyDialogBuilder dialogBuilder = CustomAlertDialog.niftyDialogType1(
                    LiveCourseOnlinePlayActivity.this, "你的账号在其它地方登陆,你需要重新登录~", "重新登录",
                    "立即登陆", "取消", true, false);
            final Button btnEnsure = (Button) dialogBuilder
                    .findViewById(R.id.alert_dialog_ensure);
            btnEnsure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    messageList.clear();
                    isLoginSucess = false;
                    TIMManager.getInstance().login(userId + "", userSig, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("ffff", "你登录失败了呢~" + i + s);
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("ffff", "你登录成功了呢~");
                            isLoginSucess = true;
                        }
                    });
                    dialogBuilder.dismiss();
                }
            });
            Button btnCancle = (Button) dialogBuilder
                    .findViewById(R.id.alert_dialog_cancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    LiveCourseOnlinePlayActivity.this.finish();
                }
            });
        }

        @Override
        public void onUserSigExpired() {
        }
    };


    private boolean isLoginSucess;
    //群组事件监听
    TIMGroupEventListener mTIMGroupEventListener = new TIMGroupEventListener() {
        @Override
        public void onGroupTipsEvent(TIMGroupTipsElem element) {
            if (element.getTipsType() == TIMGroupTipsType.Join || element.getTipsType() == TIMGroupTipsType.Quit) {
                getGroupDetailInfo();
                getGroupMember();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = fileUri;
            }
        }
    }

    /**
     * Opens the image preview for a local path with request code IMAGE_PREVIEW; a null path does
     * nothing.
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImageMessagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }



    /**
     * Detaches the listener before stopping, so no further player events reach the UI handlers.
     */
    private void stopPlayRtmp() {
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }

    /**
     * Tap handling for the bars. In landscape unlocked it toggles title bar, control bar and lock
     * button with animations; in landscape locked it only toggles the lock button, which message 2
     * hides after 5000 ms. In portrait it toggles the title and control bars and does nothing
     * while locked.
     */
    private void explicitImplicitBar() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isShowing) {
                if (!isLock) {
                    titleBar.setVisibility(View.INVISIBLE);
                    controlBar.setVisibility(View.GONE);
                    lockBtn.setVisibility(View.GONE);
                    hideContorlBar();
                    hideTitleBar();
                    hideLockBtn();
                    // Cancels the pending auto-hide, since the bars are already being hidden.
                    mMyHandler.removeMessages(0);
                    isShowing = false;
                }
            } else {
                if (!isLock) {
                    titleBar.setVisibility(View.VISIBLE);
                    controlBar.setVisibility(View.VISIBLE);
                    isShowing = true;
                    // Each show queues message 0 so the bars hide themselves again after 5000 ms.
                    mMyHandler.sendEmptyMessageDelayed(0, 5000);
                    showContorlBar();
                    showTitleBar();
                    showLockBtn();
                } else {
                    if (lockBtn.getVisibility() == View.GONE) {
                        showLockBtn();
                        mMyHandler.sendEmptyMessageDelayed(2, 5000);
                    } else {
                        lockBtn.setVisibility(View.GONE);
                        hideLockBtn();
                        mMyHandler.removeMessages(2);
                    }
                }
            }
        } else {
            if (isShowing) {
                if (!isLock) {
                    controlBar.setVisibility(View.GONE);
                    titleBar.setVisibility(View.INVISIBLE);
                    hideContorlBar();
                    hideTitleBar();
                    mMyHandler.removeMessages(0);
                    isShowing = false;
                }
            } else {
                if (!isLock) {
                    titleBar.setVisibility(View.VISIBLE);
                    controlBar.setVisibility(View.VISIBLE);
                    isShowing = true;
                    mMyHandler.sendEmptyMessageDelayed(0, 5000);
                    showContorlBar();
                    showTitleBar();
                }
            }
        }
    }

    /**
     * Clears the bar's running animation before starting the new one, so quick repeated taps do
     * not leave an in and an out animation competing.
     */
    private void showContorlBar() {
        if (mControlBarAnimation != null) {
            controlBar.clearAnimation();
        }
        mControlBarAnimation = AnimationUtils.loadAnimation(this, R.anim.control_bar_anim_in);
        controlBar.startAnimation(mControlBarAnimation);
    }

    private void showTitleBar() {
        if (mTitleBarAnimation != null) {
            titleBar.clearAnimation();
        }
        mTitleBarAnimation = AnimationUtils.loadAnimation(this, R.anim.title_bar_anim_in);
        titleBar.startAnimation(mTitleBarAnimation);
    }

    private void hideContorlBar() {
        if (mControlBarAnimation != null) {
            controlBar.clearAnimation();
        }
        mControlBarAnimation = AnimationUtils.loadAnimation(this, R.anim.control_bar_anim_out);
        controlBar.startAnimation(mControlBarAnimation);
    }

    private void hideTitleBar() {
        if (mTitleBarAnimation != null) {
            titleBar.clearAnimation();
        }
        mTitleBarAnimation = AnimationUtils.loadAnimation(this, R.anim.title_bar_anim_out);
        titleBar.startAnimation(mTitleBarAnimation);

    }

    /**
     * Slide animations for the lock button; visibility is set by the callers.
     */
    private void showLockBtn() {
        lockBtnAnimation = AnimationUtils.loadAnimation(this, R.anim.lock_btn_anim_in);
        lockBtn.startAnimation(lockBtnAnimation);
    }

    private void hideLockBtn() {
        lockBtnAnimation = AnimationUtils.loadAnimation(this, R.anim.lock_btn_anim_out);
        lockBtn.startAnimation(lockBtnAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after a first successful start; before that, startPlay from setLiveDetails
        // or the confirm dialog starts playback.
        if (isAlready) {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mLivePlayer.setPlayerView(mPlayerView);
                    mLivePlayer.setPlayListener(mITXLivePlayListener);
                    mLivePlayer.startPlay(url, 1);
                }
            }
        }
        // The video view gets the lifecycle call whether or not playback has started.
        if (mPlayerView != null)
            mPlayerView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses on stop so the stream does not keep playing in the background; onResume resumes
        // it.
        if(mLivePlayer!=null)
            mLivePlayer.pause();
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                stopPlayRtmp();
        }
        if(mPlayerView != null)
            mPlayerView.onPause();
    }

    /**
     * Applies the layout for the new orientation. Landscape shows the title bar with the restore
     * button instead of back, and also the control bar unless playback failed; portrait fixes the
     * player to 203dp high, hides the bars and lock button and shows back again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mMyHandler.removeMessages(0);
            if (isPlayFail) {
                titleBar.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                restoreBtn.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.GONE);
                restoreBtn.setVisibility(View.VISIBLE);
                // The auto-hide is only queued once playback has started, so the bars stay visible
                // during loading.
                if (isAlready)
                    mMyHandler.sendEmptyMessageDelayed(0, 5000);
            }
            fullScreenBtn.setImageResource(R.drawable.small_screen_normal);
            isShowing = true;
        } else {
            // Clears the fullscreen flag the full-screen button set when going landscape.
            getWindow().setFlags(0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int h = DensityUtil.dip2px(this, 203);
            mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this, 203)));
            videoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this, 203)));
            titleBar.setVisibility(View.INVISIBLE);
            controlBar.setVisibility(View.GONE);
            lockBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.INVISIBLE);
            fullScreenBtn.setImageResource(R.drawable.full_screen_normal);
            mMyHandler.removeMessages(0);
            isShowing = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and shows the discussion area, unless locked, when
        // it does nothing; in portrait it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isOperate) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    discussLayout.setVisibility(View.VISIBLE);
                    isFullScreen = false;
                }
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player and turns off hardware decoding before the video view is destroyed.
        if(mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer.enableHardwareDecode(false);
        }
        if (mPlayerView != null)
            mPlayerView.onDestroy();
        // Unregistering is wrapped so a receiver that is not registered does not crash onDestroy.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
        // Leaving is done last: the leave message is sent first and its callback then quits the
        // group and logs out.
        sendExitRoomMsg();
    }

    /**
     * Quits the room group and logs out of IM. Both calls are asynchronous and issued back to
     * back; failures only log.
     */
    public void quitGroup() {
        V2TIMManager.getInstance().quitGroup(room, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("live", "退出成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("live", "退出失败" + code + desc);
                    }
                }
        );
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("live", "退出登录成功");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("live", "退出登录失败" + code + desc);
            }
        });

    }

    /**
     * Asks before playing on mobile data. Confirm starts playback and stores consent with commit,
     * so later starts skip the dialog; cancel brings back the play button, which reopens this
     * dialog while there is no Wi-Fi and no consent.
     */
    private void noWifiConfirm() {
        niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(this, "使用2G/3G/4G网络观看直播会消耗较多流量。确定要开启吗？开启后，你可在设置界面重新关闭",
                "网络提醒", "开启", "取消", false, true);
        Button btnEnsure = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preparePlay();
                mLivePlayer.startPlay(url, 1);
                SharedPreferences.Editor editor = mPlayShared.edit();
                editor.putBoolean("wifi_play", true);
                editor.commit();
                niftyDialogBuilder.dismiss();
            }
        });
        Button btnCancle = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlBar.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.VISIBLE);
                niftyDialogBuilder.dismiss();
            }
        });
    }

    /**
     * Shows the mobile-data toast only when the new type is not Wi-Fi and differs from the last
     * stored type: going from "" to a mobile type shows it, a repeat of the same type does not.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        if (!type.name().equals("WIFI") && !type.name().equals(networkType))
            Toast.makeText(this, "当前正在使用流量观看~", Toast.LENGTH_LONG).show();
        networkType = type.name();
    }

    @Override
    protected void onNetworkDisConnected() {
    }


    /**
     * Listens for the app's own broadcasts about downloads, live start and end, and room enter and
     * quit, and applies them to the player and member list.
     */
    class UpdateReceiver extends BroadcastReceiver {

        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_download_state");
            filter.addAction("start_live");
            filter.addAction("end_live");
            filter.addAction("enter_room");
            filter.addAction("quit_room");

            // Registered as not exported, so broadcasts from other apps are not delivered to it.
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // livingDataAdapter exists only after the document sheet has been opened once; the
                // surrounding catch absorbs any exception raised by this branch.
                if (intent.getAction().equals("update_download_state")) {
                    livingDataAdapter.notifyDataSetChanged();

                }
                // A live start only restarts playback after a failure or end, using the same steps
                // as the replay button.
                if (intent.getAction().equals("start_live") && isPlayFail) {
                    playFailTip.setVisibility(View.GONE);
                    mLivePlayer.resume();
                    isAlready = false;
                    isPlayFail = false;
                    preparePlay();
                    mLivePlayer.startPlay(url, 1);
                }
                // A live end is handled only while the player reports playing; it then shows the
                // same state as a failure.
                if (intent.getAction().equals("end_live")) {
                    if (mLivePlayer != null){
                        if (mLivePlayer.isPlaying())
                            dealFailPlay(true);
                    }

                }
                // Another client entering or leaving reloads the full member list from an empty
                // start.
                if (intent.getAction().equals("enter_room") || intent.getAction().equals("quit_room")) {
                    mV2TIMGroupMemberFullInfo.clear();
                    loadGroupMembers(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Timed UI work posted through MyHandler, each message number meaning one action.
     */
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Auto-hide: only acts while the title bar is visible. Hide animations run
                    // only in landscape.
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        controlBar.setVisibility(View.GONE);
                        titleBar.setVisibility(View.INVISIBLE);
                        lockBtn.setVisibility(View.GONE);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            hideLockBtn();
                            hideTitleBar();
                            hideContorlBar();
                        }
                        isShowing = false;
                    }
                    break;
                // Sent by the first start event; marks playback as started and switches the bars
                // to their gradient backgrounds and the button to the pause icon.
                case 1:
                    isAlready = true;
                    controlBar.setBackgroundResource(R.drawable.video_player_control_bar_bg_gradual);
                    titleBar.setBackgroundResource(R.drawable.video_player_title_bar_bg_gradual);
                    playBtn.setImageResource(R.drawable.btn_video_pause_normal);
                    break;
                // Hides the lock button five seconds after it appeared while locked.
                case 2:
                    lockBtn.setVisibility(View.GONE);
                    hideLockBtn();
                    isShowing = false;
                    break;
                case 4:
                    Toast.makeText(LiveCourseOnlinePlayActivity.this, "红包打赏成功", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(LiveCourseOnlinePlayActivity.this, "取消红包打赏", Toast.LENGTH_SHORT).show();
                    break;
                // Messages 6 and 7 stop and start the red packet rain animation.
                case 6:
                    mRedPacketsLayout.stopRain();
                    break;
                case 7:
                    mRedPacketsLayout.startRain();
                    break;
                // Flower cooldown: each tick re-posts itself after 1000 ms until flowerTimer
                // reaches 90, about 90 seconds, then resets the counter and allows sending again.
                case 8:
                    if (flowerTimer < 90) {
                        flowerTimer++;
                        mMyHandler.sendEmptyMessageDelayed(8, 1000);
                    } else {
                        flowerTimer = 0;
                        isSendFlower = true;
                        mMyHandler.removeMessages(8);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Handles every click target bound in this activity and its bottom sheets, chosen by view ID.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        Map<String, String> mapOptional = new HashMap<String, String>();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.remove_live_notice:
                    liveNoticeLayout.setVisibility(View.GONE);
                    break;
                case R.id.online_students:
                    mStudentSheetDialog.show();
                    break;
                case R.id.document_download:
                    // Without loaded details or with an empty document list, only a toast is
                    // shown.
                    if (mLiveDetails == null || mLiveDetails.getDocument().size() == 0) {
                        Toast.makeText(LiveCourseOnlinePlayActivity.this, "暂无资料", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    View view = LayoutInflater.from(LiveCourseOnlinePlayActivity.this).inflate(R.layout.dialog_living_data, null);
                    ListView mListView = (ListView) view.findViewById(R.id.living_data_list);
                    mListView.setOnItemClickListener(mDataOnItemClickListener);
                    // Builds a new adapter each time the sheet opens; this is the adapter the
                    // download broadcast refreshes.
                    livingDataAdapter = new LivingDataAdapter(LiveCourseOnlinePlayActivity.this, mLiveDetails.getDocument(), courseTitle, mLiveDetails.getClass_image_cos());
                    mListView.setAdapter(livingDataAdapter);
                    mBottomSheetDialog.setContentView(view);
                    mBottomSheetDialog.show();
                    break;
                case R.id.live_share:
                    if (mLiveDetails != null)
                        showShare();
                    break;

                // In landscape back returns to portrait and shows the discussion area; in portrait
                // it closes the screen.
                case R.id.live_video_player_back_btn:
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        isFullScreen = false;
                        discussLayout.setVisibility(View.VISIBLE);
                    } else
                        finish();
                    break;
                // Toggles orientation and the fullscreen flag, hiding the discussion area in
                // landscape. Player and container sizes are set to wrap content; the portrait
                // branch of onConfigurationChanged sets the fixed 203dp height again.
                case R.id.live_video_player_full_screen_btn:
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        discussLayout.setVisibility(View.VISIBLE);
                        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        discussLayout.setVisibility(View.GONE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                    videoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                    break;
                // Unlocking shows the bars and queues the auto-hide; locking hides them, cancels
                // the auto-hide and queues message 2 to hide the lock button after 5000 ms. In
                // portrait the title bar is left as it is when locking.
                case R.id.live_video_player_lock_btn:
                    isLock = !isLock;
                    isOperate = !isOperate;
                    if (!isLock) {
                        lockBtn.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
                        showContorlBar();
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            showTitleBar();
                        }
                        titleBar.setVisibility(View.VISIBLE);
                        controlBar.setVisibility(View.VISIBLE);
                        mMyHandler.sendEmptyMessageDelayed(0, 5000);
                        mMyHandler.removeMessages(2);
                        isShowing = true;
                    } else {
                        lockBtn.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                        hideContorlBar();
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            hideTitleBar();
                            titleBar.setVisibility(View.GONE);
                        }
                        controlBar.setVisibility(View.GONE);
                        mMyHandler.removeMessages(0);
                        mMyHandler.sendEmptyMessageDelayed(2, 5000);
                        isShowing = false;
                    }
                    break;
                // Play and pause are only allowed on Wi-Fi or with stored consent; otherwise the
                // mobile-data dialog opens. The icon follows the state the player reported before
                // the toggle.
                case R.id.live_video_player_play_btn:
                    boolean b = mPlayShared.getBoolean("wifi_play", false);
                    if (networkType.equals("WIFI") || b) {
                        if (mLivePlayer.isPlaying()) {
                            mLivePlayer.pause();
                            playBtn.setImageResource(R.drawable.btn_video_play_normal);
                        } else {
                            mLivePlayer.resume();
                            playBtn.setImageResource(R.drawable.btn_video_pause_normal);
                        }
                    } else {
                        noWifiConfirm();
                    }
                    break;
                // Restarts after a failure or end: resets isAlready so the next start shows the
                // bars again and clears isPlayFail before startPlay.
                case R.id.live_video_replay:
                    playFailTip.setVisibility(View.GONE);
                    mLivePlayer.resume();
                    isAlready = false;
                    isPlayFail = false;
                    preparePlay();
                    mLivePlayer.startPlay(url, 1);
                    break;
                // Builds a fresh evaluation sheet with both star bars at 0. teacherEvaluate and
                // classEvaluate keep values from an earlier sheet until a bar is clicked again.
                case R.id.live_video_player_select_video_btn:
                    //弹出评价界面
                    View view1 = LayoutInflater.from(LiveCourseOnlinePlayActivity.this).inflate(R.layout.dialog_living_evaluate, null);
                    mMyRatingBar = (MyRatingBar) view1.findViewById(R.id.my_rating_bar1);
                    mMyRatingBar.setStarRating(0f);
                    mMyRatingBar.setIsIndicator(false);
                    mMyRatingBar.setOnClickListener(mOnClickListener);

                    mMyRatingBar2 = (MyRatingBar) view1.findViewById(R.id.my_rating_bar2);
                    mMyRatingBar2.setStarRating(0f);
                    mMyRatingBar2.setIsIndicator(false);
                    mMyRatingBar2.setOnClickListener(mOnClickListener);

                    etEvaluate = (EditText) view1.findViewById(R.id.evaluate_edit);

                    ImageButton close = (ImageButton) view1.findViewById(R.id.evaluate_close);
                    close.setOnClickListener(mOnClickListener);

                    mBottomSheetDialog.setContentView(view1);
                    mBottomSheetDialog.show();
                    // The sheet is expanded fully after show, since the behaviour belongs to the
                    // sheet container that holds view1.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view1.getParent());
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    TextView sub = (TextView) view1.findViewById(R.id.submit_evaluate);
                    sub.setOnClickListener(mOnClickListener);
                    break;
                // Both ratings must be above 0 before the feedback is posted.
                case R.id.submit_evaluate:
                    if (teacherEvaluate == 0) {
                        Toast.makeText(LiveCourseOnlinePlayActivity.this, "请给老师授课风格评分", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (classEvaluate == 0) {
                        Toast.makeText(LiveCourseOnlinePlayActivity.this, "请给课堂评分", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    postFeedback();
                    break;
                case R.id.evaluate_close:
                    mBottomSheetDialog.dismiss();
                    break;
                case R.id.my_rating_bar1:
                    // The star value is cut to an int, so 3.5 stars sends 3.
                    teacherEvaluate = (int) mMyRatingBar.getStarRating();
                    break;
                case R.id.my_rating_bar2:
                    classEvaluate = (int) mMyRatingBar2.getStarRating();
                    break;
                case R.id.random:
                    // Cycles through the amounts and wraps to the first: with 27 entries, index 26
                    // goes back to 0.
                    if (indexMoney < randomMoneyList.length - 1) {
                        indexMoney++;
                    } else {
                        indexMoney = 0;
                    }
                    randomMoneyTv.setText("¥ " + randomMoneyList[indexMoney]);
                    break;
                case R.id.living_students_close:
                    mStudentSheetDialog.dismiss();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Opens a downloaded document from the download folder, named by title and type, for example
     * "Notes.pdf". A document not recorded as downloaded does nothing, and a recorded one whose
     * file is gone shows a toast.
     */
    private AdapterView.OnItemClickListener mDataOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LiveDetails.LiveDocument liveDocument = mLiveDetails.getDocument().get(i);
            boolean hasdownloadFinishedVideo = finishedDao.isHasdownloadFinishedVideo(liveDocument.getDocument_id());
            if (hasdownloadFinishedVideo) {
                File file = new File(DownloadMember.savePath, liveDocument.getDocument_title() + "." + liveDocument.getDocument_type());
                if (file.exists()) {
                    OpenFilesHelp.OpenFile(LiveCourseOnlinePlayActivity.this, new File(DownloadMember.savePath, liveDocument.getDocument_title() + "." + liveDocument.getDocument_type()));
                } else {
                    Toast.makeText(LiveCourseOnlinePlayActivity.this, "文件损坏或被删除~", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * On finger up, clears the gesture mode and hides the toast, then passes every event on to the
     * gesture detector.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                GESTURE_FLAG = 0;
                gestureToast.setVisibility(View.GONE);
            }
            return mGestureDetector.onTouchEvent(event);
        }
    };
}
