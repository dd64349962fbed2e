/*
 * Shows the details of either a certificate or a class, chosen by the "learn_type" intent extra,
 * where 1 means certificate. The activity reads its ids and titles from the intent and requests
 * the matching detail record from the server. A successful response fills the header and price and
 * attaches a two-tab pager of intro and learning fragments. The pay bar appears only for
 * unpurchased, paid, non-zero-priced items, and its buy button leads to login or order
 * confirmation. EventBus events refresh the user id or hide the pay bar after payment, and the app
 * bar's scroll offset drives the title fade, back icon and colours.
 */
package com.ixrorio.xuedao.identify.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.MyRetrofitCallback;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ConfirmOrderActivity;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.ui.fragment.CertificateIntroFrament;
import com.ixrorio.xuedao.identify.mvp.ui.fragment.CertificateLearnFrament;
import com.ixrorio.xuedao.identify.utils.ColorUtils;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificateDetailsActivity extends BaseMvpActivity {


    private TextView certificateTitle;
    private TextView collegeTitle;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private CertificateIntroFrament mCertificateIntroFrament;
    private CertificateLearnFrament mCertificateLearnFrament;
    public CommonPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments;
    /**
     * Tab titles, in the same order as the fragments in mFragments.
     */
    private String[] mTitles;

    private String certificateStr;
    private String collegeStr;
    /**
     * Id of the certificate or class; it is sent as "object_id" or "class_id" depending on
     * learnType.
     */
    private String classId;
    public String certificateIntro;
    private String certificateImage;
    /**
     * Price string from the server; it is reset to "0" after a "pay_succeed" event.
     */
    private String certificatePrice;
    /**
     * Certificate-to-class relation from a certificate response, or the class id itself from a
     * class response.
     */
    public String classRelationId;

    public CertificateList.CertificateListInfo mCertificateListInfo;       //证书列表返回数据
    public ClassListInfo mClassListInfo;        //课程列表返回数据

    //此处定义1为证书，其余为课程
    public int learnType;   //用来区分是课程还是证书


    /**
     * 0 means not purchased and 1 means purchased, as taken from the response's power value.
     */
    public int isPower;
    public int isFree;      //1为免费，2为付费

    public LinearLayout payLayout;
    private TextView subjectBuy;
    private TextView orderPrice;


    //collapsingToolbarLayout
    private CoordinatorLayout mCoordinatorLayout;

    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCoolapsingToolbar;
    private TextView mMainTitle;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // learnType is read right after this call, so it must already hold the intent value; the
        // field's default of 0 would select the class request.
        super.onCreate(savedInstanceState);

        //1为证书
        if (learnType == 1) {
            requestCertificateDetails();    //请求证书数据
        } else {
            requestClassDetails();      //请求课程数据
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_details;
    }

    @Override
    public void initView() {
        mBackBtn = (ImageButton) findViewById(R.id.back_btn);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);

        mViewPager = (ViewPager) findViewById(R.id.certificate_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.certificate_tabs);

        mFragments = new ArrayList<>();
        mTitles = new String[]{"课程介绍", "学习内容"};
        mCertificateIntroFrament = new CertificateIntroFrament();
        mCertificateLearnFrament = new CertificateLearnFrament();

        mFragments.add(mCertificateIntroFrament);
        mFragments.add(mCertificateLearnFrament);

        // With a limit equal to the fragment count (2), both pages stay alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The adapter is attached only after the first successful response, and the tabs take
        // their titles from it at that point.
        mTabLayout.setupWithViewPager(mViewPager);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mMainTitle = findViewById(R.id.tv_title);
        mCoolapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        //顶部留出状态栏的高度
        mToolbar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);

        certificateTitle = (TextView) findViewById(R.id.certificate_title);
        collegeTitle = (TextView) findViewById(R.id.college_title);
        // Uses the title from the intent, so certificateStr must already be filled when views are
        // bound.
        mMainTitle.setText(certificateStr);

        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        subjectBuy = (TextView) findViewById(R.id.subject_buy);
        orderPrice = (TextView) findViewById(R.id.order_price);
        subjectBuy.setOnClickListener(mOnClickListener);
    }


    @Override
    protected void initData() {
        userId = MyApplication.getInstance().getUserInfo().getUser_id();
        Intent intent = getIntent();
        projectType = intent.getIntExtra("project_type", 0);
        // Defaults to 1, so a missing extra opens the certificate view.
        learnType = intent.getIntExtra("learn_type", 1);
        classId = intent.getStringExtra("class_id");
        certificateStr = intent.getStringExtra("class_title");
        collegeStr = intent.getStringExtra("project_title");
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; both detail requests go straight through ApiManager.
        return null;
    }

    @Override
    public boolean showTitlebar() {
        return false;
    }

    @Override
    public void setImmersionStatusBar() {
        //状态栏透明
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    //获取证书详情
    private void requestCertificateDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", projectType);
        params.put("object_id", classId);
        params.put("user_id", userId);
        ApiManager.getInstance().getApiService().getCertificateDetails(params).enqueue(new MyRetrofitCallback(this, null) {
            @Override
            public void onSuccess(String s, BaseModel baseModel) {
                // The raw response string is parsed by Gson rather than going through baseModel.
                mCertificateListInfo = new Gson().fromJson(s, CertificateList.CertificateListInfo.class);
                classRelationId = mCertificateListInfo.getCertificate_class_relation();
                certificateIntro = mCertificateListInfo.getCertificate_describe();
                certificateImage = mCertificateListInfo.getCertificate_image_url();
                certificatePrice = mCertificateListInfo.getPrice();
                orderPrice.setText("¥" + certificatePrice);
                isPower = mCertificateListInfo.getPower();         //0为未购买，1为已购买
                isFree = mCertificateListInfo.getCost_type();     //1为免费，2为付费
                // Creates the pager only on the first success, so a reload keeps the existing
                // fragments.
                bulidViewpager();
                certificateTitle.setText(certificateStr);
                // The issuing-unit line is hidden when the company field is empty.
                if (!TextUtil.isEmpty(mCertificateListInfo.getCertificate_college_company())) {
                    collegeTitle.setText("发证单位：" + mCertificateListInfo.getCertificate_college_company());
                } else {
                    collegeTitle.setVisibility(View.GONE);
                }
                if (mCertificateListInfo.getPower() != 1) {
                    // Here all three conditions are combined with the non-short-circuit &.
                    // Examples: cost type 2 with price "99" and power 0 shows the bar, while price
                    // "0" or an empty price keeps it hidden.
                    boolean isVisible = mCertificateListInfo.getCost_type() == 2 & certificatePrice.length() != 0 & !certificatePrice.equals("0");
                    if (isVisible) {
                        payLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    //获取课程详情
    private void requestClassDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("project_type", projectType);
        params.put("class_id", classId);
        params.put("user_id", userId);
        ApiManager.getInstance().getApiService().getClassDetails(params).enqueue(new MyRetrofitCallback(this, null) {
            @Override
            public void onSuccess(String s, BaseModel baseModel) {
                mClassListInfo = new Gson().fromJson(s, ClassListInfo.class);
                // For classes, the class id serves as the relation id.
                classRelationId = mClassListInfo.getClass_id();
                certificateIntro = mClassListInfo.getClass_intro();
                certificateImage = mClassListInfo.getClass_image_cos();
                certificatePrice = mClassListInfo.getClass_price_discount();
                orderPrice.setText("¥" + certificatePrice);
                isPower = mClassListInfo.getPower();         //0为未购买，1为已购买
                isFree = mClassListInfo.getCost_type();     //1为免费，2为付费
                bulidViewpager();
                certificateTitle.setText(certificateStr);
                // Classes have no issuing unit, so the line is always hidden here.
                collegeTitle.setVisibility(View.GONE);
                // Same visibility rule as the certificate path, written with short-circuit && so
                // later checks are skipped once one fails.
                if (mClassListInfo.getPower() != 1 && mClassListInfo.getCost_type() == 2 && certificatePrice.length() != 0
                        && !certificatePrice.equals("0")) {
                    payLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Builds the adapter at most once; the null check makes repeated successes harmless.
     */
    private void bulidViewpager() {
        if (mPagerAdapter == null) {
            mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(mPagerAdapter);
        }
    }


    private android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
        public void onClick(android.view.View v) {
            if (v.getId() == R.id.subject_buy) {
                Intent intent = new Intent();
                //判断是否登录
                if (!MyApplication.getInstance().getIsUserLogin()) {
                    intent.setClass(CertificateDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("class_title", certificateStr);
                    intent.putExtra("class_image", certificateImage);
                    intent.putExtra("class_price", certificatePrice);
                    intent.putExtra("learn_type", learnType);
                    intent.putExtra("object_id", classId);
                    if (learnType == 1) {
                        // mCertificateListInfo is only set after a successful certificate
                        // response, and the buy button sits in the pay bar that is shown only
                        // after that response.
                        intent.putExtra("class_relation", mCertificateListInfo.getCertificate_class_relation());
                    }
                    intent.setClass(CertificateDetailsActivity.this, ConfirmOrderActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * 获取EventBus处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(Event event) {
        // Both "deal_moudle" and "login_success" reach the userId refresh, because the first case
        // has no break.
        switch (event.getTag()) {
            case "deal_moudle":
                //此处是登录完成重新加载用户数据
            case "login_success":
                userId = MyApplication.getInstance().getUserInfo().getUser_id();
                break;
            case "pay_succeed":
                // Setting the price to "0" matches the rule that hides the pay bar for zero-priced
                // items.
                certificatePrice = "0";
                payLayout.setVisibility(View.GONE);
                break;

        }
    }


    protected AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // i is the app bar's vertical offset, which is zero or negative, so its absolute value
            // over the total scroll range gives a collapse fraction from 0 to 1.
            float max = 1 * appBarLayout.getTotalScrollRange();
            float offsetProgress = Math.abs(i) / max;
            if (offsetProgress > 0.5) {
                // The title fades in over the second half of the collapse. Example: with a range
                // of 400 and i = -300, progress is 0.75 and alpha is (0.75 - 0.5) * 2 = 0.5.
                mMainTitle.setAlpha((offsetProgress-0.5f)*2);
                mBackBtn.setImageResource(R.drawable.common_back_btn_black);
            }else{
                mMainTitle.setAlpha(0);
                mBackBtn.setImageResource(R.drawable.common_back_btn_white);
            }
            // Fully collapsed means a white scrim and background, an opaque title and dark
            // status-bar icons via light mode.
            if (Math.abs(i) >= 1 * appBarLayout.getTotalScrollRange()) {
                mCoolapsingToolbar.setContentScrimColor(0xFFFFFFFF);
                mAppBarLayout.setBackgroundColor(0xFFFFFFFF);
                mMainTitle.setAlpha(1);
                StatusBarUtil.setLightMode(CertificateDetailsActivity.this);
            } else {
                mCoolapsingToolbar.setContentScrim(null);
                // While not fully collapsed, the toolbar whitens in step with progress while the
                // app bar keeps its blue background.
                mToolbar.setBackgroundColor(ColorUtils.changeAlpha(0xFFFFFFFF, offsetProgress));
                mAppBarLayout.setBackgroundColor(0xFF317FD4);
                StatusBarUtil.setDarkMode(CertificateDetailsActivity.this);
            }
        }
    };

    @Override
    public void onReload() {
        super.onReload();
        //重新加载逻辑
        if (learnType == 1) {
            requestCertificateDetails();    //请求证书数据
        } else {
            requestClassDetails();      //请求课程数据
        }
    }

    @Override
    public android.view.View getLoadingTargetView() {
        // The coordinator root is given to the base class as the target view.
        return mCoordinatorLayout;
    }

    @Override
    public int getTargetViewPadding() {
        return 50;
    }
}
