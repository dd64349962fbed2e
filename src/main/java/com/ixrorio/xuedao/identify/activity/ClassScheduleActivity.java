/*
 * Shows a student's classes for a day picked on a week calendar and lets them sign in to a class
 * with their current map location, optionally after a face check. Picking a date runs two requests
 * in sequence: a switch request sets needVeriface, and when it finishes, whether or not it
 * succeeded, the schedule request fills mCurriculumList and builds the list adapter. After the
 * first schedule load, the map is given this activity as its location source, which starts the
 * AMap location client. Its fixes update longitude, latitude and mAMapLocation and are
 * reverse-geocoded into the address shown on screen and in the sign-in dialog. Signing in goes
 * through signinAffirm, which remembers the chosen row in classIndex and classScheduleId, and the
 * dialog's button posts those with the latest coordinates. Separate prompts ask the user to turn
 * on location and Wi-Fi and open the system settings for them.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.necer.ncalendar.calendar.WeekCalendar;
import com.necer.ncalendar.listener.OnWeekCalendarChangedListener;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ClassScheduleAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.ClassSchedule;
import com.ixrorio.xuedao.identify.domain.Curriculum;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.WifiSwitch;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.AliVeriLiveLisenter;
import com.ixrorio.xuedao.identify.utils.GpsUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 课程表
 */
