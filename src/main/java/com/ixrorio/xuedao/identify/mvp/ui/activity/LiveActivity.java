/*
 * Shows a screen with two fragment pages in a pager, switched by radio buttons. initData copies
 * launch options from the intent into fields. initLive builds the pager, wires the tab listener
 * and the back button, and shows either the tab bar or a plain title depending on myCourse. Pager
 * positions follow the order in which fragments are added to mFragments, and the radio listener
 * relies on that order.
 */
package com.ixrorio.xuedao.identify.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.fragment.LivingAllFragment;
import com.ixrorio.xuedao.identify.fragment.PlaybackAllFragment;
import com.ixrorio.xuedao.identify.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseMvpActivity {

    private RadioGroup mLiveRadioGroup;
    private ImageButton backBtn;
    public NoScrollViewPager mViewPager;
    public CommonPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments;
    public LivingAllFragment mLivingAllFragment;
    public PlaybackAllFragment mPlaybackAllFragment;
    private TextView mainTitle;
    public boolean degreeEnglish;
    public boolean myCourse;
    public int objectId;
    public int objectType;
    public String objectImage;
    public int adminUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen; the activity drives its views directly.
        return null;
    }

    @Override
    public void initView() {
        initLive();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {
        // Missing extras fall back to the given defaults, so an intent with no extras yields false
        // flags, zero ids and a null objectImage.
        Intent intent = getIntent();
        degreeEnglish = intent.getBooleanExtra("degree_english", false);
        myCourse = intent.getBooleanExtra("is_my_course", false);
        objectId = intent.getIntExtra("object_id", 0);
        objectImage = intent.getStringExtra("object_image");
        objectType = intent.getIntExtra("object_type", 0);
        adminUser = intent.getIntExtra("admin_user", 0);
        // projectType is declared in the base activity
        projectType = intent.getIntExtra("project_type", 0);
    }

    @Override
    public boolean showTitlebar() {
        return false;
    }

    private void initLive() {
        mViewPager = findViewById(R.id.live_viewpager);
        mFragments = new ArrayList<>();
        mLivingAllFragment = new LivingAllFragment();
        mPlaybackAllFragment = new PlaybackAllFragment();
        mFragments.add(mLivingAllFragment);
        mFragments.add(mPlaybackAllFragment);
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        mViewPager.setOffscreenPageLimit(2);

        mLiveRadioGroup = findViewById(R.id.live_menu_tab_rb);
        mLiveRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mainTitle = findViewById(R.id.main_title);
        // myCourse is set only in initData, so this choice is right only if initData has run
        // before initView; otherwise the tab bar stays hidden and the title shows.
        if (myCourse) {
            mLiveRadioGroup.setVisibility(View.VISIBLE);
            mainTitle.setVisibility(View.GONE);
        } else {
            mLiveRadioGroup.setVisibility(View.GONE);
            mainTitle.setVisibility(View.VISIBLE);
        }
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Page 0 is the first fragment added (mLivingAllFragment) and page 1 the second; any
            // other checked id leaves the current page unchanged.
            switch (checkedId) {
                case R.id.living_btn:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.playback_btn:
                    mViewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back button is registered with this listener, and a click on it simply
            // closes the activity.
            if (v.getId() == R.id.back_btn) {
                finish();
            }
        }
    };
}
