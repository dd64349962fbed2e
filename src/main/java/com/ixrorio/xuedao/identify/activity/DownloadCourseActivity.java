/*
 * Shows the course downloads screen as two tabs, finished downloads first and in-progress
 * downloads second, in a ViewPager tied to a TabLayout. initDownload runs once from onCreate and
 * builds the fragments, the adapter and the tabs, then registers an UpdateReceiver. Each broadcast
 * action refreshes only its matching fragment by calling getCouese on it. onDestroy unregisters
 * the receiver.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.fragment.CourseDownloadFinishedFragment;
import com.ixrorio.xuedao.identify.fragment.CourseDownloadingFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadCourseActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<Fragment> mFragments;
    private CourseDownloadingFragment mCourseDownloadingFragment;
    private CourseDownloadFinishedFragment mCourseDownloadFinishedFragment;
    private String[] mTitles;
    private CommonPagerAdapter mCourseDownloadPagerAdapter;
    private ImageView backBtn;		//顶部返回按钮

    private UpdateReceiver mReceiver;			//下载状态广播接收者

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);
        initDownload();
    }

    private void initDownload(){
        mViewPager = findViewById(R.id.download_course_viewpager);

        mFragments = new ArrayList<>();
        mCourseDownloadFinishedFragment = new CourseDownloadFinishedFragment();
        mCourseDownloadingFragment = new CourseDownloadingFragment();

        // The order of the list sets the page index: 0 is the finished tab and 1 is the
        // downloading tab. mTitles must follow the same order.
        mFragments.add(mCourseDownloadFinishedFragment);
        mFragments.add(mCourseDownloadingFragment);

        // CommonPagerAdapter gets the titles and the fragments side by side, so mTitles[i] labels
        // mFragments.get(i).
        mTitles = new String[2];
        mTitles[0] = "已下载";
        mTitles[1] = "正在下载";

        mCourseDownloadPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(),mFragments,mTitles);
        mViewPager.setAdapter(mCourseDownloadPagerAdapter);
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // tabs. Their data can then be refreshed by broadcasts even when the other tab is showing.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout = findViewById(R.id.download_course_tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);

        // The receiver is registered after both fragments exist, so onReceive never sees a null
        // fragment field.
        mReceiver = new UpdateReceiver(this);
        mReceiver.registerAction();

        backBtn = findViewById(R.id.download_course_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. That exception is caught
        // and logged so onDestroy can finish.
        try {
            if (mReceiver != null) unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载状态广播接收者
    class UpdateReceiver extends BroadcastReceiver {
        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("downloading_course_update");
            filter.addAction("download_finished_course_update");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The two checks are independent, and only the fragment named by the action is
                // reloaded. Any exception from a reload is logged rather than passed up to the
                // broadcast dispatcher.
                if (intent.getAction().equals("downloading_course_update")) {
                    mCourseDownloadingFragment.getCouese();
                }
                if (intent.getAction().equals("download_finished_course_update")) {
                    mCourseDownloadFinishedFragment.getCouese();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
