/*
 * Loads a list of subjects for the current user and college type, then a category object, and
 * builds one tab per subject in a ViewPager bound to a TabLayout. The calls are chained: onCreate
 * binds views and reads extras, requestSubjectList fetches and parses the subjects, and only its
 * success path calls requestCatergory, which relies on mSubjectObject already being filled. Failed
 * or empty replies show a shared placeholder view, and its text and clickability decide whether a
 * tap retries the subject request. The placeholder views, college type and user id come from
 * fields not declared here, so initSubject must run before either request.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.ixrorio.xuedao.identify.domain.SubjectObject;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.fragment.SubjectJuniorColFragment;
import com.ixrorio.xuedao.identify.fragment.SubjectUndergraduateFragment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SubjectActivity extends BaseActivity {

    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private SubjectUndergraduateFragment mLiveRecordedFragment;
    private SubjectJuniorColFragment mLiveSubjectFragment;
    private String[] mTitles;
    private TabLayout mTabLayout;
    private ImageButton backBtn;
    /**
     * Subject list parsed from the first response. Its size sets the tab count, and each element's
     * class_type_title becomes a tab title.
     */
    private List<SubjectObject> mSubjectObject;
    public CommonPagerAdapter mPagerAdapter;

    private Category mCategory;
    private List<String> categoryTitle;
    /**
     * Read from the "certificate_type" intent extra, defaulting to 0x11 when the extra is absent.
     */
    public int certificateType;
    public UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        initSubject();
        requestSubjectList(true);
    }

    private void initSubject() {
        Intent intent = getIntent();
        certificateType = intent.getIntExtra("certificate_type", 0x11);
        Bundle bundle1 = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so this guard leaves mUserInfo
        // null in that case.
        if (bundle1!=null) {
            mUserInfo = (UserInfo) bundle1.getSerializable("user_info");
        }
        mMyApplication = (MyApplication) getApplication();
        // collegeType fills a query parameter of both requests, so it must be set before
        // requestSubjectList runs.
        collegeType = mMyApplication.getCollegeType();

        mParentLayout = findViewById(R.id.subject_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        // A tap on the placeholder reaches mOnClickListener, whose content_empty branch re-runs
        // the subject request. Whether taps get through depends on the clickable state that the
        // callbacks set.
        mUnusualView.setOnClickListener(mOnClickListener);

        mViewPager = (ViewPager) findViewById(R.id.subject_viewpager);
        mFragments = new ArrayList<>();

        categoryTitle = new ArrayList<>();

        mTabLayout = (TabLayout) findViewById(R.id.subject_tabLayout);
        backBtn = (ImageButton) findViewById(R.id.subject_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    public void requestSubjectList(final boolean retry) {
        // The query fills user_id and project_type from userId and collegeType and sends the three
        // search filters as empty strings. The retry flag is passed to MyCallBack unchanged.
        XUtil.Get(String.format("https://www.studyportal.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s",
                userId, collegeType,"","",""), null, new MyCallBack(this, mParentLayout, retry){
            @Override
            public void onStarted() {
                super.onStarted();

                // Hides any earlier failure or empty placeholder while the new request runs.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing "error:" is treated as a server failure and shows "load
                // failed, tap to retry". Clickability is not changed here.
                if (result.contains("error:")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("加载失败，点击重试");
                    return;
                } else if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                Gson gson = new Gson();
                // TypeToken keeps the generic List<SubjectObject> type, so Gson builds
                // SubjectObject elements rather than maps.
                mSubjectObject = gson.fromJson(result, new TypeToken<List<SubjectObject>>(){}.getType());
                // The category request starts only after the subjects are stored, because its
                // success handler iterates mSubjectObject.
                requestCatergory();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Network or callback errors make the placeholder clickable again, so a tap
                // re-runs requestSubjectList.
                mUnusualView.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.subject_back_btn) {
                finish();
            } else if (id == R.id.content_empty) {
                requestSubjectList(true);
            }
        }
    };

    public void requestCatergory() {

        // Unlike the subject request, this one always passes true as the retry flag. The URL is
        // RequestUrl.CATEGORY formatted with collegeType.
        XUtil.Get(String.format(RequestUrl.CATEGORY, collegeType), null, new MyCallBack(this, mParentLayout, true){
            @Override
            public void onStarted() {
                super.onStarted();

                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only the "0" reply is special-cased here; any other body goes straight to Gson.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                Gson gson = new Gson();
                mCategory = gson.fromJson(result, Category.class);
                // Each subject gets a SubjectJuniorColFragment whose arguments carry the same
                // Category object and the page index i. With three subjects, pages 0, 1 and 2 get
                // their titles from subjects 0, 1 and 2 in that order.
                for(int i = 0; i < mSubjectObject.size(); i++) {
                    categoryTitle.add(mSubjectObject.get(i).getClass_type_title());
                    Fragment fragment = new SubjectJuniorColFragment();
                    mFragments.add(fragment);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category", mCategory);
                    bundle.putInt("current_page", i);
                    fragment.setArguments(bundle);
                }
                // Setting the offscreen limit to the page count keeps every tab's fragment
                // attached, instead of letting the pager destroy pages far from the current one.
                mViewPager.setOffscreenPageLimit(mFragments.size());
                mTitles = categoryTitle.toArray(new String[categoryTitle.size()]);
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(mPagerAdapter);
                // setupWithViewPager takes the tab labels from the adapter's titles, so mTitles
                // must be in the same order as mFragments.
                mTabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

}
