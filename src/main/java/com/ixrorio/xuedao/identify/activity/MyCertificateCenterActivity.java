/*
 * Shows a certificate header (title, source and image passed in the launching Intent) above a grid
 * of study-module tiles, and opens the matching screen when a tile is tapped.
 * initCertificateCenter reads the Intent extras and application state, then dealMoudule builds
 * three index-aligned lists from the application's ProjectModule: tile titles, tile backgrounds
 * and module ids. When the server module list is empty, those lists fall back to a fixed set of
 * four modules. The grid adapter shows the first two lists, and the item-click listener looks up
 * the tapped position in the module-id list to choose the target activity and the extras it
 * forwards. dealMoudule must run before the adapter is built, because the adapter is given those
 * lists.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CertificateEventAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.helper.PermissionRequest;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the student objects received from the launcher so they can be passed on unchanged to
 * whichever module screen is opened.
 */
public class MyCertificateCenterActivity extends BaseHeaderActivity {
    private ImageButton backBtn;
    private GridViewForScrollView mGridView;
    private ImageView certificateImage;
    private TextView certificateTitle, certificateSource;
    private String certificateStr,source, certificateImageStr;
    private StudentDetails mStudentDetails;
    public UserInfo.StudentInfo mStudentInfo;
    public UserInfo mUserInfo;
    private CertificateEventAdapter mEventAdapter;
    /**
     * Module id of each grid position, in the same order as vaidColumnTitle and vaidColumnBg;
     * onItemClick reads it by position, so the three lists must always be filled and cleared
     * together.
     */
    private List<Integer> engagedMoudleId;
    private List<String> vaidColumnTitle;
    private List<Integer> vaidColumnBg;
    /**
     * Whitelist of module ids this screen can open; a server module whose id is not in this array
     * gets no tile.
     */
    private Integer[] vaidMoudleId;
    private ProjectModule mProjectModule;
    /**
     * Server-supplied title per module id, used as the title extra for the 160 and 202 screens;
     * only the non-default branch of dealMoudule fills it.
     */
    private HashMap<Integer, String> titleById;
    /**
     * Drawable resource per module id, looked up when building vaidColumnBg.
     */
    private HashMap<Integer, Integer> columnBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certificate_center);
        // Makes the status bar translucent with alpha 0 and no offset view, so the layout draws
        // underneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initCertificateCenter();
        // 检查权限
        checkPermissions();
    }

    /**
     * 控件初始化
     */
    private void initCertificateCenter() {
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        Intent intent = getIntent();
        // getExtras() must be non-null here, otherwise these three lines throw before any view is
        // set up.
        mStudentDetails = (StudentDetails) intent.getExtras().get("student_details");
        mUserInfo = (UserInfo) (intent.getExtras().getSerializable("user_info"));
        mStudentInfo = (UserInfo.StudentInfo) (intent.getExtras().getSerializable("student_info"));

        certificateStr = intent.getStringExtra("certificate_title");
        source = intent.getStringExtra("certificate_source");
        certificateImageStr = intent.getStringExtra("certificate_image");
        mGridView = (GridViewForScrollView) findViewById(R.id.certificate_center_event);

        vaidColumnTitle=new ArrayList<>();
        titleById=new HashMap<>();

        vaidColumnBg=new ArrayList<>();
        columnBg=new HashMap<>();
        vaidMoudleId=new Integer[]{
                200,
                202,
                203,
                160};
        engagedMoudleId = new ArrayList<>();
        // Every id in vaidMoudleId gets a drawable here, so the whitelist filter in dealMoudule
        // never adds a null background.
        columnBg.put(200,R.drawable.icon_study_sign);
        columnBg.put(202,R.drawable.icon_study_online);
        columnBg.put(203,R.drawable.icon_study_test);
        columnBg.put(160,R.drawable.icon_study_certificate);

        certificateTitle = (TextView) findViewById(R.id.certificate_title);
        certificateTitle.setText(certificateStr);
        certificateSource = (TextView) findViewById(R.id.certificate_source);
        certificateSource.setText(source);
        certificateImage = (ImageView) findViewById(R.id.certificate_image);

        // Loads the certificate image asynchronously from the URL string, using the slide-image
        // display options.
        ImageLoader.getInstance().displayImage(certificateImageStr, certificateImage, ImageLoaderProperty.setSlideImageProperty(), new AnimateFirstDisplayListener());

        // Must run before the adapter is created, because the adapter receives vaidColumnTitle and
        // vaidColumnBg as built here.
        dealMoudule();

        // The adapter gets only titles and backgrounds; the module ids stay in this activity for
        // click handling.
        mEventAdapter = new CertificateEventAdapter(this, vaidColumnTitle,vaidColumnBg);
        mGridView.setAdapter(mEventAdapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
        backBtn = (ImageButton) findViewById(R.id.certificate_center_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

    }
    /**
     * 处理模块
     */
    public void dealMoudule(){
        // Reads the module configuration from the application again on each call and clears the
        // three parallel lists first, so a repeated call does not append duplicates; titleById is
        // not cleared, but its entries are overwritten by id.
        mProjectModule=mMyApplication.getProjectModule();
        vaidColumnTitle.clear();
        vaidColumnBg.clear();
        engagedMoudleId.clear();
        // An empty server list falls back to the four whitelisted modules in the fixed order 200,
        // 202, 203, 160 with built-in titles; titleById stays empty in this branch.
        if(mProjectModule.getZs_online_study().size()==0){
            //默认模块
            vaidColumnTitle.add("面授签到");
            vaidColumnTitle.add("在线学习");
            vaidColumnTitle.add("在线考试");
            vaidColumnTitle.add("证书管理");

            vaidColumnBg.add(columnBg.get(200));
            vaidColumnBg.add(columnBg.get(202));
            vaidColumnBg.add(columnBg.get(203));
            vaidColumnBg.add(columnBg.get(160));

            engagedMoudleId.add(200);
            engagedMoudleId.add(202);
            engagedMoudleId.add(203);
            engagedMoudleId.add(160);
            return;
        }
        // Keeps the server's order and skips ids outside the whitelist. For example, server ids
        // [203, 150, 200] give two tiles: position 0 maps to 203 and position 1 to 200. A repeated
        // whitelisted id adds another tile.
        for (int i = 0; i < mProjectModule.getZs_online_study().size(); i++) {
            ProjectModule.ProjectModuleInfo mProjectModuleInfo =mProjectModule.getZs_online_study().get(i);
            //页面取数据的模块
            if(Arrays.asList(vaidMoudleId).contains(mProjectModuleInfo.getIm_id())){
                vaidColumnTitle.add(mProjectModuleInfo.getIm_title());
                titleById.put(mProjectModuleInfo.getIm_id(),mProjectModuleInfo.getIm_title());
                vaidColumnBg.add(columnBg.get(mProjectModuleInfo.getIm_id()));

                engagedMoudleId.add(mProjectModuleInfo.getIm_id());
            }
        }
    }
    /**
     * 模块点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            // Grid position indexes engagedMoudleId directly; this works only because that list is
            // aligned with the adapter's title list.
            int moudleId=engagedMoudleId.get(arg2);

            //点击之后直接进入对应界面
            switch (moudleId){
                case 160: //证书管理
                    bundle.putSerializable("student_details",mStudentDetails);

                    intent.putExtra("title", titleById.get(160));
                    intent.putExtras(bundle);
                    intent.setClass(MyCertificateCenterActivity.this, CertificateOperateActivity.class);
                    startActivity(intent);
                    break;
                case 203: //在线考试
                    bundle.putSerializable("student_details",mStudentDetails);
                    intent.setClass(MyCertificateCenterActivity.this, OnlineExamActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 202: //在线学习
                    bundle.putSerializable("student_details",mStudentDetails);
                    bundle.putSerializable("user_info",mUserInfo);
                    bundle.putSerializable("student_info",mStudentInfo);
                    // Requires getExamDO() to be non-null; the exam's subject id becomes the
                    // object id, sent with object type 1.
                    intent.putExtra("object_id", mStudentDetails.getExamDO().getSubjectId());
                    intent.putExtra("object_type", 1);
                    intent.putExtra("title", titleById.get(202));
                    intent.putExtras(bundle);
                    intent.setClass(MyCertificateCenterActivity.this, MyOrderActivity.class);
                    startActivity(intent);
                    break;
                case 200: //面授签到
                    // If the permission-explanation helper returns true, the click ends here and
                    // the schedule screen is not opened; the location permission group is what it
                    // is asked about.
                    if (PermissExplainUtils.showPermissExplain(MyCertificateCenterActivity.this,
                            getResources().getString(R.string.permission_explain3),
                            new String[][]{Permission.Group.LOCATION})){return;}
                    bundle.putSerializable("student_details",mStudentDetails);
                    intent.setClass(MyCertificateCenterActivity.this, ClassScheduleActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                // Other ids are ignored; dealMoudule only ever produces the four handled here.
                default:
                    break;
            }
        }
    };
    /**
     * 控件点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.certificate_center_back_btn:
                    // Only the back button is bound to this listener, so finishing returns to the
                    // previous screen.
                    finish();
                    break;
            }
        }
    };

    /*********************检查权限**************************/
    private PermissionRequest mPermissionRequest;
    /**
     * 检查所需权限
     */
    private void checkPermissions() {
        // 构造权限请求对象
        mPermissionRequest = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSucceed(List<String> grantedPermissions) {

            }

            @Override
            public void onFailed(List<String> deniedPermissions) {

            }

            @Override
            public void onComeback(List<String> lackPermissions) {

            }
        });
    }
}
