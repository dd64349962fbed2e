/*
 * Shows a student's exam registration record: personal rows in a grid, address, postcode, photo,
 * ID-card front and back images and an optional resume list. On create it either takes the record
 * already held by MyApplication or asks StudentInfoHelper to fetch it. In both cases
 * dealStudentDetails builds the page first and requestResume then fetches the resume over HTTP,
 * showing that section only when it has entries. Tapping either ID-card image opens
 * StudentIDCardActivity on the matching page, and scrolling past the header height turns the title
 * bar and status bar green and shows the title.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.aip.face.AipFace;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.StudentDetailsAdapter;
import com.ixrorio.xuedao.identify.adapter.StudentResumeAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.FaceLiveCheck;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.StudentRegister;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.domain.Veriface;
import com.ixrorio.xuedao.identify.domain.VerifaceResult;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.StudentInfoHelper;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.myinterface.StudentLisenter;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.GridViewWithHeaderAndFooterForScrollView;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;
import com.ixrorio.xuedao.identify.widget.ObservableScrollView.ObservableScrollView;
import com.ixrorio.xuedao.identify.widget.ObservableScrollView.ObservableScrollViewCallbacks;
import com.ixrorio.xuedao.identify.widget.ObservableScrollView.ScrollState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Implements ObservableScrollViewCallbacks so that mScrollView reports its scroll offset to
 * onScrollChanged, which is the only one of these callbacks with a body.
 */
