/*
 * Full-screen pager over a list of image URLs passed in the intent, opened at the current_page
 * index and labelled with a page/total counter. The list and file_type go to
 * StudentIDCardPagerAdapter, every page is kept loaded by setting the offscreen limit to the list
 * size, and the page listener updates the counter as the user swipes. Back closes the screen with
 * its own exit animation.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.StudentIDCardPagerAdapter;
import com.ixrorio.xuedao.identify.widget.ViewPagerForImage;

import java.util.List;

public class StudentIDCardActivity extends FragmentActivity {

    private ViewPagerForImage mViewPagerForImage;
    private StudentIDCardPagerAdapter mPagerAdapter;
    private List<String> mImageList;
    private int fileType;
    private int currentPage;
    private TextView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_idcard);
        initLSPersonalIDCard();
    }

    private void initLSPersonalIDCard() {
        Intent intent = getIntent();
        mImageList = intent.getStringArrayListExtra("image_list");
        currentPage = intent.getIntExtra("current_page", 0);
        fileType = intent.getIntExtra("file_type",0);

        mViewPagerForImage = (ViewPagerForImage)findViewById(R.id.ls_personal_id_card_viewpager);
        mPagerAdapter = new StudentIDCardPagerAdapter(getSupportFragmentManager(), mImageList, fileType);
        mViewPagerForImage.setAdapter(mPagerAdapter);
        mViewPagerForImage.setCurrentItem(currentPage);
        // Setting the limit to the list size, such as 2 for front and back, keeps every page
        // loaded while swiping.
        mViewPagerForImage.setOffscreenPageLimit(mImageList.size());
        mViewPagerForImage.addOnPageChangeListener(mOnPageChangeListener);

        page = (TextView) findViewById(R.id.id_card_page);
        // currentPage + 1 is computed before the string is joined, giving 1/2 for page 0 of two
        // images.
        page.setText(currentPage + 1 + "/" + mImageList.size());
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The total here is the literal 2, which matches the front and back pair that
            // StudentDetailsActivity sends.
            page.setText(i + 1 + "/" + 2 );
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with anim_stay and default_anim_out; the method returns false
        // for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.anim_stay,R.anim.default_anim_out);
        }
        return false;
    }
}
