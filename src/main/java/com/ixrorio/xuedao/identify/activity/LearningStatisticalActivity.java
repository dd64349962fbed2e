/*
 * Shows a student's learning statistics as tabs, one per study module enabled for the project.
 * initLearningStatistical first calls dealMoudule to collect the titles and ids of the enabled
 * modules, builds a matching fragment list, and sets up the tab and pager views.
 * requestLearningStatistical then fetches the statistics and, on success, stores the parsed result
 * and attaches the pager adapter, which is when the tabs appear. mFragments, statisticalTitle and
 * statisticalId are kept in the same order and at the same length, and the reload button repeats
 * the request.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LearningStatistical;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.fragment.LearningStatisticalFragment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 学员学习统计界面
 */

public class LearningStatisticalActivity extends BaseActivity {

    /**
     * Holds the last parsed response; it stays null until a request succeeds.
     */
    public LearningStatistical mLearningStatistical;    // 学习统计bean对象
    private StudentDetailsInfo mStudentDetailsInfo;     // 学员信息实体bean
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private CommonPagerAdapter mPagerAdapter;
    private String[] statisticalTitle;
    /**
     * Module ids in tab order, parallel to statisticalTitle.
     */
    public Integer[] statisticalId;
    private LearningStatisticalFragment mHomeworkFragment; // 作业
    private LearningStatisticalFragment mVideoFragment;    // 视频
    private LearningStatisticalFragment mLiveFragment;     // 直播
    private LearningStatisticalFragment mPlaybackFragment; // 回放
    private LearningStatisticalFragment mExamFragment;     // 测试
    private LearningStatisticalFragment mSigninFragment;   // 签到

    /**
     * Both come from the launching intent and default to 0; only objectId is sent, as subject_id.
     */
    private int objectId;
    private int objectType;
    private String[] mTitles;

