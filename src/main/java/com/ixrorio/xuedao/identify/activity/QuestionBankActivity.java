/*
 * Shows the question bank as a set of swipeable tabs, one for each subject returned by the server.
 * Setup in onCreate reads the certificate type, admin flag, user info, college type and user id,
 * then starts a chain of two GET requests. The subject list decides how many tabs there are and
 * whether the tab strip is shown. Only after it succeeds is the category request sent; its result
 * is shared by every tab's fragment, each of which also gets its own tab index. The reload view
 * restarts the same chain.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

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
import com.ixrorio.xuedao.identify.fragment.QuestionBankJuniorColFragment;
import com.ixrorio.xuedao.identify.fragment.QuestionBankUndergraduateFragment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/*
 * 题库
 */
public class QuestionBankActivity extends BaseActivity {

    /*
     * 题库界面的viewpager布局
     * 题库界面的fragment列表
     */
    private ViewPager mViewPager;
    /**
     * Kept in the same order as categoryTitle, so fragment i and title i describe the same tab.
     */
    private List<Fragment> mFragments;
    private SharedPreferences mShared;

    /*
     * 本科题库；专科题库
     */
    private QuestionBankUndergraduateFragment mUndergraduateFragment;
    private QuestionBankJuniorColFragment mJuniorColFragment;

    /*
     * 题库标题
     * 标签布局
     * 关闭界面按钮
     */
    private List<String> categoryTitle;
    private TabLayout mTabLayout;
    private ImageButton backBtn;

    /*
     * 标签的标题
     */
    private String[] mTitles;

    /*
     * 自定义的Viewpager的适配器
     */
    public CommonPagerAdapter mPagerAdapter;
    /**
     * Set by the subject-list response and read later by requestCatergory, so that request must
     * not run before this is filled.
     */
    private List<SubjectObject> mSubjectObject;
    private Category mCategory;

    /*
     * 用户相关信息
     */
    public int certificateType,adminUser;
    public boolean marketingChannel;
    public UserInfo mUserInfo;
    /**
     * One listener serves both the back button and the reload view, choosing the action by view
     * id.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.question_bank_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    // Reload repeats the whole chain from the subject list, not just the category
                    // step.
                    requestSubjectList(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        // initBaseData runs before initQuestionBank, and both run before the first request, which
        // reads collegeType and userId.
        initBaseData();
        initQuestionBank();
        requestSubjectList(true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 数据初始化
     */
    private void initQuestionBank() {
        mShared= getSharedPreferences("user_base_data", MODE_PRIVATE);
        Intent intent=getIntent();
        // Uses 17 when the launching intent carries no certificate_type extra.
        certificateType=intent.getIntExtra("certificate_type",17);
        adminUser=mShared.getInt("admin_user",0);
        Bundle bundle=intent.getExtras();
         if(bundle!=null){
             mUserInfo=(UserInfo)bundle.getSerializable("user_info");
         }
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        // If the application has no user info, userId keeps whatever value it already had.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        mParentLayout = findViewById(R.id.question_bank_parent_layout);
        mViewPager = findViewById(R.id.question_bank_viewpager);
        mFragments = new ArrayList<>();
        categoryTitle=new ArrayList<String>();
        mTabLayout = findViewById(R.id.question_bank_tabLayout);

        backBtn = findViewById(R.id.question_bank_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }
    /*
     * 请求科目的列表
     * */
    public void requestSubjectList(final boolean show) {
        String card;
        card="";
        // The card, class id and question-count filters all go out as empty strings, so the
        // request is filtered only by user id and college type.
        String requestUrl = String.format("https://www.studyapp.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s",
                userId, collegeType,card,"","");
        XUtil.Get(requestUrl, null, new MyCallBack(QuestionBankActivity.this, mParentLayout, show, true, mUnusualView,"题库") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" counts as no data; returning here also skips the category
                // request, so the tabs are left as they were.
                if (result.equals("0")) {
                    return;
                }
                Gson gson = new Gson();
                Type listType = new TypeToken<List<SubjectObject>>() {}.getType();
                mSubjectObject = gson.fromJson(result, listType);
                // With zero or one subject the tab strip is hidden, because the single page (if
                // any) needs no tabs.
                if (mSubjectObject.size() <= 1) {
                    mTabLayout.setVisibility(View.GONE);
                } else {
                    mTabLayout.setVisibility(View.VISIBLE);
                }
                // The category request is chained here so that it only starts once mSubjectObject
                // holds the parsed list.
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
                // Runs after success, error or cancel alike, so the reload view always ends up
                // wired to retry.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }
    /*
     * 网络请求一级科目
     * */
    public void requestCatergory() {
        String requestUrl = String.format(RequestUrl.CATEGORY,collegeType);
        Map<String,String> map=new HashMap<>();
        // Asks only for level-one categories.
        map.put("level_type","1");
        // Unlike requestSubjectList, this always passes true for show.
        XUtil.Get(requestUrl,map, new MyCallBack(QuestionBankActivity.this, mParentLayout,true, true, mUnusualView,"题库") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    return;
                }
                Gson gson = new Gson();
                mCategory = gson.fromJson(result, Category.class);
                // Clearing both lists first keeps a reload from stacking duplicate tabs onto the
                // old ones.
                categoryTitle.clear();
                mFragments.clear();
                // Builds one tab for each subject. For example, three subjects give fragments with
                // current_page 0, 1 and 2, all holding the same mCategory.
                for (int j = 0; j < mSubjectObject.size(); j++) {
                    categoryTitle.add(mSubjectObject.get(j).getClass_type_title());
                    QuestionBankJuniorColFragment fragment = new QuestionBankJuniorColFragment();
                    mFragments.add(fragment);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category", mCategory);
                    bundle.putInt("current_page", j);
                    fragment.setArguments(bundle);
                }
                // Setting the limit to the page count keeps every tab's fragment alive instead of
                // rebuilding it when the user swipes away.
                mViewPager.setOffscreenPageLimit(mFragments.size());
                mTitles = categoryTitle.toArray(new String[(categoryTitle.size())]);//转换成数组
                // A new adapter is made on every load because the number of pages can change
                // between reloads.
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);

                mViewPager.setAdapter(mPagerAdapter);
                // This must follow setAdapter, because TabLayout builds its tabs from the
                // adapter's page titles at this point.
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
                // Rebinds the retry handler after this step too, so a failure here can still be
                // retried from the start.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }
}