public class StudentDetailsActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    private View statusBar;
    private RelativeLayout titleBar;
    private TextView title;
    /**
     * Set from the student_type intent extra, or 0 when that extra is absent.
     */
    public int mukeType;

    private ObservableScrollView mScrollView;
    /**
     * Scroll distance in pixels, from 88 dp, at which the title bar turns opaque; it is set in
     * initStudentDetails before the scroll callbacks are registered.
     */
    private int mParallaxImageHeight;
    private GridViewWithHeaderAndFooterForScrollView mGridView;
    private StudentDetailsAdapter mStudentDetailsAdapter;
    /**
     * Rows for the first grid, filled in a fixed order by dealStudentDetails and handed to
     * StudentDetailsAdapter.
     */
    private List<StudentDetailsInfo> mStudentDetailsInfoList;
    /**
     * The record being shown; null means it has not been loaded yet, which is what the reload
     * branch checks.
     */
    private StudentDetailsInfo mStudentDetailsInfo;
    private List<StudentDetailsInfo> mStudentDetailsInfoList2;
    private GridViewWithHeaderAndFooterForScrollView mGridView2;

    private StudentInfoHelper mStudentInfoHelper;
    private StudentDetails mStudentDetails;
    private TextView majorTitle;
    private LinearLayout studentInfoLayout;
    private TextView infoAmend;
    private LinearLayout resumeLayout;

    private ImageView personalImage;
    private TextView personalName;

    /**
     * ID-card image URLs, with the front at index 0 and the back at index 1, matching the
     * current_page values sent to StudentIDCardActivity.
     */
    private List<String> mImageList;
    private ImageView idcardFace;
    private ImageView idcardBack;

    private ListViewForScrollView resumeList;
    private StudentResumeAdapter mStudentResumeAdapter;
    /**
     * Backing list for the resume adapter, appended to by each successful resume response.
     */
    private List<StudentRegister.StudentRegisterResume> mStudentRegisterResume;
    private TextView affirmInfoBtn;

    public static final int REQUEST_CODE_VIDEO_RECORDING = 110;
    private String imagePath = "";
    private MyHandler mMyHandler;

    private TextView postcode;

    public AipFace client;
    private MaterialDialog mWaittingDialog;
    private TextView remark;
    private ImageButton backBtn;
    private TextView learnType;
    private TextView objectClass;
    private TextView userAddress;
    private TextView examAddress;
    private Button checkIDCard;
    private TextView blankLayout;
    private MaterialDialog mUploadingDialog;
    private FaceLiveCheck mFaceLiveResult;

    private float checkScale;
    private float liveConfidence;
    private int verifyStatus;

    private String verifyResult;
    private String nationality;
    private String mVerifaceJson;
    private VerifaceResult mVerifaceResult;
    private Veriface mVeriface;
    private UserInfo mUserInfo;

    /**
     * Every message falls to the default branch, so the handler built from this in
     * initStudentDetails ignores what it receives.
     */
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details);
        initStudentDetails();
    }

    private void initStudentDetails(){
        // mParentLayout, mUnusualView and mUnusualTv are BaseActivity fields; they must be set
        // before StudentInfoHelper is given the parent layout and the empty view.
        mParentLayout = (RelativeLayout) findViewById(R.id.student_details_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mukeType = getIntent().getIntExtra("student_type",0);
        // When MyApplication holds no details info, the record is fetched first and
        // mStudentLisenter fills the page.
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        mStudentDetailsInfoList = new ArrayList<>();
        mStudentDetailsInfoList2 = new ArrayList<>();
        mStudentRegisterResume = new ArrayList<>();
        // Used in onScrollChanged as the divisor for scrollY, so it must be set before any scroll
        // event arrives.
        mParallaxImageHeight = DensityUtil.dip2px(this, 88);
        mGridView = (GridViewWithHeaderAndFooterForScrollView) findViewById(R.id.student_details_gv);
        mGridView2 = (GridViewWithHeaderAndFooterForScrollView) findViewById(R.id.student_details_gv2);
        resumeList = (ListViewForScrollView) findViewById(R.id.resume_list);
        resumeLayout = (LinearLayout) findViewById(R.id.resume_layout);
        learnType = (TextView) findViewById(R.id.learn_type);
        objectClass = (TextView) findViewById(R.id.object_class);
        majorTitle = (TextView) findViewById(R.id.major_title);
        userAddress = (TextView) findViewById(R.id.user_address);
        examAddress = (TextView) findViewById(R.id.exam_address);
        remark = (TextView) findViewById(R.id.remark);
        mScrollView = (ObservableScrollView) findViewById(R.id.student_details_sv);
        mScrollView.setScrollViewCallbacks(this);
        titleBar = (RelativeLayout) findViewById(R.id.student_details_info_title_bar);
        title = (TextView) findViewById(R.id.student_details_info_title);
        statusBar = findViewById(R.id.status_bar_view);
        personalImage = (ImageView) findViewById(R.id.student_image);
        personalName = (TextView) findViewById(R.id.student_name);
        mImageList = new ArrayList<>();

        checkIDCard = (Button) findViewById(R.id.student_id_card_btn);
        checkIDCard.setOnClickListener(mOnClickListener);
        backBtn = (ImageButton) findViewById(R.id.student_details_info_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        //信息修改
        infoAmend = (TextView) findViewById(R.id.student_info_amend);
        infoAmend.setOnClickListener(mOnClickListener);

        postcode = (TextView) findViewById(R.id.postcode);

        idcardFace = (ImageView) findViewById(R.id.idcard_face);
        idcardBack = (ImageView) findViewById(R.id.idcard_back);

        affirmInfoBtn = (TextView) findViewById(R.id.affirm_info_btn);
        affirmInfoBtn.setOnClickListener(mOnClickListener);

        blankLayout = (TextView) findViewById(R.id.blank_layout);
        //初始化人脸识别
        client = new AipFace("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");

        mMyHandler = new MyHandler(mHandlerMessage);

        studentInfoLayout = (LinearLayout) findViewById(R.id.student_info_layout);
        studentInfoLayout.setVisibility(View.VISIBLE);
        // With a cached record the page is built at once; otherwise the helper is created here,
        // and this is the only place that creates it, which is why the reload branch checks for a
        // null record before using it.
        if (mStudentDetailsInfo != null) {
            dealStudentDetails();
            requestResume();
        } else {
            mStudentInfoHelper = new StudentInfoHelper(this, mParentLayout, mStudentLisenter);
            mStudentInfoHelper.requestDetailsInfo(mUnusualView, mOnClickListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Shared by the back button, the amend and confirm text views, the ID-card check button, both
     * ID-card images and the reload view of the empty-state layout; ids without a case do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.student_details_info_back_btn:
                    StudentDetailsActivity.this.finish();
                    break;
                case R.id.reload:
                    // Reload only asks for data while no record is loaded.
                    if (mStudentDetailsInfo == null) {
                        mStudentInfoHelper.requestDetailsInfo(mUnusualView, mOnClickListener);
                    }
                    break;
                case R.id.idcard_face: //打开身份证页面
                    intent.setClass(StudentDetailsActivity.this, StudentIDCardActivity.class);
                    // The cast works because mImageList is an ArrayList of strings, which
                    // StudentIDCardActivity reads back with getStringArrayListExtra; page 0 opens
                    // the front image.
                    intent.putExtra("image_list", (Serializable) mImageList);
                    intent.putExtra("current_page", 0);
                    startActivity(intent);
                    break;
                case R.id.idcard_back: //打开身份证页面
                    intent.setClass(StudentDetailsActivity.this, StudentIDCardActivity.class);
                    intent.putExtra("image_list", (Serializable) mImageList);
                    intent.putExtra("current_page", 1);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private StudentLisenter mStudentLisenter = new StudentLisenter() {
        @Override
        public void onStudentSuccess(StudentDetails studentDetails, MyMajor major) {
            mStudentDetails = studentDetails;
            studentInfoLayout.setVisibility(View.VISIBLE);
            mStudentDetailsInfo = mStudentDetails.getExamDO();
            dealStudentDetails();
            requestResume();
        }

        @Override
        public void onStudentFailure() {
        }
    };

    /**
     * Turns mStudentDetailsInfo into eighteen label and value rows for the first grid, sets the
     * address and postcode text, loads the photo and both ID-card images, and wires the image
     * taps. It appends to mStudentDetailsInfoList and mImageList without clearing them, so each
     * path calls it once; a second call would double the rows and push the ID-card URLs past
     * indexes 0 and 1.
     */
    private void dealStudentDetails() {
        postcode.setText(mStudentDetailsInfo.getZip());
        // Name and pinyin are joined by a slash, so a name Li with pinyin li shows as Li/li, and a
        // null part is printed as the text null by string concatenation.
        StudentDetailsInfo info = new StudentDetailsInfo("姓名/拼音", mStudentDetailsInfo.getUserName() +
                "/" + mStudentDetailsInfo.getUserNamePy());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("性别", mStudentDetailsInfo.getUserSex());
        mStudentDetailsInfoList.add(info);
        // The birthday is parsed as epoch milliseconds; a null, empty or non-numeric value is
        // shown as an empty row.
        String birthday = "";
        try {
            birthday = TimeUtil.getTime1(Long.parseLong(mStudentDetailsInfo.getBirthdayDate()));
        } catch (NumberFormatException e) {
            // birthday stays empty
        }
        info = new StudentDetailsInfo("出生年月", birthday);
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("身份证", mStudentDetailsInfo.getIdentityCard());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("政治面貌", mStudentDetailsInfo.getZzmmFieldDict());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("民族", mStudentDetailsInfo.getMinzuName());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("籍贯", mStudentDetailsInfo.getSourceMode());
        mStudentDetailsInfoList.add(info);
        // The row is created holding the raw code and is overwritten below, so the grid never
        // shows the code itself.
        info = new StudentDetailsInfo("户籍", mStudentDetailsInfo.getHuji());
        // Household type code: "1" shows as urban, "2" as rural, anything else (including null)
        // as other.
        if ("1".equals(info.getInfo_content())) {
            info.setInfo_content("城镇");
        } else if ("2".equals(info.getInfo_content())) {
            info.setInfo_content("农村");
        } else {
            info.setInfo_content("其他");
        }
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("职业资格", mStudentDetailsInfo.getZyzg());

        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("技术职称", mStudentDetailsInfo.getJszc());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("原专业", mStudentDetailsInfo.getYzymc());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("原学历", mStudentDetailsInfo.getLevelFieldDict());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("职务", mStudentDetailsInfo.getZhiwuFieldDict());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("毕业院校", mStudentDetailsInfo.getUnit());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("邮件", mStudentDetailsInfo.getEmail());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("QQ", mStudentDetailsInfo.getQq());
        mStudentDetailsInfoList.add(info);
        // The postcode appears both in this row and in the postcode text view set at the top of
        // this method.
        info = new StudentDetailsInfo("邮政编码", mStudentDetailsInfo.getZip());
        mStudentDetailsInfoList.add(info);
        info = new StudentDetailsInfo("移动电话", mStudentDetailsInfo.getUserPhone());
        mStudentDetailsInfoList.add(info);


        userAddress.setText(mStudentDetailsInfo.getAddress());
        mStudentDetailsAdapter = new StudentDetailsAdapter(StudentDetailsActivity.this, mStudentDetailsInfoList);
        mGridView.setAdapter(mStudentDetailsAdapter);

        // Only a non-empty photo URL is loaded; otherwise personalImage keeps whatever the layout
        // gives it.
        if (mStudentDetailsInfo.getStudentPhotoUrl() != null && mStudentDetailsInfo.getStudentPhotoUrl().length() != 0) {
            ImageLoader.getInstance().displayImage(mStudentDetailsInfo.getStudentPhotoUrl(),
                    personalImage, new AnimateFirstDisplayListener());
        }
        //身份证件
        mImageList.add(mStudentDetailsInfo.getXfzzmUrl());
        mImageList.add(mStudentDetailsInfo.getXfzfmUrl());

        ImageLoader.getInstance().displayImage(mStudentDetailsInfo.getXfzzmUrl(),
                idcardFace, new AnimateFirstDisplayListener());
        ImageLoader.getInstance().displayImage(mStudentDetailsInfo.getXfzfmUrl(),
                idcardBack, new AnimateFirstDisplayListener());
        // The image listeners are set only after both URLs are in mImageList, so a tap never opens
        // the viewer with an empty list.
        idcardFace.setOnClickListener(mOnClickListener);
        idcardBack.setOnClickListener(mOnClickListener);
    }

    /**
     * Fetches the resume entries for the current record; the URL template is filled with the
     * record id and then its getFzdwId value. It must run after mStudentDetailsInfo is set, which
     * both callers ensure.
     */
    private void requestResume() {
        XUtil.Get(String.format(RequestUrl.STUDENT_REMUSE, mStudentDetailsInfo.getId(), mStudentDetailsInfo.getFzdwId()),
                new HashMap<>(), new MyCallBack() {
                    @Override
                    public void onStarted() {
                        super.onStarted();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The response is parsed as StudentDetailsInfo because the resume entries
                        // are read from its list field.
                        StudentDetailsInfo studentResume = new Gson().fromJson(result, StudentDetailsInfo.class);
                        // An empty or null list, or a null parse result from empty JSON, leaves
                        // the resume section hidden.
                        if (studentResume == null || studentResume.getList() == null
                                || studentResume.getList().size() == 0) {
                            return;
                        }
                        resumeLayout.setVisibility(View.VISIBLE);
                        mStudentRegisterResume.addAll(studentResume.getList());
                        mStudentResumeAdapter = new StudentResumeAdapter(StudentDetailsActivity.this,
                                mStudentRegisterResume);
                        resumeList.setAdapter(mStudentResumeAdapter);
                        mScrollView.smoothScrollTo(0, 0);
                    }

                    // Errors, cancellation and completion are left to MyCallBack's own handling,
                    // and the resume section stays hidden.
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
                    }
                });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Example: with mParallaxImageHeight at 264 px, scrollY 132 gives ratio 0.5 and keeps the
        // bars transparent with the title hidden, while scrollY 300 gives about 1.14, capped to 1,
        // which turns both bars green and shows the title. alpha only works as a switch, so the
        // change is instant rather than a fade.
        float flexibleRange = mParallaxImageHeight;
        float ratio = (float) scrollY / flexibleRange;
        float alpha = Math.min(1, ratio);
        if (alpha == 1.0f) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.common_green));
            title.setVisibility(View.VISIBLE);
            statusBar.setBackgroundColor(getResources().getColor(R.color.common_green));
        } else {
            // fully transparent white until the header has scrolled past
            titleBar.setBackgroundColor(0x00ffffff);
            statusBar.setBackgroundColor(0x00ffffff);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Touch down, up and cancel events need no action; only the scroll offset matters here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

}
