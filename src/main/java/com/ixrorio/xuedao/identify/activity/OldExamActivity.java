/*
 * Lists past exam papers for one subject, filtered by year, and opens a chosen paper either to
 * practise or to view its report. initOldExam reads the subject and flags from the launching
 * intent, builds the year popup and registers UpdateReceiver. onCreate then calls requestOldExam
 * with an empty year, meaning no year filter. Each successful response replaces the rows in
 * mHandBookListInfo, which HandBookAdapter shares. A row click may first go through PowerManager,
 * whose listener reuses the saved choosePosition, and enterLearn picks the target screen from the
 * row's exam_result_id. An exam_update or finish_activity broadcast refetches with the current
 * year.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.HandBookAdapter;
import com.ixrorio.xuedao.identify.adapter.OldExamYearAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.xuedao.identify.domain.HandBook;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class OldExamActivity extends BaseActivity {

    private ListView mListView;
    private HandBookAdapter mHandBookAdapter;
    private HandBook mHandBook;
    /**
     * Rows that HandBookAdapter shows. The adapter holds this same list object, so changes are
     * made in place and followed by notifyDataSetChanged.
     */
    private List<HandBook.HandBookListInfo> mHandBookListInfo;
    private int subjectId;
    private CustomPopup mCustomPopup;
    private ListView mYearListView;
    private OldExamYearAdapter mOldExamYearAdapter;
    /**
     * Year choices for the popup. Index 0 is the empty string, which requests every year and is
     * labelled as all years.
     */
    private List<String> year;
    private TextView filtrate;
    public View grayLayout;
    /**
     * An empty string means no year filter; the value goes straight into search_year.
     */
    private String currentYear; //选择年份
    private TextView examNum;
    private int isPay;
    private int isFree;
    private boolean isNeedVerify;
    private ImageButton backBtn;
    private UpdateReceiver mReceiver;
    public UserInfo mUserInfo;
    /**
     * When true, the paid-item power check is skipped and user_study_type is added to the request.
     */
    private boolean isMyCourse;
    /**
     * Row tapped last, kept so that powerLisenter can open it once access is granted.
     */
    private int choosePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_exam);
        initOldExam();
        requestOldExam(currentYear);
    }

    private void initOldExam() {
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();
        userStudyType = mMyApplication.getUserStudyType();
        Intent intent = getIntent();
        // user_info is read only when the intent carries extras.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUserInfo = (UserInfo) bundle.getSerializable("user_info");
        }

        // Missing extras default to 0 or false.
        subjectId = intent.getIntExtra("subject_id", 0);
        isPay = intent.getIntExtra("is_pay", 0);
        isFree = intent.getIntExtra("is_free", 0);
        isNeedVerify = intent.getBooleanExtra("is_need_verify", false);
        isMyCourse = intent.getBooleanExtra("is_my_course", false);
        currentYear = "";
        year = new ArrayList<>();
        year.add("");
        year.add("2020");
        year.add("2019");
        year.add("2018");
        year.add("2017");
        year.add("2016");
        year.add("2015");
        year.add("2014");
        year.add("2013");
        year.add("2012");
        mListView = (ListView) findViewById(R.id.old_exam_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mHandBookListInfo = new ArrayList<>();
        // currentPage stays 1 in this screen, so one page of up to 100 papers is requested.
        currentPage = 1;
        perSize = 100;
        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = (RelativeLayout) findViewById(R.id.old_exam_patent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        // The empty view doubles as a retry button. Its clickable flag is set for each outcome in
        // the request callback.
        mUnusualView.setOnClickListener(mOnClickListener);
        View popupView = View.inflate(this, R.layout.popup_old_exam_year, null);
        // The popup spans the screen width, wraps its height and holds the year list.
        mCustomPopup = new CustomPopup(this, popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mYearListView = (ListView) popupView.findViewById(R.id.old_exam_year_list);
        mYearListView.setOnItemClickListener(mYearOnItemClickListener);
        mOldExamYearAdapter = new OldExamYearAdapter(this, year);
        mYearListView.setAdapter(mOldExamYearAdapter);
        filtrate = (TextView) findViewById(R.id.filtrate);
        filtrate.setOnClickListener(mOnClickListener);
        grayLayout = findViewById(R.id.gray_layout);
        // grayLayout dims the screen while the popup is open. Hiding it in the dismiss listener
        // covers every way the popup closes.
        mCustomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });
        examNum = (TextView) findViewById(R.id.exam_num);
        backBtn = (ImageButton) findViewById(R.id.old_exam_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        // Registered here and unregistered in onDestroy.
        mReceiver = new UpdateReceiver(this);
        mReceiver.registerAction();
    }

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isSuccess) {
            // On success the saved choosePosition is opened, since the listener has no position of
            // its own. A failure does nothing.
            if (isSuccess) {
                enterLearn(choosePosition);
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            choosePosition = position;
            // Rows with cost_type 2 need a check unless the screen was launched from the user's
            // own courses. If requestPower(8, object id) returns true, the paper opens at once;
            // otherwise opening is left to powerLisenter.
            if (!isMyCourse && mHandBookListInfo.get(position).getCost_type() == 2) {
                if (new PowerManager(OldExamActivity.this, powerLisenter).requestPower(8, mHandBookListInfo.get(position).getObject_id() + "")) {
                    enterLearn(position);
                }
            } else {
                enterLearn(position);
            }
        }
    };

    private AdapterView.OnItemClickListener mYearOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Old rows are cleared and redrawn right away, so the previous year's papers are not
            // shown while the new request runs.
            mHandBookListInfo.clear();
            if (mHandBookAdapter != null) {
                mHandBookAdapter.notifyDataSetChanged();
            }
            currentYear = year.get(position);
            requestOldExam(currentYear);
            mCustomPopup.dismiss();
            // Position 0 is the empty all-years entry. Any other position shows its year followed
            // by the year suffix, for example 2019 becomes 2019年.
            if (position == 0) {
                filtrate.setText("全部年份");
            } else {
                filtrate.setText(year.get(position) + "年");
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.old_exam_back_btn:
                    OldExamActivity.this.finish();
                    break;
                case R.id.content_empty:
                    requestOldExam(currentYear);
                    break;
                case R.id.filtrate:
                    // Drops the popup below the filter label, offset by 1dp converted to pixels,
                    // and shows the gray overlay.
                    mCustomPopup.showAsDropDown(v, 0, DensityUtil.dip2px(OldExamActivity.this, 1));
                    grayLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void requestOldExam(String year) {
        // The query carries the user, college type, subject, year filter and paging values. An
        // empty year leaves search_year blank.
        String url = String.format("https://www.exam-portal.example/api/college/exam_bank/exam1_list.php?user_id=%s&project_type=%s&subject_id=%s&search_year=%s&page=%s&page_size=%s",
                userId, collegeType, subjectId, year, currentPage, perSize);
        Map<String, String> map = new HashMap<>();
        map.put("login_type", "zs");
        map.put("search_class_id_bj", majorId);
        // user_study_type is sent only for the user's own courses.
        if (isMyCourse) {
            map.put("user_study_type", userStudyType);
        }
        XUtil.Get(url, map, new MyCallBack(OldExamActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Any earlier empty or error view is hidden before each request.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" means no papers. The empty view is shown non-clickable, so
                // tapping it does not retry.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无真题");
                    mUnusualView.setClickable(false);
                } else {
                    mHandBook = new Gson().fromJson(result, HandBook.class);
                    // A retry or broadcast refetch keeps the old rows until this point, where they
                    // are replaced in full.
                    mHandBookListInfo.clear();
                    mHandBookListInfo.addAll(mHandBook.getList());
                    if (mHandBookAdapter == null) {
                        mHandBookAdapter = new HandBookAdapter(OldExamActivity.this, mHandBookListInfo);
                        mListView.setAdapter(mHandBookAdapter);
                    } else {
                        mHandBookAdapter.notifyDataSetChanged();
                    }
                    // The count is the number of rows received in this response, not a separate
                    // server total.
                    examNum.setText("共" + mHandBookListInfo.size() + "套相关真题");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors turn the empty view into a tap-to-retry control that requests currentYear
                // again.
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

    class UpdateReceiver extends BroadcastReceiver {
        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("exam_update");
            intentFilter.addAction("finish_activity");
            // Registered as not exported, so broadcasts from other apps are not delivered to it.
            ContextCompat.registerReceiver(context, this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Both actions lead to the same refetch. A null action would throw here and be
                // caught below.
                if (intent.getAction().equals("exam_update") || intent.getAction().equals("finish_activity")) {
                    requestOldExam(currentYear);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mReceiver != null) {
                // The receiver was registered on this activity's context, so it is unregistered
                // here. The catch absorbs the exception thrown if it is not registered.
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enterLearn(int pos) {
        Intent intent = new Intent();
        // An exam_result_id of 0 opens ChapterPracticePaperActivity with the paper settings. Any
        // other value opens QuestionReportActivity and passes that id as a string.
        if (mHandBookListInfo.get(pos).getExam_result_id() == 0) {
            intent.setClass(OldExamActivity.this, ChapterPracticePaperActivity.class);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("chapter_title", mHandBookListInfo.get(pos).getExam_title());
            intent.putExtra("object_title", mHandBookListInfo.get(pos).getExam_title());
            intent.putExtra("exam_type", mHandBookListInfo.get(pos).getObject_type());
            intent.putExtra("exam_id", mHandBookListInfo.get(pos).getExam_id());
            intent.putExtra("exam2_id", mHandBookListInfo.get(pos).getExam2_id());
            // paper_model 1, practice_mode 2 and the group ids "0" are the same for every paper
            // opened from this screen.
            intent.putExtra("paper_model", 1);
            intent.putExtra("practice_mode", 2);
            // Minutes become seconds, with the cast to long done before multiplying; 90 minutes
            // gives 5400.
            intent.putExtra("time_limit", (long) mHandBookListInfo.get(pos).getExam_minute() * 60);
            intent.putExtra("group_question_id", "0");
            intent.putExtra("group_module_id", "0");
            intent.putExtra("object_id", mHandBookListInfo.get(pos).getObject_id());
            intent.putExtra("object_type", mHandBookListInfo.get(pos).getObject_type());
            intent.putExtra("is_need_verify", isNeedVerify);
        } else {
            intent.setClass(this, QuestionReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("exam_id", mHandBookListInfo.get(pos).getExam_id());
            bundle.putInt("exam2_id", mHandBookListInfo.get(pos).getExam2_id());
            bundle.putInt("course_id", subjectId);
            // The report extras go through a Bundle. The keys are used as spelled here, including
            // exam_tltle.
            bundle.putString("exam_tltle", mHandBookListInfo.get(pos).getExam_title());
            bundle.putString("exam_result_id", mHandBookListInfo.get(pos).getExam_result_id() + "");
            bundle.putInt("exam_type", mHandBookListInfo.get(pos).getObject_type());
            bundle.putLong("time_limit", (long) mHandBookListInfo.get(pos).getExam_minute() * 60);
            bundle.putBoolean("is_need_verify", isNeedVerify);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

}
