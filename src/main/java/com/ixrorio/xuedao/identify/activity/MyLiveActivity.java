/*
 * Shows two pages, live sessions and playbacks, in a NoScrollViewPager, and switches between them
 * only through the radio group. objectId and objectType are read from the launching intent into
 * public fields, so the page fragments can read them from this activity.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.fragment.MyLiveFragment;
import com.ixrorio.xuedao.identify.fragment.MyPlaybackFragment;
import com.ixrorio.xuedao.identify.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播：直播与回放两页，页面从这里读取 objectId、objectType
 */
public class MyLiveActivity extends BaseActivity {

    private ImageButton backBtn;
    private RadioGroup mRadioGroup;
    private NoScrollViewPager mViewPager;

    /**
     * Both stay 0 when the launching intent lacks the extra.
     */
    public int objectId;
    public int objectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_live);

        Intent intent = getIntent();
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyLiveFragment());
        fragments.add(new MyPlaybackFragment());
        mViewPager = findViewById(R.id.my_live_viewpager);
        mViewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        mViewPager.setOffscreenPageLimit(2);

        mRadioGroup = findViewById(R.id.my_live_tab_rb);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        backBtn = findViewById(R.id.my_live_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Radio ids map to page indexes in the order the fragments were added: live is 0 and
            // playback is 1. Any other checked id is ignored.
            if (checkedId == R.id.my_live_living_btn) {
                mViewPager.setCurrentItem(0);
            } else if (checkedId == R.id.my_live_playback_btn) {
                mViewPager.setCurrentItem(1);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.my_live_back_btn) {
                finish();
            }
        }
    };
}
