/*
 * Shows a tabbed pager of class pages, one page per class type fetched from the server, with a
 * back button and a reload control. onCreate runs initBaseData, then initClass, then
 * requestClassList. requestClassList fetches and parses the class list, then chains into
 * requestCatergory, which fetches one Category and builds a ClassFragment per class. The class
 * list, the titles and the fragments are shared fields that this chain rebuilds on each load. When
 * either request finishes, the reload view is wired to restart the whole chain.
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
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.fragment.ClassFragment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ClassActivity extends BaseActivity {
    private TextView mTitle;
    private ImageButton mBackBtn;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Starts as the list passed in the intent and is replaced by the parsed server response;
     * requestCatergory reads it to decide how many pages to build.
     */
    private List<ClassList> mClassList;
    private List<Fragment> mFragments;
    /**
     * Kept in step with mFragments: both are cleared and refilled in one loop, so index i of each
     * describes the same page.
     */
    private List<String> categoryTitle;
    public CommonPagerAdapter mPagerAdapter;
    private ClassFragment mClassFragment;
    private ClassFragment mClassFragment1;
    private Category mCategory;
    public String titleStr;
    public int adminUser;
    private String mTitles[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        initBaseData();
        // initClass must run before requestClassList, because the request reads mMyApplication,
        // collegeType, userId and mParentLayout, which are assigned there.
        initClass();
        requestClassList(true);
    }

    private void initClass() {
        Intent intent = getIntent();
        // The extras bundle is used without a null check, so callers must supply it; the value
        // read here is overwritten once requestClassList succeeds.
        mClassList = (List<ClassList>) intent.getExtras().getSerializable("class_list");
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        // userId is only assigned for a logged-in user; otherwise it keeps whatever value the
        // inherited field already had.
        if (mMyApplication.getUserInfo() != null){
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        //初始化
        mParentLayout = (RelativeLayout) findViewById(R.id.class_parent_layout);
        mTitle = (TextView) findViewById(R.id.title);
        titleStr = intent.getStringExtra("title");
        mTitle.setText(titleStr);
        mBackBtn = (ImageButton) findViewById(R.id.class_back_btn);
        mBackBtn.setOnClickListener(mOnClickListener);
        mViewPager = (ViewPager) findViewById(R.id.class_viewpager);
        mFragments = new ArrayList<>();
        categoryTitle = new ArrayList<>();
        mTabLayout = (TabLayout) findViewById(R.id.class_tabLayout);
    }

    public void requestClassList(boolean showDialog){
        String url = null;
        // search_class_level is always sent empty, and user_id is empty when there is no user
        // info.
        if (mMyApplication.getUserInfo() != null){
            url = String.format("https://www.school-api.example/api/business_school/class_list2.php?project_type=%s&search_class_level=%s&user_id=%s", collegeType, "", userId);
        } else {
            url = String.format("https://www.school-api.example/api/business_school/class_list2.php?project_type=%s&search_class_level=%s&user_id=%s", collegeType, "", "");
        }
        XUtil.Get(url, null, new MyCallBack(ClassActivity.this, mParentLayout, showDialog, true, mUnusualView, titleStr){
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides the error view as soon as a new attempt starts, so an earlier failure
                // message does not stay over fresh content.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of "0" counts as no data: nothing is parsed and no category request is
                // made, so any pages from an earlier load stay as they were.
                if (result.equals("0")){
                    return;
                }
                mClassList = new Gson().fromJson(result, new TypeToken<List<ClassList>>(){}.getType());
                // The tab strip is only worth showing for several classes; for example, 1 class
                // gives a single page with no tabs, and 3 classes show tabs.
                if (mClassList.size() <= 1){
                    mTabLayout.setVisibility(View.GONE);
                } else {
                    mTabLayout.setVisibility(View.VISIBLE);
                }
                // The category request is chained here so that it runs only after mClassList holds
                // the new list it iterates.
                requestCatergory();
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
                // Wired after every request outcome, so a tap on reload always restarts from
                // requestClassList rather than only redoing the category step.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    public void requestCatergory(){
        // collegeType is formatted into the RequestUrl.CATEGORY pattern.
        String url = String.format(RequestUrl.CATEGORY,collegeType);
        XUtil.Get(url, null, new MyCallBack(ClassActivity.this, mParentLayout, true, true, mUnusualView, titleStr) {
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")){
                    return;
                }
                mCategory = new Gson().fromJson(result, Category.class);
                // Clearing both lists before rebuilding stops a reload from appending duplicate
                // pages and titles.
                categoryTitle.clear();
                mFragments.clear();
                // Every page gets the same Category plus its own index; for example, 3 classes
                // give fragments with current_page 0, 1 and 2, titled by each class's type title.
                for (int i = 0; i < mClassList.size(); i++) {
                    categoryTitle.add(mClassList.get(i).getClass_type_title());
                    ClassFragment fragment = new ClassFragment();
                    mFragments.add(fragment);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category", mCategory);
                    bundle.putInt("current_page", i);
                    fragment.setArguments(bundle);
                }
                // Setting the off-screen limit to the page count keeps every page alive instead of
                // letting the pager destroy distant ones.
                mViewPager.setOffscreenPageLimit(mFragments.size());
                // The array is sized to the title count, so toArray fills it in place and returns
                // the same array.
                mTitles = new String[categoryTitle.size()
                        ];
                mTitles = categoryTitle.toArray(mTitles);
                // A new adapter is made on every successful load, replacing the previous one and
                // its fragment list.
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(mPagerAdapter);
                // Called after setAdapter so that the tabs take their labels from the adapter's
                // titles.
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
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.class_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    // The reload case has no break and falls into default, which only breaks, so
                    // the outcome is the same.
                    requestClassList(true);
                default:
                    break;
            }
        }
    };
}
