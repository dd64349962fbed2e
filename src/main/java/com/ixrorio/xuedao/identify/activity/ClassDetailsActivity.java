/*
 * Shows a detail page for a class, a subject or a certificate, chosen by the learn_type extra: 1,
 * 2, or any other value. onCreate reads the launch extras, builds the views and fires the matching
 * details request. On success, dealMoudule turns the application's module list into tabs, pairing
 * each title with a fragment, and only then is the ViewPager adapter built. A ScrollableLayout
 * collapses the header, recolours the title bar at its two ends and asks the visible tab's
 * fragment whether it can scroll. Buttons open login, order confirmation or a learn broadcast, and
 * a receiver registered in initClassDetails and unregistered in onDestroy reacts to refresh,
 * payment and download broadcasts.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectTeacher;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.fragment.BaseForScrollableFragment;
import com.ixrorio.xuedao.identify.fragment.ClassCourseDataFragment;
import com.ixrorio.xuedao.identify.fragment.ClassCourseFragment;
import com.ixrorio.xuedao.identify.fragment.ClassCourseInfoFragment;
import com.ixrorio.xuedao.identify.fragment.ClassCourseLiveFragment;
import com.ixrorio.xuedao.identify.fragment.ClassCourseQuestionFragment;
import com.ixrorio.xuedao.identify.fragment.ClassCourseTextbookFragment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.ScrollableHelp;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Extends BaseHeaderActivity, which supplies the fields used here but not declared here:
 * mMyApplication, userId, collegeType, majorId, userStudyType, mParentLayout, mUnusualView and
 * reload.
 */
public class ClassDetailsActivity extends BaseHeaderActivity {

    private TextView classTitle;
    private TextView learningNum;
    private TextView topTitle;
    private RelativeLayout titleBar;
    private ScrollableLayout mScrollableLayout;
    private RelativeLayout scaleLayout;
    private ImageView classImage;
    /**
     * Set on the first scroll callback, so the 72dp cut to the maximum scroll is applied once and
     * not on every scroll.
     */
    private boolean isGetHeight;
    /**
     * Pages of the ViewPager, kept parallel to mTitlesList by index. It starts with only the intro
     * fragment and gets the other tabs in dealMoudule.
     */
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    public ClassCourseInfoFragment mClassCourseInfoFragment;
    private ClassCourseFragment mClassCourseFragment;
    private ClassCourseTextbookFragment mClassCourseTextbookFragment;
    public ClassCourseDataFragment mClassCourseDataFragment;
    private ClassCourseQuestionFragment mClassCourseQuestionFragment;
    private ClassCourseLiveFragment mClassCourseLiveFragment;
    /**
     * Created only after details load. The scroll delegate asks it which page fragment is showing.
     */
    private ScrollableHelp.CurrentFragment currentFragment;
    /**
     * Array form of mTitlesList. It stays null until dealMoudule runs, so the pager adapter may
     * only be built after that call.
     */
    private String[] mTitles;
    private List<String> mTitlesList;
    private CommonPagerAdapter mPagerAdapter;
    private float pivotY;
    public int period;
    public int isFree;
    public int isPay;
    public int adminUser;
    public String classId;
    public String subjectId;
    private int[] classType;
    private int position;
    private String topTitleStr;
    public String classTitleStr;
    public String classImageStr;
    public String courseNum;
    public String liveNum;
    public String price;
    /**
     * Student type, read as a long from the permission preferences and replaced from the
     * application on a date_update broadcast. A value of 1 keeps the pay bar hidden.
     */
    private int mukeType;
    private SharedPreferences mPermissionShared;
    private TabLayout mTabLayout;
    private View statusBar;
    public String majorIntroStr;
    public String majorCode;
    private TextView subjectBuy;
    private TextView subjectPrice;
    /**
     * 1 means class, 2 means subject, and any other value, including the default 0, means
     * certificate. It chooses the request, the module list, the title text and the extras sent to
     * the order page.
     */
    public int learnType;
    private LinearLayout payLayout;
    private LinearLayout learnLayout;
    private TextView learningBtn;
    private ImageButton backBtn;
    private UpdateReceiver mReceiver;
    public ClassListInfo mClassListInfo;
    public SubjectList.SubjectListInfo mSubjectListInfo;
    public CertificateList.CertificateListInfo mCertificateListInfo;
    private LinearLayout viewpagerLayout;
    private View tabDivider;
    private ProjectModule mProjectModule;
    private List<String> mouduleList;
    public String classRelationId;
    /**
     * dealMoudule makes tabs only from module entries whose id is in this array. Each group of ids
     * maps to one fragment there.
     */
    private Integer[] vaidMoudleId;//有效模块id

