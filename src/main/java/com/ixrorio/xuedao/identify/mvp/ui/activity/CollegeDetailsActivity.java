/*
 * Shows one college's detail page and drives its requests as a chain of presenter callbacks.
 * onCreate starts the detail request, and showCollegeDetails stores the result and asks for the
 * usage module. showAddCertificateTask then picks either the certificate list or the class list to
 * fill the shared course grid. Live items go through a login check and a learning-power request
 * before learnPassed opens playback. A scroll listener fades the top bar in and swaps the title,
 * back icon and status-bar colours as the page scrolls.
 */
package com.ixrorio.xuedao.identify.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.lihang.ShadowLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.adapter.CertificateRecyclerAdapter;
import com.ixrorio.xuedao.identify.adapter.ClassRecyclerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.CollegeDetails;
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.helper.GlideImageLoader;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.mvp.contract.CollegeDetailsContract;
import com.ixrorio.xuedao.identify.mvp.contract.PowerContract;
import com.ixrorio.xuedao.identify.mvp.presenter.CollegeDetailsPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.PowerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.UsageMoudlePresenter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.AuditionRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.LiveCourseRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.MyMajorRecyclerAdapter;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the college-details view and the power view, so callbacks from
 * CollegeDetailsPresenter and PowerPresenter both land on this activity and share its fields.
 */