    private ImageButton backBtn;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.learning_statistical_back_btn:
                    finish();
                    break;
                // Retries the whole request; the listener is attached to reload in onFinished.
                case R.id.reload:
                    requestLearningStatistical();
                    break;
            }
        }
    };

    private LinearLayout viewpagerLayout;
    private ProjectModule mProjectModule;
    private ScrollView mScrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_statistical);
        initLearningStatistical();
        requestLearningStatistical();
    }


    /**
     * 初始化学习统计
     */
    private void initLearningStatistical() {
        mMyApplication = (MyApplication)getApplication();
        // The user info is dereferenced directly, so this screen requires a logged-in user.
        userId = mMyApplication.getUserInfo().getUser_id();
        userStudyType = mMyApplication.getUserStudyType();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Must run before the loop below, which reads the title and id lists it fills.
        dealMoudule();

        // The launching intent must carry a StudentDetailsInfo under "student_details"; its ids
        // are sent with each request.
        mStudentDetailsInfo = (StudentDetailsInfo) bundle.get("student_details");
        mFragments = new ArrayList<>();
        mHomeworkFragment = new LearningStatisticalFragment();
        mVideoFragment = new LearningStatisticalFragment();
        mLiveFragment = new LearningStatisticalFragment();
        mPlaybackFragment = new LearningStatisticalFragment();
        mExamFragment = new LearningStatisticalFragment();
        mSigninFragment = new LearningStatisticalFragment();
        List<String> list1 = new ArrayList<>();
        List<Integer> list2 = new ArrayList<>();
        // Each whitelisted id maps to one of five fragments, and the whitelist in dealMoudule
        // holds exactly those five ids, so every title gets one fragment and the three sequences
        // stay aligned; e.g. ids [243, 250] give titles in that order and the fragments [homework,
        // live].
        for (int i = 0; i < vaidColumnTitle.size(); i++) {
            if (engagedMoudleId.get(i) == 250) {
                mFragments.add(mLiveFragment);
            }
            if (engagedMoudleId.get(i) == 243) {
                mFragments.add(mHomeworkFragment);
            }
            if (engagedMoudleId.get(i) == 251) {
                mFragments.add(mVideoFragment);
            }
            if (engagedMoudleId.get(i) == 246) {
                mFragments.add(mExamFragment);
            }
            if (engagedMoudleId.get(i) == 248) {
                mFragments.add(mSigninFragment);
            }
            list1.add(vaidColumnTitle.get(i));
            list2.add(engagedMoudleId.get(i));
        }

        this.statisticalTitle =  (String[]) list1.toArray(new String[list1.size()]);
        this.statisticalId = (Integer[])list2.toArray(new Integer[list2.size()]);


        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);

        mViewPager = (ViewPager)findViewById(R.id.learning_statistical_viewpager);
        mViewPager.setCurrentItem(0);
        // Keeps every tab's fragment alive when switching tabs; with no tabs the pager raises the
        // limit to its minimum of one.
        mViewPager.setOffscreenPageLimit(statisticalTitle.length);
        mTabLayout = (TabLayout)findViewById(R.id.learning_statistical_tabLayout);
        // Linked before any adapter exists; the tabs fill in once the adapter is set after a
        // successful response.
        mTabLayout.setupWithViewPager(mViewPager);
        backBtn = (ImageButton)findViewById(R.id.learning_statistical_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        mParentLayout = (RelativeLayout)findViewById(R.id.learning_statistical_parent_layout);
        mUnusualView = (View)findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualView.setOnClickListener(mOnClickListener);

        viewpagerLayout = findViewById(R.id.learning_statistical_viewpager_layout);
    }

    private List<String> vaidColumnTitle;
    private List<Integer> engagedMoudleId;
    private Integer[] vaidMoudleId;
    private void dealMoudule() {
        // Only modules with these ids become tabs; any other module id is skipped.
        vaidMoudleId = new Integer[] {
                243,                                    // 作业
                246,                                    // 测试
                248,                                    // 签到
                250,           // 直播
                251           // 视频
        };
        vaidColumnTitle = new ArrayList<>();
        engagedMoudleId = new ArrayList<>();
        mProjectModule = mMyApplication.getProjectModule();
        // Scans the top-level study_system entries for id 187 and keeps, in server order, those
        // next_level children whose id is whitelisted; if no entry has id 187, both lists stay
        // empty and there are no tabs.
        for(int i = 0; i < mProjectModule.getStudy_system().size(); i++) {
            ProjectModule.ProjectModuleInfo temp = mProjectModule.getStudy_system().get(i);
            if(temp.getIm_id() == 187) {
                for(int j = 0; j <temp.getNext_level().size(); j++) {
                    ProjectModule.ProjectModuleInfo info =  temp.getNext_level().get(j);
                    // Arrays.asList wraps the boxed array so that contains compares by Integer
                    // equality.
                    if(Arrays.asList(vaidMoudleId).contains(info.getIm_id())) {
                        vaidColumnTitle.add(info.getIm_title());
                        engagedMoudleId.add(info.getIm_id());
                    }
                }

            }

        }
    }

    /**
     * 请求数据
     */
    private void requestLearningStatistical() {
        // subject_id is the intent's object_id; the student-specific ids travel in the params map
        // below.
        String url = String.format("https://www.study-platform.example/api/college/learn_system/learning_statistics.php?project_type=%s&user_id=%s&subject_id=%s",
                mMyApplication.getCollegeType(),
                userId,
                objectId
        );
        Map<String, String> params = new HashMap<>();
        params.put("bj_user_id", mStudentDetailsInfo.getId());
        params.put("bj_subject_id", mStudentDetailsInfo.getSubjectId());
        params.put("bj_fzdw_id", mStudentDetailsInfo.getFzdwId());
        params.put("user_study_type", userStudyType);
        XUtil.Get(url, params, new MyCallBack(this, mParentLayout, true, true, mUnusualView, "学习统计") {

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing "error:" or equal to "0" leaves the pager without an adapter,
                // so no tabs are shown.
                if (result.contains("error:")) {

                } else if (result.equals("0")) {
                    return;
                } else {
                    // The adapter is created only here, after mLearningStatistical has been set,
                    // so the fragments are attached only once data is available.
                    mLearningStatistical = new Gson().fromJson(result, LearningStatistical.class);
                    mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(),
                            mFragments,
                            statisticalTitle,
                            true
                    );
                    mViewPager.setAdapter(mPagerAdapter);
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
                // Runs after success or error alike, so the pager area becomes visible and the
                // reload button gets its listener even when the load failed.
                viewpagerLayout.setVisibility(View.VISIBLE);
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

}