    //模块权限
    private boolean isInfoMoudule = false;//简介
    private boolean isLiveMoudule = false;//直播
    private boolean isCourseMoudule = false;//课程
    private boolean isQuestionMoudule = false;//题库
    public boolean isChapterPracticeMoudule = false;//章节练习
    public boolean isHandBookMoudule = false;//讲义
    public boolean isMockExaminationMoudule = false;//模拟考试
    private boolean isCoursewareMoudule = false;//课件
    private boolean isHomeworkMoudule = false;//作业
    private boolean isDocumentDownloadMoudule = false;//资料
    private boolean isPayMoudule = false;//缴费

    public int docmentNum;
    public List<ClassList> mClassRecommend;
    public List<SubjectTeacher> mClassTeacher;
    private StudentDetails mStudentDetails;
    public UserInfo mUserInfo;
    public List<CertificateList> mCertificateRecommend;

    public List<ClassListInfo.ClassSubject> mClassSubject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initClassDetails must run before the fetch, because it sets learnType, the ids and the
        // views that the request callbacks fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initBaseData();
        initClassDetails();
        if (learnType == 1){
            getClassDetails();
        } else if (learnType == 2){
            getSubjectDetails();
        } else {
            getCertificateDetails();
        }
    }

    private void initClassDetails(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Only the serializable extras sit behind this null check. The getXxxExtra calls below
        // return their defaults, or null for strings, when the intent has no extras.
        if (bundle != null){
            mUserInfo = (UserInfo) bundle.getSerializable("user_info");
            mStudentDetails = (StudentDetails) intent.getExtras().get("student_details");
            mClassRecommend = (List<ClassList>) bundle.getSerializable("class_list");//获取班级推荐
            mCertificateRecommend = (List<CertificateList>) bundle.getSerializable("certificate_list");
        }
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();
        userStudyType = mMyApplication.getUserStudyType();
        if (mMyApplication.getUserInfo() != null){
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        // Mode 0 is Context.MODE_PRIVATE. student_type is stored as a long, so it is cast down to
        // int here.
        mPermissionShared = this.getSharedPreferences("permission", 0);
        mukeType = (int)mPermissionShared.getLong("student_type",0);
        adminUser = mPermissionShared.getInt("admin_user",0);//管理员类型
        period = intent.getIntExtra("period", 0);
        classId = intent.getStringExtra("class_id");
        subjectId = intent.getStringExtra("subject_id");
        classType = intent.getIntArrayExtra("class_icon");
        position = intent.getIntExtra("position", 0);
        classTitleStr = intent.getStringExtra("class_title");
        classImageStr = intent.getStringExtra("class_image");

        price = intent.getStringExtra("class_price");
        majorIntroStr = intent.getStringExtra("class_intro");
        isPay = intent.getIntExtra("is_pay", 0);
        isFree = intent.getIntExtra("is_free", 0);
        majorCode = intent.getStringExtra("major_code");
        classTitle = (TextView) findViewById(R.id.class_title);
        learningNum = (TextView) findViewById(R.id.learning_num);

        learnType = intent.getIntExtra("learn_type", 0);
        topTitleStr = intent.getStringExtra("top_title");

        classTitle.setText(classTitleStr);

        // Shows the learning_num extra, which defaults to 0, followed by the "people learning"
        // suffix.
        learningNum.setText(intent.getIntExtra("learning_num", 0) + "人在学习");

        mViewPager = (ViewPager) findViewById(R.id.class_details_viewpager);

        // All six fragments are created now, but only the intro fragment and its title go in here.
        // The rest become tabs in dealMoudule, once the server module list has been matched
        // against vaidMoudleId.
        mFragments = new ArrayList<>();
        mClassCourseInfoFragment = new ClassCourseInfoFragment();
        mClassCourseFragment = new ClassCourseFragment();
        mClassCourseLiveFragment = new ClassCourseLiveFragment();
        mClassCourseQuestionFragment = new ClassCourseQuestionFragment();
        mClassCourseTextbookFragment = new ClassCourseTextbookFragment();
        mClassCourseDataFragment = new ClassCourseDataFragment();
        mFragments.add(mClassCourseInfoFragment);

        mTitlesList = new ArrayList<>();
        mTitlesList.add("简介");

        vaidMoudleId = new Integer[]{
                44,45,46,47,
                51, 52,

                14,15,16,

                20,21,

                175,176,177,

                255
        };
        mViewPager.setCurrentItem(0);

        mTabLayout = (TabLayout) findViewById(R.id.class_details_tabLayout);
        // setupWithViewPager also follows later adapter changes, so the tabs appear when a fetch
        // callback sets the adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        mParentLayout = (RelativeLayout) findViewById(R.id.class_details_parent_layout);
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.class_details_scrollable_layout);
        topTitle = (TextView) findViewById(R.id.class_details_title);
        titleBar = (RelativeLayout) findViewById(R.id.class_details_title_bar);
        statusBar = (View)findViewById(R.id.status_bar_view);

        // Registered here and unregistered in onDestroy. The receiver touches fragments created
        // just above, so it must come after them.
        mReceiver = new UpdateReceiver(this);
        mReceiver.registerAction();

        backBtn = (ImageButton) findViewById(R.id.class_details_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        viewpagerLayout = (LinearLayout) findViewById(R.id.class_details_viewpager_layout);
        tabDivider = findViewById(R.id.tab_divider);
        viewpagerLayout.setVisibility(View.VISIBLE);

        mScrollableLayout.addOnScrollChangedListener(mOnScrollChangedListener);

        subjectBuy = (TextView) findViewById(R.id.subject_buy);
        subjectBuy.setOnClickListener(mOnClickListener);
        subjectPrice = (TextView) findViewById(R.id.subject_price);
        subjectPrice.setText("¥" + price);

        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        learnLayout = (LinearLayout) findViewById(R.id.learn_layout);

        learningBtn = (TextView) findViewById(R.id.learning_btn);
        learningBtn.setOnClickListener(mOnClickListener);
        // Subjects get a fixed title. Classes and certificates append "详情" to the top_title extra.
        if (learnType == 1){
            topTitle.setText(topTitleStr + "详情");
        } else if (learnType == 2){
            topTitle.setText("科目详情");
        } else {
            topTitle.setText(topTitleStr + "详情");
        }
    }

    private OnScrollChangedListener mOnScrollChangedListener = new OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int y, int oldY, int maxY) {
            //上拉消失过程t顶部动画
            float ratio = (float) y / maxY;
            if (!isGetHeight){
                // Runs only on the first callback. It shortens the scroll range by 72dp (converted
                // to pixels with DensityUtil), so the header stops scrolling 72dp earlier. That
                // callback still computed its ratio from the old maxY.
                mScrollableLayout.setMaxScrollY(mScrollableLayout.getMaxScrollY()- DensityUtil.dip2px(ClassDetailsActivity.this, 72));
                isGetHeight = true;
            }
            // Only the two ends recolour the bar. Fully expanded gives a transparent bar with a
            // hidden title, and fully collapsed gives common_green with the title shown. Any ratio
            // in between, such as 0.5, keeps the last colours.
            if (ratio == 0){
                titleBar.setBackgroundColor(0x00ffffff);
                statusBar.setBackgroundColor(0x00ffffff);
                topTitle.setVisibility(View.GONE);
            } else if (ratio == 1){
                titleBar.setBackgroundColor(getResources().getColor(R.color.common_green));
                topTitle.setVisibility(View.VISIBLE);
                statusBar.setBackgroundColor(getResources().getColor(R.color.common_green));
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Retries the same request that onCreate chose. This listener is attached to
                // reload in each request's onFinished.
                case R.id.reload:
                    if (learnType == 1){
                        getClassDetails();
                    } else if (learnType == 2){
                        getSubjectDetails();
                    } else {
                        getCertificateDetails();
                    }
                    break;
                case R.id.subject_buy:
                    Intent intent = new Intent();
                    // With no logged-in user, login opens instead of the order page and nothing
                    // else is put in the intent.
                    if (mMyApplication.getUserInfo() == null){
                        intent.setClass(ClassDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    intent.putExtra("class_title", classTitleStr);
                    intent.putExtra("class_image", classImageStr);
                    intent.putExtra("class_price", price);

                    // learnType 3 reads the parsed certificate info, so it needs a certificate
                    // response to have arrived. learnType 2, and any value other than 1 or 3,
                    // sends the subject id as object_id.
                    if (learnType == 1){
                        intent.putExtra("class_relation", classId);
                    } else if (learnType == 3){
                        intent.putExtra("object_id", classId);
                        intent.putExtra("class_relation", mCertificateListInfo.getCertificate_class_relation());
                    } else {
                        intent.putExtra("object_id", subjectId);
                    }
                    intent.putExtra("learn_type", learnType);
                    intent.setClass(ClassDetailsActivity.this, ConfirmOrderActivity.class);
                    startActivity(intent);
                    break;

                case R.id.class_details_back_btn:
                    ClassDetailsActivity.this.finish();
                    break;
                case R.id.learning_btn:
                    intent = new Intent();
                    // setPackage limits delivery of the to_learn action to this app's own package.
                    // The page then closes.
                    intent.setAction("to_learn");
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    ClassDetailsActivity.this.sendBroadcast(intent);
                    ClassDetailsActivity.this.finish();
                    break;
            }
        }
    };

    private void getClassDetails(){
        // Requests class details for userId, collegeType and classId. The values are put into the
        // query with String.format.
        XUtil.Get(String.format("https://www.learning-portal.example/api/business_school/class_detail.php?" +
                "user_id=%s&project_type=%s&class_id=%s", userId, collegeType, classId), null,
                new MyCallBack(this, mParentLayout, true, true, mUnusualView, "学习") {

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" counts as no data: nothing is parsed and the page keeps
                // its current state.
                if (result.equals("0")){
                    return;
                }
                mClassListInfo = new Gson().fromJson(result, ClassListInfo.class);
                // Must come before the adapter is built, because it fills mFragments and sets
                // mTitles, which the adapter takes as pages and tab labels.
                dealMoudule();
                viewpagerLayout.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);

                tabDivider.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                courseNum = mClassListInfo.getClass_course_num();
                liveNum = mClassListInfo.getClass_course_hour();
                isFree = mClassListInfo.getCost_type();

                mClassTeacher = mClassListInfo.getLecturer();
                // Each successful response builds a new adapter over the shared mFragments list
                // and the freshly computed mTitles.
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(mPagerAdapter);
                currentFragment = new ScrollableHelp.CurrentFragmentImpl(mViewPager, getSupportFragmentManager());
                // Lets ScrollableLayout hand vertical scrolling to the visible page. It reports
                // scrollable only when that fragment exists and can scroll in the given direction.
                mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
                    @Override
                    public boolean canScrollVertically(int direction) {
                        final BaseForScrollableFragment fragment = currentFragment.currentFragment();
                        return fragment != null && fragment.canScrollVertically(direction);
                    }
                });
                // Power and cost type from the server replace the is_pay and is_free extras read
                // at launch.
                isPay = mClassListInfo.getPower();
                isFree = mClassListInfo.getCost_type();

                //学生是否付费
                if (mukeType != 1 && isPay != 1 && isFree == 2 && price.length() != 0 && !price.equals("0")){
                    payLayout.setVisibility(View.VISIBLE);
                    learnLayout.setVisibility(View.GONE);
                } else if (price.length() != 0 && !price.equals("0")){
                    payLayout.setVisibility(View.GONE);
                    learnLayout.setVisibility(View.VISIBLE);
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
                // reload is inherited, and this runs after success, error or cancel alike. That
                // way a tap on it always repeats the request for the current learnType.
                reload.setOnClickListener(mOnClickListener);
            }
        });

    }

    private void getSubjectDetails(){
        // Same flow as getClassDetails but keyed by subjectId. This flow does not touch the pay
        // bar, and the live count arrives as a number that is turned into text.
        XUtil.Get(String.format("https://www.learning-portal.example/api/business_school/subject_detail.php?" +
                "user_id=%s&project_type=%s&subject_id=%s", userId, collegeType, subjectId), null,
                new MyCallBack(this, mParentLayout, true, true, mUnusualView, "学习") {

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")){
                    return;
                }
                mSubjectListInfo = new Gson().fromJson(result, SubjectList.SubjectListInfo.class);
                dealMoudule();
                viewpagerLayout.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);

                tabDivider.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                courseNum = mSubjectListInfo.getCourse_num();
                liveNum = mSubjectListInfo.getLive_num() + "";
                isFree = mSubjectListInfo.getCost_type();

                mClassTeacher = mSubjectListInfo.getTeacher();
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(mPagerAdapter);
                currentFragment = new ScrollableHelp.CurrentFragmentImpl(mViewPager, getSupportFragmentManager());
                mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
                    @Override
                    public boolean canScrollVertically(int direction) {
                        final BaseForScrollableFragment fragment = currentFragment.currentFragment();
                        return fragment != null && fragment.canScrollVertically(direction);
                    }
                });
                isPay = mSubjectListInfo.getPower();
                isFree = mSubjectListInfo.getCost_type();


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

    //获取证书详情
    private void getCertificateDetails(){
        // Certificate requests send classId as object_id, matching the object_id the buy button
        // sends for learnType 3.
        XUtil.Get(String.format("https://www.learning-portal.example/api/college/certificate/certificate_detail.php?" +
                "user_id=%s&project_type=%s&object_id=%s", userId, collegeType, classId), null,
                new MyCallBack(this, mParentLayout, true, true, mUnusualView, "学习") {

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")){
                    return;
                }
                mCertificateListInfo = new Gson().fromJson(result, CertificateList.CertificateListInfo.class);
                // Kept in a public field. The buy button itself reads the same relation again from
                // mCertificateListInfo.
                classRelationId = mCertificateListInfo.getCertificate_class_relation();

                dealMoudule();

                viewpagerLayout.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);

                tabDivider.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);

                mClassTeacher = mCertificateListInfo.getLecturer();
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(mPagerAdapter);
                currentFragment = new ScrollableHelp.CurrentFragmentImpl(mViewPager, getSupportFragmentManager());
                mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
                    @Override
                    public boolean canScrollVertically(int direction) {
                        final BaseForScrollableFragment fragment = currentFragment.currentFragment();
                        return fragment != null && fragment.canScrollVertically(direction);
                    }
                });
                isPay = mCertificateListInfo.getPower();
                isFree = mCertificateListInfo.getCost_type();

                //学生是否付费
                if (mukeType != 1 && isPay != 1 && isFree == 2 && price.length() != 0 && !price.equals("0")){
                    payLayout.setVisibility(View.VISIBLE);
                    learnLayout.setVisibility(View.GONE);
                } else if (price.length() != 0 && !price.equals("0")){
                    payLayout.setVisibility(View.GONE);
                    learnLayout.setVisibility(View.VISIBLE);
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
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private void dealMoudule(){
        int temp = 0;
        // Module settings come from the application. The class, subject or certificate (zs) list
        // is chosen by learnType, with the same three-way split as onCreate.
        mProjectModule = mMyApplication.getProjectModule();
        List<ProjectModule.ProjectModuleInfo> mouduleList = new ArrayList<>();
        if (learnType == 1) {
            mouduleList = mProjectModule.getClass_detail();
        } else if (learnType == 2){
            mouduleList = mProjectModule.getSubject_detail();
        } else {
            mouduleList = mProjectModule.getZs_detail();
        }
        // Trace: the lists start as ["简介"] and [info]. Module 45 adds a title and the course
        // fragment, giving 2 and 2. Module 44 then adds a title, making 3 against 2, and the size
        // check below drops it. Ids outside vaidMoudleId add nothing.
        for (int i=0; i<mouduleList.size(); i++){
            ProjectModule.ProjectModuleInfo info = mouduleList.get(i);
            if (Arrays.asList(vaidMoudleId).contains(info.getIm_id())){
                // The title and the fragment must be added in step, because CommonPagerAdapter
                // receives mFragments and mTitles as parallel sequences. An id that is in
                // vaidMoudleId but matches none of the branches below (44, for example) has its
                // title taken out again after the branches, which keeps the two lists in step.
                mTitlesList.add(info.getIm_title().replace("教材/",""));

                // Each id group picks one fragment: course, live, question bank, data or textbook,
                // as labelled. An id matches at most one group.
                if (info.getIm_id() == 45 || info.getIm_id() == 14 || info.getIm_id() == 175){
                    //课程模块
                    mFragments.add(mClassCourseFragment);
                }
                if (info.getIm_id() == 46 || info.getIm_id() == 15 || info.getIm_id() == 177  ){
                    //直播模块
                    mFragments.add(mClassCourseLiveFragment);
                }
                if ( info.getIm_id() == 47 || info.getIm_id() == 16 || info.getIm_id() == 176 ){
                    //题库模块
                    mFragments.add(mClassCourseQuestionFragment);
                }

                if (info.getIm_id() == 51 || info.getIm_id() == 20){
                    //资料模块
                    mFragments.add(mClassCourseDataFragment);
                }
                if (info.getIm_id() == 52 || info.getIm_id() == 21 || info.getIm_id() == 255){
                    //教材模块
                    mFragments.add(mClassCourseTextbookFragment);
                }
                if (mFragments.size() < mTitlesList.size()){
                    mTitlesList.remove(mTitlesList.size() - 1);
                }

            }
        }
        // Becomes the title array handed to CommonPagerAdapter alongside mFragments.
        mTitles = mTitlesList.toArray(new String[mTitlesList.size()]);
        // A limit equal to the tab count keeps every page alive, so swiping never destroys a page
        // and its loaded data.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        temp = mTitles.length;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mReceiver != null){
                unregisterReceiver(mReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it reaches the activity's views, fragments and user fields directly. It
     * is only registered when registerAction is called.
     */
    class UpdateReceiver extends BroadcastReceiver {

        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("date_update");
            filter.addAction("logout");
            filter.addAction("update_download_state");
            filter.addAction("pay_succeed");
            // RECEIVER_NOT_EXPORTED means only broadcasts sent by this app reach the receiver.
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Reloads the user fields from the application and asks each tab fragment,
                // including the question bank's three child fragments, to update. A null action,
                // or any failure in these steps, is caught below and skips the rest of this
                // broadcast.
                if (intent.getAction().equals("date_update")){
                    if (mMyApplication.getUserInfo() != null){
                        userId = mMyApplication.getUserInfo().getUser_id();
                    }
                    mukeType = mMyApplication.getStudentType();
                    majorId = mMyApplication.getMajorId();
                    userStudyType = mMyApplication.getUserStudyType();

                    // Type 1 hides the pay bar, but no branch here shows it again for other types.
                    if (mukeType == 1){
                        payLayout.setVisibility(View.GONE);
                    }
                    mClassCourseLiveFragment.updateData();
                    mClassCourseFragment.updateData();
                    mClassCourseQuestionFragment.mHandBookFragment.updateData();
                    mClassCourseQuestionFragment.mMockExaminationFragment.updateData();
                    mClassCourseQuestionFragment.mChapterPracticeFragment.updateData();
                    mClassCourseTextbookFragment.updateData();
                    mClassCourseDataFragment.updateData();
                }
                if (intent.getAction().equals("pay_succeed")){
                  // Marks the item as paid and swaps the pay bar for the learn bar, without
                  // re-fetching details.
                  isFree = 1;
                    payLayout.setVisibility(View.GONE);
                    learnLayout.setVisibility(View.VISIBLE);
                }
                if (intent.getAction().equals("update_download_state")){
                    // Redraws the data tab's list so download states reflect the change.
                    mClassCourseDataFragment.mClassCourseDataAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * No super call is made, so the activity writes nothing into outState and neither views nor
     * fragments are saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
