/*
 * Shows certificates in tabs, with one page per certificate type passed in by the caller. onCreate
 * sets up views from the intent and then calls requestCertificateList. That method fetches a
 * Category for the current college type with Gson, then rebuilds the tab titles, fragments and
 * pager adapter. The same reload runs when the inherited reload view is tapped.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.fragment.CertificateFragment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 证书
 */
public class CertificateActivity extends BaseActivity {

    private TextView titleView;
    private ImageButton backBtn;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<String> categoryTitle;//标题
    private List<Fragment> mFragments;//fragment
    public CommonPagerAdapter mPagerAdapter;
    public String title;
    private Category mCategory;
    /**
     * Tab list passed in through the intent extra "certificate_list". Its size decides the number
     * of tabs and pages, while the server reply only provides the Category shared by all pages.
     */
    private List<CertificateList> mCertificateList;
    public int adminUser;
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // Order matters: initCertificate sets collegeType, mParentLayout and the lists that
        // requestCertificateList reads.
        initBaseData();
        initCertificate();
        requestCertificateList();
    }

    private void initCertificate() {
        Intent intent = getIntent();
        mCertificateList = (List<CertificateList>) intent.getExtras().getSerializable("certificate_list");
        title = intent.getStringExtra("title");

        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();

        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }


        mParentLayout = (RelativeLayout) findViewById(R.id.certificate_parent_layout);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        backBtn = (ImageButton) findViewById(R.id.certificate_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        mViewPager = (ViewPager) findViewById(R.id.certificate_viewpager);
        mFragments = new ArrayList<>();
        categoryTitle = new ArrayList<>();
        mTabLayout = (TabLayout) findViewById(R.id.certificate_tabLayout);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.certificate_back_btn://返回按钮
                    finish();
                    break;

                case R.id.reload:
                    requestCertificateList();
                    break;
            }
        }
    };


    /**
     * 请求证书列表
     */
    public void requestCertificateList() {
        // collegeType is formatted into RequestUrl.CATEGORY, and no extra parameters are sent.
        XUtil.Get(String.format(RequestUrl.CATEGORY, collegeType), null,
                new MyCallBack(CertificateActivity.this, mParentLayout, true, true, mUnusualView, "证书") {
                    @Override
                    public void onStarted() {
                        super.onStarted();

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // An exact "0" reply leaves any previously built tabs unchanged.
                        if (result.equals("0")) {
                            return;
                        }
                        Gson gson = new Gson();
                        mCategory = gson.fromJson(result, Category.class);
                        // With zero or one certificate type, the tab strip is hidden and only the
                        // pager shows.
                        if (mCertificateList.size() <= 1) {
                            mTabLayout.setVisibility(View.GONE);
                        } else {
                            mTabLayout.setVisibility(View.VISIBLE);
                        }
                        // Cleared first so a reload rebuilds the pages instead of appending a
                        // second set.
                        categoryTitle.clear();
                        mFragments.clear();


                        for (int i = 0; i < mCertificateList.size(); i++) {
                            categoryTitle.add(mCertificateList.get(i).getCertificate_type_title());
                            CertificateFragment certificateFragment = new CertificateFragment();
                            mFragments.add(certificateFragment);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("category", mCategory);
                            // Each fragment gets the same Category plus its own index. With three
                            // types, for example, the pages get current_page 0, 1 and 2.
                            bundle.putInt("current_page", i);
                            certificateFragment.setArguments(bundle);
                        }
                        // Keeps every page in memory, so switching tabs does not recreate the
                        // fragments.
                        mViewPager.setOffscreenPageLimit(mFragments.size());
                        mTitles = categoryTitle.toArray(new String[categoryTitle.size()]);
                        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                        mViewPager.setAdapter(mPagerAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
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
                        // Registers the reload click only after the first request finishes. From
                        // then on, a tap repeats requestCertificateList.
                        reload.setOnClickListener(mOnClickListener);
                    }
                });

    }
}