public class ClassScheduleActivity extends BaseActivity implements AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener,
        LocationSource, AMapLocationListener, WifiSwitch.WifiSwitch_Interface, WifiSwitch.GpsSwitch_Interface {
    /**
     * Used once, at setup, to name today's weekday in the header.
     */
    private Calendar calendar;
    private LinearLayout mapLayout;
    private LinearLayout locationLayout;
    private RelativeLayout mListViewLayout;
    /**
     * Cleared when the date changes; the adapter is built over mCurriculumList instead.
     */
    private List<ClassSchedule> mClassSchedule;
    private WeekCalendar weekCalendar;
    private ClassScheduleAdapter mClassScheduleAdapter;
    private TextView todayDate;
    /**
     * The selected day as year-month-day without zero padding, built in onWeekCalendarChanged and
     * reused by the reload button.
     */
    private String times;
    private Curriculum mCurriculum;
    /**
     * Rows shown by the adapter; refilled in place on each schedule load, and classIndex indexes
     * into it.
     */
    private List<Curriculum.CurriculumList> mCurriculumList;
    private ListView mListView;
    private ImageView backBtn;
    private StudentDetailsInfo mStudentDetailsInfo;
    private UserInfo mUserInfo;
    private TextView remindWords;
    private TextView remindWords2;
    /**
     * Progress dialog for sign-in and relocation; mDialog2 is the one for loading the schedule,
     * and showMyView closes it.
     */
    private Dialog mDialog;
    private Dialog mDialog2;
    private ProjectModule mProjectModule;
    private ImageView progressBar;
    private ImageView progressBar2;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable2;
    private MapView mapView;
    private MyLocationStyle myLocationStyle;
    private GeocodeSearch geocoderSearch;
    private String address;
    /**
     * Last coordinates from either location callback; they stay 0.0 until a fix arrives, and
     * postSignin sends them.
     */
    private double longitude;
    private double latitude;
    private AMap aMap;
    private TextView resetLocation;
    private TextView accuracy;
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    /**
     * Last successful fix from the location client, read for the accuracy text; null until the
     * first one.
     */
    private AMapLocation mAMapLocation;
    private MaterialDialog mVerifaceMaterialDialog;
    private MaterialDialog mWifiMaterialDialog;
    private MaterialDialog mGPSMaterialDialog;
    private TextView locationAddress;
    private WifiSwitch mWifiSwitch;
    /**
     * True between startLocation and the next client callback, so only a user-started relocation
     * closes mDialog.
     */
    private boolean isLocating;
    public int mukeType;
    private String majorCode;
    private MaterialDialog mAffirmMaterialDialog;
    private SharedPreferences mShared;
    /**
     * Set true when the switch request returns rlsbSwitch 1; nothing in this class sets it back to
     * false, so it holds for later dates too.
     */
    private boolean needVeriface;
    /**
     * Row position and schedule id of the class being signed in, stored by signinAffirm or
     * startVeriface and read by the dialog buttons and the face-check callbacks.
     */
    private int classIndex;
    private int classScheduleId;
    private TextView affirmAddress;
    /**
     * 1 when location is on and 2 when off, set at startup and by gpsSwitchState; wifiOpen follows
     * the same scheme and stays 0 when Wi-Fi was neither enabled nor disabled at startup.
     */
    public int gpsOpen;
    public int wifiOpen;
    private WifiManager wifiManager;
    /**
     * True when any face-check entry of the project module has id 191; it chooses the in-process
     * live check over the separate face activities.
     */
    private boolean needAliLiveCheck;
    private LatLonPoint latLonPoint;
    private String studentIdcard;
    /**
     * False until the first location callback; while false, a finished schedule load hands the map
     * its location source instead of showing the views directly.
     */
    private boolean isFirstLoad;
    private String subjeCode;
    /**
     * Action from the last face-check classification of type 9; 1 picks the detect activity, any
     * other value the liveness one.
     */
    private int verifaceAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);
        mapView = (MapView) findViewById(R.id.signin_map);
        // The map view needs onCreate with the saved state before initClassSchedule reads its map.
        mapView.onCreate(savedInstanceState);
        // Runs before the project module lookup below, since it is what assigns mMyApplication.
        initClassSchedule();//初始化班级信息
        // With location off, the flag becomes 2 and a non-cancelable prompt is shown whose buttons
        // go through mOnClickListener; this is the only place the GPS dialog is built.
        if (!GpsUtil.isOPen(this)) {
            gpsOpen = 2;
            mGPSMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_open_gps, false)
                    .cancelable(false)
                    .backgroundColor(Color.parseColor("#00ffffff"))
                    .build();
            View mView = mGPSMaterialDialog.getCustomView();
            TextView cancelTv = (TextView) mView.findViewById(R.id.cancel_gps_btn);
            TextView okTv = (TextView) mView.findViewById(R.id.setting_gps_btn);
            cancelTv.setOnClickListener(mOnClickListener);
            okTv.setOnClickListener(mOnClickListener);
            mGPSMaterialDialog.show();
        } else {
            gpsOpen = 1;
        }

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only the fully disabled state prompts; while Wi-Fi is enabling or disabling neither
        // branch runs, so wifiOpen stays 0 and no Wi-Fi dialog exists yet.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            wifiOpen = 2;
            mWifiMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_open_wifi, false)
                    .cancelable(false)
                    .backgroundColor(Color.parseColor("#00ffffff"))
                    .build();
            View mView = mWifiMaterialDialog.getCustomView();
            TextView cancelTv = (TextView) mView.findViewById(R.id.cancel_btn);
            TextView okTv = (TextView) mView.findViewById(R.id.setting_wifi_btn);
            cancelTv.setOnClickListener(mOnClickListener);
            okTv.setOnClickListener(mOnClickListener);
            mWifiMaterialDialog.show();
        } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            wifiOpen = 1;
        }

        // Registers this activity for both switch callbacks, wifiSwitchState and gpsSwitchState.
        mWifiSwitch = new WifiSwitch(this, this, this);
        mProjectModule = mMyApplication.getProjectModule();
        // Scans every entry; a single match is enough to turn the flag on.
        for (int i = 0; i < mProjectModule.getFace_check().size(); i++) {
            if (mProjectModule.getFace_check().get(i).getIm_id() == 191) {
                needAliLiveCheck = true;
            }
        }

        // Later matches overwrite earlier ones, so the last type 9 entry decides verifaceAction;
        // with no match it keeps 0.
        for (int i = 0; i < mProjectModule.getVeriface_classify().size(); i++) {
            if (mProjectModule.getVeriface_classify().get(i).getVeriface_type() == 9) {
                verifaceAction = mProjectModule.getVeriface_classify().get(i).getVeriface_action();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code of 32 from any request reopens the sign-in dialog for the class stored in
        // classIndex and classScheduleId.
        switch (resultCode) {
            case 32:
                signinAffirm(classIndex,classScheduleId);
                break;
        }
        // Back from the location (1110) or Wi-Fi (1111) settings, a setting still off is asked
        // for again.
        if (requestCode == 1110 && !GpsUtil.isOPen(this)) {
            // Request 1110 is started only from the GPS prompt's button, so that dialog exists
            // here.
            mGPSMaterialDialog.show();
        } else if (requestCode == 1111 && wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            mWifiMaterialDialog.show();
        }
    }
    //初始化班级信息
    private void initClassSchedule() {
        Intent intent = getIntent();
        mMyApplication = (MyApplication) getApplication();
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        // userId and collegeType go into the sign-in URL; userId keeps its prior value when no
        // user is logged in.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        mUserInfo = (UserInfo) intent.getExtras().getSerializable("user_info");
        collegeType = mMyApplication.getCollegeType();

        mCurriculumList = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.class_schedule_list);
        mListViewLayout = (RelativeLayout) findViewById(R.id.class_schedule_list_layout);
        mClassSchedule = new ArrayList<>();

        mParentLayout = (RelativeLayout) findViewById(R.id.class_schedule_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        backBtn = (ImageView) findViewById(R.id.class_schedule_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        locationAddress = (TextView) findViewById(R.id.location_address);
        // The map is taken once from the view. The style below refreshes the location dot every
        // 5000 ms, hides the accuracy circle with fully transparent stroke and fill, and the
        // camera zooms to level 19.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.showIndoorMap(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Each progress dialog's text, spinner image and frame animation are looked up once here
        // and reused by every request.
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        mDialog2 = CustomProgressDialog.createDialogType5(this);
        remindWords2 = (TextView) mDialog2.findViewById(R.id.progress_dialog_type2_content);
        progressBar2 = (ImageView) mDialog2.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable2 = (AnimationDrawable) progressBar2.getBackground();
        resetLocation = (TextView) findViewById(R.id.reset_location);
        resetLocation.setOnClickListener(mOnClickListener);
        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        mapLayout = (LinearLayout) findViewById(R.id.map_layout);


        calendar = Calendar.getInstance();
        todayDate = (TextView) findViewById(R.id.today_date);
        todayDate.setText(TimeUtil.getTime9(System.currentTimeMillis()) + " "
                + TimeUtil.getWeek(calendar));
        // Student data from the permission preferences; missing keys fall back to empty strings
        // and 0, and the stored long type is narrowed to int.
        mShared = getSharedPreferences("permission", Context.MODE_PRIVATE);
        studentIdcard = mShared.getString("student_id_card", "");
        majorCode = mShared.getString("user_major_code", "");
        mukeType = (int) mShared.getLong("student_type", 0);
        weekCalendar = (WeekCalendar) findViewById(R.id.weekCalendar);
        // Date changes drive every schedule load through getTimeLimit.
        weekCalendar.setOnWeekCalendarChangedListener(mOnWeekCalendarChangedListener);
        weekCalendar.addOnPageChangeListener(mOnPageChangeListener);
    }
    //请求班级信息
    public void requestClassSchedule(String times) {
        // The URL takes the fzdwId, subject id and student id from the student details held by the
        // application; the query asks for the given day with dateSort 1.
        String mUrl = String.format(RequestUrl.SUPER_SCHEDULE, mStudentDetailsInfo.getFzdwId(), mStudentDetailsInfo.getSubjectId(),
                mStudentDetailsInfo.getId());

        Map<String, String> map = new HashMap<>();
        map.put("dateSort", "1");
        map.put("arrangeDate", times);
        XUtil.Get(mUrl, map, new MyCallBack(ClassScheduleActivity.this, mParentLayout, false, true, mUnusualView, "课程") {
            @Override
            public void onStarted() {
                super.onStarted();
                // Reuses the loading dialog already opened by getTimeLimit; it stays open until
                // showMyView closes it.
                mDialog2.show();
                remindWords2.setText("正在加载课程");
                progressBar2.setVisibility(View.VISIBLE);
                animationDrawable2.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The previous rows are replaced in place, so a classIndex stored before the
                // reload now points into the new list.
                mCurriculum = new Gson().fromJson(result, Curriculum.class);
                mCurriculumList.clear();
                mCurriculumList.addAll(mCurriculum.getArrangeCourceList());
                // An empty day shows the empty view with a no-classes message and makes it
                // non-clickable; with rows, the view stays hidden as getTimeLimit left it.
                if (mCurriculumList.size() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无上课安排");
                    mUnusualView.setClickable(false);
                }
                // The adapter is rebuilt on each load so it picks up the current needVeriface,
                // which getTimeLimit settles before this request starts.
                mClassScheduleAdapter = new ClassScheduleAdapter(ClassScheduleActivity.this, mCurriculumList,needVeriface);
                mListView.setAdapter(mClassScheduleAdapter);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Wires the retry button to rerun the whole getTimeLimit chain for the current
                // date.
                reload.setOnClickListener(mOnClickListener);
                // Before any fix, enabling my-location makes the map call activate, and the first
                // client callback then shows the views; after that, the views are shown right
                // away.
                if (!isFirstLoad) {
                    aMap.setLocationSource(ClassScheduleActivity.this);//设置定位监听
                    aMap.setMyLocationEnabled(true);
                } else {
                    showMyView();
                }
            }
        });
    }

    private void getTimeLimit(String times){
        // Asks for the face-check switch of the student's fzdwId; the times argument is only
        // passed on to the schedule request.
        String mUrl2 = String.format(RequestUrl.TIME_LIMIT, mStudentDetailsInfo.getFzdwId());
        XUtil.Get(mUrl2, null, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog2.show();
                remindWords2.setText("正在加载课程");
                progressBar2.setVisibility(View.VISIBLE);
                animationDrawable2.start();
                // Hides the empty view left by a previous day before the new load.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing error is ignored and leaves needVeriface as it was; a body
                // without an integer rlsbSwitch throws JSONException, which is only logged.
                if (result.contains("error")) {
                    return;
                }
                try {
                    if (new JSONObject(result).getInt("rlsbSwitch")== 1) {
                        needVeriface = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success, error or cancel alike, so the schedule loads with
                // needVeriface as it stands.
                requestClassSchedule(times);
            }
        });
    }
    //点击监听
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Handles the activity's own buttons and those inside the GPS, Wi-Fi, sign-in and
            // face-check dialogs, which are all given this listener.
            switch (view.getId()) {
                case R.id.class_schedule_back_btn: {
                    finish();
                }
                break;
                case R.id.reset_location: {
                    startLocation();
                }
                break;
                case R.id.signin_btn: {
                    // The sign-in dialog closes before postSignin opens its progress dialog; the
                    // row and id come from signinAffirm.
                    mAffirmMaterialDialog.dismiss();
                    postSignin(classIndex,classScheduleId);
                }
                break;
                case R.id.signin_close:
                    mAffirmMaterialDialog.dismiss();
                    break;
                case R.id.reset_location_affirm:
                    // Relocates from inside the sign-in dialog; the callbacks then refresh its
                    // address and accuracy texts.
                    startLocation();
                    break;
                case R.id.reload:
                    getTimeLimit(times);
                    break;
                case R.id.veriface_btn:
                    mVerifaceMaterialDialog.dismiss();
                    // Without the live check, a face activity is started with identify type 9 and
                    // the id and name of the row at classIndex in mCurriculumList; with it,
                    // success comes back through mAliVeriLiveLisenter.
                    if (!needAliLiveCheck) {
                        Intent intent = new Intent();
                        intent.putExtra("identify_type", 9);
                        intent.putExtra("object_id",mCurriculumList.get(classIndex) .getId());
                        intent.putExtra("object_name", mCurriculumList.get(classIndex).getCurriculumName());
                        if (verifaceAction == 1) {
                            intent.setClass(ClassScheduleActivity.this, BdFaceDetectActivity.class);
                        } else {
                            intent.setClass(ClassScheduleActivity.this, BdFaceLivenessActivity.class);
                        }
                        // Request code 120; onActivityResult looks only at the result code for
                        // this request.
                        startActivityForResult(intent, 120);
                    } else {
                        // Constructed directly rather than started as an activity, with the
                        // logged-in user's id and image.
                        AliFaceCheckActivity  mAliFaceCheckActivity = new AliFaceCheckActivity(ClassScheduleActivity.this, mAliVeriLiveLisenter,
                                mMyApplication.getUserInfo().getUser_id(), mMyApplication.getUserInfo().getUser_image());
                        mAliFaceCheckActivity.requestLiveCheck();
                        Toast.makeText(ClassScheduleActivity.this, "正在进入人脸识别", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.veriface_cancel_btn:
                    mVerifaceMaterialDialog.dismiss();
                    break;

                case R.id.cancel_btn:
                    mWifiMaterialDialog.dismiss();
                    break;
                case R.id.setting_wifi_btn:
                    // Opens the settings first; if Wi-Fi is still off on return, onActivityResult
                    // shows this dialog again.
                    goWIFIMainager();
                    mWifiMaterialDialog.dismiss();
                    break;
                case R.id.cancel_gps_btn:
                    mGPSMaterialDialog.dismiss();
                    break;
                case R.id.setting_gps_btn:
                    goGPSMainager();
                    mGPSMaterialDialog.dismiss();
                    break;
            }
        }
    };
    //滑动日历监听
    private OnWeekCalendarChangedListener mOnWeekCalendarChangedListener = new OnWeekCalendarChangedListener() {
        @Override
        public void onWeekCalendarChanged(LocalDate localDate) {
            // Builds the date without zero padding, so month 3 and day 5 end in -3-5; this string
            // is sent as arrangeDate.
            times = localDate.getYear() + "-" + localDate.getMonthOfYear() + "-" + localDate.getDayOfMonth();
            // The adapter exists only after a first schedule load, so the refresh is skipped
            // before then.
            if (mClassScheduleAdapter != null) {
                mClassSchedule.clear();
                mClassScheduleAdapter.notifyDataSetChanged();
            }
            // Every date change restarts the chain: switch request, then schedule request.
            getTimeLimit(times);
        }
    };
    //日历翻页监听
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    //签到
    public void postSignin(final int position, int scId) {
        // The query carries the logged-in user id and collegeType; the body carries the schedule
        // id, the latest coordinates, a fixed project_classify of 1 and the student's id and name.
        String mUrl = String.format("https://www.campus.example/api/user_sign/user_sign.php?user_id=%s&project_type=%s",
                userId, collegeType);
        Map<String, Object> map = new HashMap<>();
        map.put("sc_id", scId);
        // These hold whatever the last callback stored, so a sign-in before any fix sends 0.0 for
        // both.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("project_classify", 1);
        map.put("student_id", mStudentDetailsInfo.getId());
        map.put("student_name", mStudentDetailsInfo.getUserName());
        XUtil.Post(mUrl, map, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在签到，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // For a body containing error:, the text after the first six characters is shown,
                // the length of that prefix, so error:closed shows closed. A SUCCESS body marks
                // the row at position with status 1 and redraws; anything else gives a generic
                // failure message.
                if (result.contains("error:")) {
                    Toast.makeText(ClassScheduleActivity.this, result.substring(6), Toast.LENGTH_LONG).show();
                } else if (result.contains("SUCCESS")) {
                    Toast.makeText(ClassScheduleActivity.this, "签到成功", Toast.LENGTH_LONG).show();
                    mCurriculumList.get(position).setStatus(1);
                    mClassScheduleAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ClassScheduleActivity.this, "签到失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                Toast.makeText(ClassScheduleActivity.this, "签到失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the progress dialog on every outcome.
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the map view, as the AMap MapView requires.
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also releases the location client if activate created it and deactivate has not already
        // dropped it.
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    //系统定位监听
    @Override
    public void onMyLocationChange(Location location) {
        // Stores the map's own fix and asks for its address within a radius of 30; the answer
        // arrives in onRegeocodeSearched. Unlike onLocationChanged, this does not update
        // mAMapLocation.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            latLonPoint = new LatLonPoint(latitude, longitude);
            RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(latLonPoint, 30, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(mRegeocodeQuery);
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
        }
    }
    //系统定位解析地址监听
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Reverse-geocode results from both location paths arrive here.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // The null check above has already passed, so this branch is taken only for an
                // empty address.
                if ((regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) ||
                        (regeocodeResult.getRegeocodeAddress().getFormatAddress().length() == 0)) {
                    locationAddress.setText("当前定位失败，请点击权限设置或在手机设置中检查是否开启位置定位权限以及网络是否正常");
                } else {
                    locationAddress.setText("当前定位：" + address + "附近");
                    // affirmAddress is null until the first sign-in dialog is built, and
                    // afterwards points at the last one built even after it is closed.
                    if(affirmAddress!=null){
                        affirmAddress.setText("当前定位地址：" + address + "附近");
                        // Accuracy comes from mAMapLocation, the last client fix, not from the fix
                        // that was just geocoded.
                        accuracy.setText("当前定位精度：" + mAMapLocation.getAccuracy() + "米");
                    }
                    Log.e("ffff", address + "附近" + mAMapLocation.getLocationType() + " " + mAMapLocation.getLocationQualityReport().isWifiAble() +
                            mAMapLocation.getAccuracy() + mAMapLocation.getLocationQualityReport().getNetworkType()
                    );
                }
            }
        } else {
            // Any non-success code is shown with its number on screen and, once built, in the
            // sign-in dialog.
            locationAddress.setText("解析地址失败,（错误码：" + rCode + "）");
            if(affirmAddress!=null){
                affirmAddress.setText("解析地址失败,（错误码：" + rCode + "）");
                accuracy.setText("当前定位精度：--");
            }
        }
    }

    //地图定位监听
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map after setLocationSource and setMyLocationEnabled(true); the listener
        // it hands over is what draws each fix on the map.
        mOnLocationChangedListener = onLocationChangedListener;
        // The client is built and started only once; a repeat call only swaps the listener. Its
        // options are highest accuracy, no cached fixes and the sign-in purpose, and its fixes
        // arrive in onLocationChanged.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);//设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高德定位精度最高
            mLocationOption.setLocationCacheEnable(false);
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//设置高德定位为签到模式
            mLocationClient.setLocationOption(mLocationOption);//设置定位参数
            mLocationClient.startLocation();//启动定位
        }
    }
    //停止定位
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged skip its fix handling. The client is
        // stopped, destroyed and dropped, so a later activate builds a fresh one, and the Wi-Fi
        // and GPS switch is released too.
        mOnLocationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        mWifiSwitch.onDestroy();
    }
    //地图定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are used only while the map's listener is set; error code 0 means success.
        if (mOnLocationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mAMapLocation = aMapLocation;
                mOnLocationChangedListener.onLocationChanged(aMapLocation);
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                latLonPoint = new LatLonPoint(latitude, longitude);//定位成功后获取经纬度
                // Reverse-geocodes with radius 20, narrower than the 30 used for the map's own
                // fix.
                RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(latLonPoint, 20, GeocodeSearch.AMAP);//设置解析经纬度的范围
                geocoderSearch.getFromLocationAsyn(mRegeocodeQuery);//解析经纬度获取到的定位位置信息
                Toast.makeText(ClassScheduleActivity.this, "定位完成", Toast.LENGTH_SHORT).show();
            } else {
                // A failure shows its code on screen and asks for a retry in the sign-in dialog,
                // if one has been built.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                locationAddress.setText("定位失败，（错误码：" + aMapLocation.getErrorCode() + "）");
                if (affirmAddress != null) {
                    affirmAddress.setText("当前定位失败,请尝试重新定位");
                    accuracy.setText("当前定位精度：--");
                }
            }
        }

        // Runs on the first callback of any kind, even a failed one or one without a map listener,
        // so the views appear either way; isFirstLoad then stays true for the rest of the
        // activity.
        if (!isFirstLoad) {
            showMyView();
            isFirstLoad = true;
        }

        // The progress dialog from startLocation closes on the next callback, whether or not the
        // fix succeeded.
        if (isLocating) {
            mDialog.dismiss();
            animationDrawable.stop();
            isLocating = false;
        }
    }
    //地图重新定位
    public void startLocation() {
        // Needs the client built by activate. It shows the progress dialog, marks isLocating and
        // asks the client for a new fix, whose callback closes the dialog.
        mDialog.show();
        remindWords.setText("正在定位，请稍后...");
        progressBar.setVisibility(View.VISIBLE);
        animationDrawable.start();
        isLocating = true;
        mLocationClient.startLocation();
    }

    private void showMyView() {
        // Closes the schedule loading dialog and makes the list, location text and map visible;
        // called on the first location callback and after later schedule loads.
        mDialog2.dismiss();
        animationDrawable2.stop();
        mListViewLayout.setVisibility(View.VISIBLE);
        locationLayout.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
    }
    //显示签到提示界面
    public void signinAffirm(final int position, int scId) {
        // Remembers the row and id for the sign-in button, then builds a new non-cancelable dialog
        // on every call.
        classIndex = position;
        classScheduleId = scId;
        mAffirmMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_signin_affirm, false)
                .cancelable(false)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .build();
        View mView = mAffirmMaterialDialog.getCustomView();
        TextView resetlocation = (TextView) mView.findViewById(R.id.reset_location_affirm);
        TextView signinBtn = (TextView) mView.findViewById(R.id.signin_btn);
        ImageButton signinClose = (ImageButton) mView.findViewById(R.id.signin_close);
        TextView finishTv = (TextView)mView.findViewById(R.id.veriface_finish);
        // The face-check finished note is made visible only when needVeriface is set.
        if (needVeriface) {
            finishTv.setVisibility(View.VISIBLE);
        }
        signinClose.setOnClickListener(mOnClickListener);
        // These become the targets of later geocode and location updates.
        affirmAddress = (TextView) mView.findViewById(R.id.location_address_affirm);
        accuracy = (TextView) mView.findViewById(R.id.location_accuracy_affirm);
        resetlocation.setOnClickListener(mOnClickListener);
        signinBtn.setOnClickListener(mOnClickListener);

        // Shows the last geocoded address right away; startLocation below then fetches a fresh fix
        // whose callbacks rewrite these texts.
        affirmAddress.setText("当前定位地址：" + address + "附近");
        // This reads the last successful client fix, and shows no value before one exists.
        accuracy.setText(mAMapLocation != null ? "当前定位精度：" + mAMapLocation.getAccuracy() + "米" : "当前定位精度：--");
        mAffirmMaterialDialog.show();
        startLocation();
    }

    public void startVeriface(int position, int scId) {
        // Stores the row and id as signinAffirm does; the dialog's confirm and cancel buttons are
        // handled in mOnClickListener under veriface_btn and veriface_cancel_btn.
        classIndex = position;
        classScheduleId = scId;
        mVerifaceMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_signin_veriface, false)
                .cancelable(false)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .build();
        View mView = mVerifaceMaterialDialog.getCustomView();
        TextView resetlocation = (TextView) mView.findViewById(R.id.veriface_btn);
        TextView signinBtn = (TextView) mView.findViewById(R.id.veriface_cancel_btn);
        resetlocation.setOnClickListener(mOnClickListener);
        signinBtn.setOnClickListener(mOnClickListener);
        mVerifaceMaterialDialog.show();
    }

    @Override
    public void wifiSwitchState(int wifiState) {
        // State 3 sets wifiOpen to 2 and shows the Wi-Fi prompt unless one is already on screen,
        // building a new dialog each time. State 1 only records 1 and leaves any open prompt
        // alone; other states are ignored.
        switch (wifiState) {
            case 3:
                if (mWifiMaterialDialog == null) {
                    wifiOpen = 2;
                    mWifiMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_open_wifi, false)
                            .cancelable(false)
                            .backgroundColor(Color.parseColor("#00ffffff"))
                            .build();
                    View mView = mWifiMaterialDialog.getCustomView();
                    TextView cancelTv = (TextView) mView.findViewById(R.id.cancel_btn);
                    TextView okTv = (TextView) mView.findViewById(R.id.setting_wifi_btn);
                    cancelTv.setOnClickListener(mOnClickListener);
                    okTv.setOnClickListener(mOnClickListener);
                    mWifiMaterialDialog.show();
                } else if (!mWifiMaterialDialog.isShowing()) {
                    wifiOpen = 2;
                    mWifiMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_open_wifi, false)
                            .cancelable(false)
                            .backgroundColor(Color.parseColor("#00ffffff"))
                            .build();
                    View mView = mWifiMaterialDialog.getCustomView();
                    TextView cancelTv = (TextView) mView.findViewById(R.id.cancel_btn);
                    TextView okTv = (TextView) mView.findViewById(R.id.setting_wifi_btn);
                    cancelTv.setOnClickListener(mOnClickListener);
                    okTv.setOnClickListener(mOnClickListener);
                    mWifiMaterialDialog.show();
                }
                break;
            case 1:
                wifiOpen = 1;
                break;
        }
    }

    @Override
    public void gpsSwitchState(int state) {

        // Records 1 or 2 in gpsOpen; unlike the Wi-Fi callback, it never shows the location
        // prompt.
        switch (state) {
            case 2:
                gpsOpen = 2;
                break;
            case 1:
                gpsOpen = 1;
                break;
            default:
                break;
        }
    }

    private void goGPSMainager() {
        // Opens the system location settings with request 1110, which onActivityResult checks on
        // return; if starting it throws, falls back to this app's details page.
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1110);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    private void goWIFIMainager() {
        // Same pattern for Wi-Fi settings, with request 1111 and the same fallback.
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, 1111);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    private void goIntentSetting() {
        // Opens this package's details page without a result, so onActivityResult does not recheck
        // the settings after it; a failure is only logged.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        try {
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reverse geocoding is requested in this class, so this forward-geocoding callback does
     * nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * Success of the in-process live check reopens the sign-in dialog for the stored row; cancel,
     * error and failure leave the user on the schedule with no message.
     */
    private AliVeriLiveLisenter mAliVeriLiveLisenter = new AliVeriLiveLisenter() {
        @Override
        public void onVeriLiveSuccess() {
            signinAffirm(classIndex,classScheduleId);

        }

        @Override
        public void onVeriLiveCancel() {

        }

        @Override
        public void onGetVeriError() {
        }

        @Override
        public void onVeriLiveFailure() {
        }
    };
}