public class CollegeDetailsActivity extends BaseMvpActivity<CollegeDetailsPresenter> implements CollegeDetailsContract.View, PowerContract.View {
    @InjectPresenter
    private CollegeDetailsPresenter mCollegeDetailsPresenter;
    @InjectPresenter
    private PowerPresenter mPowerPresenter;
    @InjectPresenter
    private UsageMoudlePresenter mUsageMoudlePresenter;
    private RecyclerView mAllMajorRecycler, mAuditionRecycler, mLiveRecycler, mMajorRecycler;
    private RelativeLayout titleInvisible, topBar;
    private LinearLayout auditionLayout, collegeContentLayout, liveLayout;
    private ImageView collegeLogo;
    private TextView collegeTitle, majorNum, certificateTitle, moreLive, mMainTitle, myMajorTip;
    private CertificateRecyclerAdapter mCertificateRecyclerAdapter;
    private LiveCourseRecyclerAdapter mLiveRecyclerAdapter;
    private AuditionRecyclerAdapter mAuditionRecyclerAdapter;
    private MyMajorRecyclerAdapter mMyMajorRecyclerAdapter;
    private ClassRecyclerAdapter mClassRecyclerAdapter;
    private ShadowLayout myMajorLayout;
    private NestedScrollView mNestedScrollView;
    /**
     * College picked on the previous screen, read from the "selected_college" extra in initData;
     * supplies projectType and the header logo and title.
     */
    private LearnCollege.LearnCollegeInfo mLearnCollegeInfo;
    /**
     * Latest details response, stored by showCollegeDetails and by showMyMajor; getLearnPower,
     * learnPassed and the my-major click read its live and certificate lists.
     */
    private CollegeDetails mCollegeDetails;
    private List<CertificateList.CertificateListInfo> mCertificateListInfo;
    private List<ClassListInfo> mClassListInfo;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
    private StudentDetailsInfo mStudentDetailsInfo;
    /**
     * Index into the live list of the last tapped live item, set by the live click listener and
     * read later by getLearnPower and learnPassed.
     */
    private int choosePosition;
    /**
     * Scroll distance in pixels over which the top bar goes from transparent to opaque, 120dp
     * converted in initData.
     */
    private int mParallaxImageHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The request is sent only after super.onCreate has built the views, so the result
        // callbacks can fill them.
        super.onCreate(savedInstanceState);
        /**
         *  开始数据请求
         */
        showAddCollegeDetailsTask();
    }

    @Override
    public void setImmersionStatusBar() {
        // Makes the status bar translucent, so content draws beneath it; initView pads the top
        // bars by the status-bar height to make up for this.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void initView() {
        mBackBtn = findViewById(R.id.back_btn);

        collegeLogo = findViewById(R.id.college_logo);
        collegeTitle = findViewById(R.id.college_title);
        majorNum = findViewById(R.id.major_num);
        collegeContentLayout = findViewById(R.id.college_content_layout);
        mNestedScrollView = findViewById(R.id.scrollview);
        // Scroll changes drive the fading top bar; see mOnScrollChangeListener.
        mNestedScrollView.setOnScrollChangeListener(mOnScrollChangeListener);

        /**
         * 试听课列表
         */
        mAuditionRecycler = findViewById(R.id.audition_list);
        auditionLayout = findViewById(R.id.audition_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mAuditionRecycler.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the grid lays out at full height inside the NestedScrollView
        // and the outer view does all the scrolling.
        mAuditionRecycler.setNestedScrollingEnabled(false);

        /**
         * 直播课列表
         */
        mLiveRecycler = findViewById(R.id.live_course_list);
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Scrolling is switched off on this manager as well, leaving the outer scroll view to move
        // the whole list.
        linearLayoutManager.setScrollEnabled(false);
        mLiveRecycler.setLayoutManager(linearLayoutManager);
        mLiveRecycler.setNestedScrollingEnabled(false);
        moreLive = findViewById(R.id.more_live);
        // "More live" opens the full live list for this project; see mOnClickListener.
        moreLive.setOnClickListener(mOnClickListener);
        liveLayout = findViewById(R.id.live_layout);

        /**
         * 我的专业
         */
        mMajorRecycler = findViewById(R.id.my_major_list);
        SyLinearLayoutManager myMajorLinearLayoutManager = new SyLinearLayoutManager(this);
        myMajorLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myMajorLinearLayoutManager.setScrollEnabled(false);
        mMajorRecycler.setNestedScrollingEnabled(false);
        mMajorRecycler.setLayoutManager(myMajorLinearLayoutManager);
        myMajorLayout = findViewById(R.id.my_major_layout);
        myMajorTip = findViewById(R.id.my_major_tip);

        /**
         *专业列表
         */
        mAllMajorRecycler = findViewById(R.id.major_list);
        GridLayoutManager allMajorGridLayoutManager = new GridLayoutManager(this, 2);
        mAllMajorRecycler.setLayoutManager(allMajorGridLayoutManager);
        mAllMajorRecycler.setNestedScrollingEnabled(false);
        certificateTitle = findViewById(R.id.certificate_title);

        // Reads mLearnCollegeInfo, which only initData assigns, so initData must have run before
        // initView or this line fails on null.
        GlideImageLoader.displayCollegeImage(this, mLearnCollegeInfo.getProject_image_cos(), collegeLogo);
        collegeTitle.setText(mLearnCollegeInfo.getProject_title());
        // The dash holds the place until showCertificateList or showClassList writes the real
        // count.
        majorNum.setText("课程数量：-个");

        //动态标题栏
        mMainTitle = findViewById(R.id.college_details_title);
        /**
         * 顶部栏
         */
        topBar = findViewById(R.id.college_details_top_bar);
        topBar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        // mutate() gives this view its own drawable state, so setting alpha 0 here and later in
        // the scroll listener leaves other users of the same background resource untouched.
        topBar.getBackground().mutate().setAlpha(0);  // 这里设置全透明
        titleInvisible = findViewById(R.id.college_details_title_invisible);
        // The invisible title bar gets the same status-bar padding so it stays aligned with
        // topBar.
        titleInvisible.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        userId = MyApplication.getInstance().getUserInfo().getUser_id();
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        // Fails if the launching intent has no extras or no "selected_college" entry; every later
        // request depends on this object.
        mLearnCollegeInfo = (LearnCollege.LearnCollegeInfo) getIntent().getExtras().getSerializable("selected_college");
        projectType = mLearnCollegeInfo.getProject_type();
        // For example, at a density of 2 this gives 240 pixels of scroll for a full fade.
        mParallaxImageHeight = DensityUtil.dip2px(this, 120);
    }

    @Override
    protected CollegeDetailsPresenter createPresenter() {
        return null;
    }

    @Override
    public void showAddCollegeDetailsTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", projectType);
        params.put("user_id", userId);
        mCollegeDetailsPresenter.getCollegeDetails(params);
    }

    /**
     * Asks whether the user may watch the live item at choosePosition; type 5 and the item's
     * live_id identify it, and its cost type goes to learnPower. A passing check comes back
     * through learnPassed.
     */
    public void getLearnPower() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 5);
        params.put("object_id", mCollegeDetails.getData().getLive_list().get(choosePosition).getLive_id());
        params.put("project_type", projectType);
        params.put("user_id", userId);

        mPowerPresenter.learnPower(mCollegeDetails.getData().getLive_list().get(choosePosition).getCost_type(), params);
    }

    @Override
    public void showMyMajor(CollegeDetails data) {
        // The section is hidden both for guests and for an empty my_certificate list; the outer
        // layout becomes INVISIBLE, keeping its space, while tip and list are GONE.
        if (!MyApplication.getInstance().getIsUserLogin() || data.getData().getMy_certificate().size() == 0) {
            myMajorLayout.setVisibility(View.INVISIBLE);
            myMajorTip.setVisibility(View.GONE);
            mMajorRecycler.setVisibility(View.GONE);
        } else {
            mMajorRecycler.setVisibility(View.VISIBLE);
            // mCollegeDetails is stored here too because mMyItemClickListener reads my_certificate
            // from it by position.
            mCollegeDetails = data;
            mMyMajorRecyclerAdapter = new MyMajorRecyclerAdapter(this, data.getData().getMy_certificate());
            mMajorRecycler.setAdapter(mMyMajorRecyclerAdapter);
            mMyMajorRecyclerAdapter.setItemClickListener(mMyItemClickListener);
            myMajorLayout.setVisibility(View.VISIBLE);
            myMajorTip.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLiveList(CollegeDetails data) {
        // With an empty live list the whole live section is removed through hideLiveList instead
        // of showing an empty list.
        if (data.getData().getLive_list().size() != 0) {
            liveLayout.setVisibility(View.VISIBLE);
            mLiveRecyclerAdapter = new LiveCourseRecyclerAdapter(this, data.getData().getLive_list());
            mLiveRecycler.setAdapter(mLiveRecyclerAdapter);
            mLiveRecyclerAdapter.setOnItemClickLitener(mLiveOnItemClickLitener);
        } else {
            hideLiveList();
        }
    }

    @Override
    public void hideLiveList() {
        liveLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCollegeDetails(CollegeDetails data) {
        // Content becomes visible only once details arrive; this layout is also the loading target
        // returned by getLoadingTargetView.
        collegeContentLayout.setVisibility(View.VISIBLE);
        mCollegeDetails = data;
        // Only for this one project type is the audition (free trial) list requested; for all
        // others auditionLayout keeps its layout visibility.
        if (projectType == 20143) {
            showAddAuditionTask();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", projectType);
        params.put("user_id", userId);
        // The usage-module reply comes back through showAddCertificateTask, which decides how the
        // course grid is filled.
        params.put("login_type", "zs");
        mCollegeDetailsPresenter.getUseMoudule(params);
    }

    @Override
    public void showAddCertificateTask(ProjectModule data) {
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", projectType);
        params.put("user_id", userId);
        // The helper returns a string, and only its containing "true" chooses certificates; any
        // other value falls back to the class list.
        String certificateType = mUsageMoudlePresenter.isCertificateType(data);
        certificateTitle.setText("课程");
        if (certificateType.contains("true")) {
            // Both branches send the same params, and both results fill mAllMajorRecycler, so only
            // one of the two adapters is shown at a time.
            mCollegeDetailsPresenter.getCertificateList(params);
        } else {
            mCollegeDetailsPresenter.getClassList(params);
        }
    }

    @Override
    public void showAddAuditionTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", projectType);
        params.put("user_id", userId);
        params.put("user_id", userId);
        // Asks for free items of one search type, first page only; at most 100 trial items are
        // fetched and no further pages are requested.
        params.put("search_type", 1002);
        params.put("search_free", 1);
        params.put("page", 1);
        params.put("page_size", 100);
        mCollegeDetailsPresenter.getAuditionList(params);
    }

    @Override
    public void saveBrowseCollege() {
        // Called after each navigation into a course, certificate or live list so the college is
        // recorded as browsed.
        mCollegeDetailsPresenter.saveBrowseCollege(projectType);
    }

    @Override
    public void showCertificateList(List<CertificateList.CertificateListInfo> data) {

        // For example, a 7-item list sets the header to "课程数量：7个".
        majorNum.setText("课程数量：" + data.size() + "个");
        // Kept so mCertificateOnItemClickLitener can map a tapped position back to its certificate
        // id and title.
        mCertificateListInfo = data;
        mCertificateRecyclerAdapter = new CertificateRecyclerAdapter(this, data);
        mAllMajorRecycler.setAdapter(mCertificateRecyclerAdapter);
        mCertificateRecyclerAdapter.setOnItemClickLitener(mCertificateOnItemClickLitener);

    }

    @Override
    public void showClassList(List<ClassListInfo> data) {
        majorNum.setText("课程数量：" + data.size() + "个");
        // Kept so mClassOnItemClickLitener can map a tapped position back to its class id and
        // title.
        mClassListInfo = data;
        mClassRecyclerAdapter = new ClassRecyclerAdapter(this, data);
        mAllMajorRecycler.setAdapter(mClassRecyclerAdapter);
        mClassRecyclerAdapter.setOnItemClickLitener(mClassOnItemClickLitener);
    }

    @Override
    public void showAuditionList(List<PlaybackList.PlaybackListInfo> data) {
        mPlaybackListInfo = data;
        // With an empty list nothing is bound, so the section stays as it was.
        if (mPlaybackListInfo.size() > 0) {
            auditionLayout.setVisibility(View.VISIBLE);
            mAuditionRecyclerAdapter = new AuditionRecyclerAdapter(this, mPlaybackListInfo);
            mAuditionRecycler.setAdapter(mAuditionRecyclerAdapter);
            mAuditionRecyclerAdapter.setOnItemClickLitener(mAuditionOnItemClickLitener);
        }
    }

    @Override
    public void learnPassed(int type) {
        // A student status of 0 stops here with the "expired" toast before any time check or
        // navigation.
        if (mStudentDetailsInfo.getStatus() == 0) {
            showToast("报名已过期");
            return;
        }
        LivingList.LivingListInfo livingListInfo = mCollegeDetails.getData().getLive_list().get(choosePosition);
        Intent intent = new Intent();
        // Start and end times are numeric strings in seconds and are multiplied by 1000 to compare
        // with milliseconds; for example a begin time of "1700" becomes 1,700,000 ms. A
        // non-numeric string makes parseLong throw.
        if (System.currentTimeMillis() < Long.parseLong(livingListInfo.getCourse_begin_time()) * 1000) {
            Toast.makeText(this, "直播未开始", Toast.LENGTH_SHORT).show();
        } else if (System.currentTimeMillis() > Long.parseLong(livingListInfo.getCourse_end_time()) * 1000) {
            Toast.makeText(this, "直播已结束", Toast.LENGTH_SHORT).show();
        } else {
            // Playback opens only inside the window, begin ≤ now ≤ end; both edges count as live
            // because the checks use strict < and >.
            intent.setClass(this, LiveCourseOnlinePlayActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("course_id", livingListInfo.getCourse_id());
            intent.putExtra("course_title", livingListInfo.getCourse_title());
            intent.putExtra("course_image", livingListInfo.getCourse_img_cos());
            // The whole live item goes in the bundle along with separate group, teacher and live
            // ids for the player screen.
            bundle.putSerializable("living_details", livingListInfo);
            bundle.putString("group_id", livingListInfo.getGroup_id());
            bundle.putString("teacher_name", livingListInfo.getTeacher_name());
            bundle.putString("teacher_image", livingListInfo.getTeacher_photo_url_cos());
            bundle.putInt("teacher_id", livingListInfo.getTeacher_id());
            bundle.putInt("live_id", livingListInfo.getLive_id());
            intent.putExtras(bundle);
            startActivity(intent);
            saveBrowseCollege();
        }
    }

    @Override
    public void onReload() {
        // After the base class's reload handling the request chain starts again from the details
        // request.
        super.onReload();
        showAddCollegeDetailsTask();
    }

    @Override
    public View getLoadingTargetView() {
        return collegeContentLayout;
    }

    @Override
    public int getTargetViewPadding() {
        // Padding, in the units the base class expects, for the loading indicator drawn over
        // collegeContentLayout.
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_details;
    }

    @Override
    public boolean showTitlebar() {
        // No base title bar; the page draws its own transparent topBar instead.
        return false;
    }

    @Override
    public boolean isShowCertificate() {
        return false;
    }

    public int statusBarType() {
        return 1;
    }

    private LiveCourseRecyclerAdapter.OnItemClickLitener mLiveOnItemClickLitener = new LiveCourseRecyclerAdapter.OnItemClickLitener() {

        @Override
        public void onItemClick(View view, int position) {
            // The position is stored before branching so getLearnPower and learnPassed can read
            // the same item later.
            choosePosition = position;
            Intent intent = new Intent();
            if (!MyApplication.getInstance().getIsUserLogin()) {
                intent.setClass(CollegeDetailsActivity.this, LoginActivity.class);
                // Guests are sent to login with request code 0x14; the power check is not started
                // on this path.
                startActivityForResult(intent, 0x14);
            } else {
                getLearnPower();
            }
        }
    };

    private MyMajorRecyclerAdapter.MyItemClickListener mMyItemClickListener = new MyMajorRecyclerAdapter.MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // The list element is cast to Serializable for the bundle, so elements of
            // my_certificate must be serializable or this throws.
            bundle.putSerializable("college_info", (Serializable) mCollegeDetails.getData().getMy_certificate().get(position));
            // Broadcasts the chosen major with the "switch_major" tag, then finishes so the user
            // returns to whichever screen reacts to the event.
            EventBusManager.postEvent(new Event<>(1118481, "switch_major", bundle));
            finish();
        }
    };

    private CertificateRecyclerAdapter.OnItemClickLitener mCertificateOnItemClickLitener = new CertificateRecyclerAdapter.OnItemClickLitener() {

        @Override
        public void onItemClick(View view, final int position) {
            Intent intent = new Intent();
            // learn_type 1 tells CertificateDetailsActivity that class_id holds a certificate id;
            // the class listener sends 2 for the same screen.
            intent.putExtra("learn_type", 1);
            intent.putExtra("project_type", projectType);
            intent.putExtra("class_id", mCertificateListInfo.get(position).getCertificate_id());
            intent.putExtra("class_title", mCertificateListInfo.get(position).getCertificate_title());
            intent.setClass(CollegeDetailsActivity.this, CertificateDetailsActivity.class);
            startActivity(intent);
            saveBrowseCollege();
        }
    };

    private ClassRecyclerAdapter.OnItemClickLitener mClassOnItemClickLitener = new ClassRecyclerAdapter.OnItemClickLitener() {

        @Override
        public void onItemClick(View view, final int position) {
            Intent intent = new Intent();
            // learn_type 2 marks a class; unlike the certificate path, this one also passes the
            // project title.
            intent.putExtra("learn_type", 2);
            intent.putExtra("project_type", projectType);
            intent.putExtra("project_title", mLearnCollegeInfo.getProject_title());
            intent.putExtra("class_title", mClassListInfo.get(position).getClass_title());
            intent.putExtra("class_id", mClassListInfo.get(position).getClass_id());
            intent.setClass(CollegeDetailsActivity.this, CertificateDetailsActivity.class);
            startActivity(intent);
            saveBrowseCollege();
        }
    };

    private AuditionRecyclerAdapter.OnItemClickLitener mAuditionOnItemClickLitener = new AuditionRecyclerAdapter.OnItemClickLitener() {

        @Override
        public void onItemClick(View view, final int position) {
            Intent intent = new Intent();
            intent.setClass(CollegeDetailsActivity.this, OnlineVideoPlayerActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("course_id", mPlaybackListInfo.get(position).getCourse_id());
            intent.putExtra("course_title", mPlaybackListInfo.get(position).getCourse_title());
            intent.putExtra("course_image", mPlaybackListInfo.get(position).getCourse_image_cos());
            // course_type "audition" marks this as a trial video for the player; no browse record
            // is saved on this path.
            intent.putExtra("course_type", "audition");
            intent.putExtra("project_type", projectType);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("project_type", mLearnCollegeInfo.getProject_type());
            // Opens the full live list filtered to this project, with object_type 1.
            intent.putExtra("object_type", 1);
            intent.setClass(CollegeDetailsActivity.this, LiveActivity.class);
            startActivity(intent);
            saveBrowseCollege();
        }
    };

    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // alpha grows from 0 to 1 over mParallaxImageHeight pixels and is capped at 1; with a
            // 240 px height, scrollY 60 gives 0.25 and 480 gives 1.
            float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
            // Above 30% of the fade distance the bar is light enough for dark text: at 240 px,
            // scrollY 60 (0.25) keeps the white title, and 120 (0.5) switches to black.
            if (Math.abs(scrollY) * 1.0F / mParallaxImageHeight > 0.3) {
                mMainTitle.setTextColor(0xff333333);
                //状态栏文字、图标颜色模式设置（黑色）
                mBackBtn.setImageResource(R.drawable.common_back_btn_black);
                // Switches the status-bar icons dark to match the black title on the now-light
                // bar.
                StatusBarUtil.setLightMode(CollegeDetailsActivity.this);
            } else {
                mMainTitle.setTextColor(0xffffffff);
                mMainTitle.setAlpha(1);
                mBackBtn.setImageResource(R.drawable.common_back_btn_white);
                // Restores light status-bar icons over the transparent bar while near the top.
                StatusBarUtil.setDarkMode(CollegeDetailsActivity.this);
            }
            //顶部栏背景透明度设置
            topBar.getBackground().mutate().setAlpha((int) (255 * alpha));
        }
    };

}
