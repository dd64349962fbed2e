/*
 * Shows the exam plans for one major, optionally narrowed to a single exam period, with a popup
 * for switching major and another for choosing a period. Startup reads the student details and the
 * selectable majors from the intent, picks the first major (or the student's own major when none
 * are offered), builds the views and popups, and then sends the first request. Three fields drive
 * every request: subjectId, fzdwId and currentPeriod. The period popup changes only currentPeriod,
 * and the major popup changes only subjectId and fzdwId. Each change sends a new request, and its
 * callback refills both lists and rebuilds the plan and period adapters.
 */
package com.ixrorio.xuedao.identify.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChooseMajorAdapter2;
import com.ixrorio.xuedao.identify.adapter.ExamPeriodsAdapter;
import com.ixrorio.xuedao.identify.adapter.ExamPlanPeriodsAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.xuedao.identify.domain.ExamPlan;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 考试计划（带考期）页面
 */
public class ExamPlanPeriodsActivity extends BaseActivity {
    private StudentDetails mStudentDetails;
    /**
     * Read from the "student_details" extra and used only as the source of subjectId and fzdwId
     * when the major list is empty.
     */
    private StudentDetailsInfo mStudentDetailsInfo;

    /**
     * Holds the last parsed response; the filter click handler reads its period list to decide
     * whether to open the period popup.
     */
    private ExamPlan mExamPlan;
    /**
     * These two list instances live as long as the activity; each successful response clears and
     * refills them instead of replacing them.
     */
    private List<ExamPlan.ExamPlanList> mExamPlanList;
    private List<ExamPlan.ExamPeriodsList> mExamPeriodsList;
    private ExamPlanPeriodsAdapter mExamPlanAdapter;
    private ExamPeriodsAdapter mExamPeriodsAdapter;

    /**
     * Period name placed in the request URL, empty until a period is picked from the popup;
     * switching major does not reset it, so the chosen period carries over to the new major.
     */
    private String currentPeriod = "";
    private ListView mListView;
    private ListView mMajorListView;
    private ListView mPeriodsListView;
    private ImageButton backBtn;
    private TextView filtrate;
    /**
     * Dimming overlays shown while the period popup (grayLayout) or the major popup (grayLayout2)
     * is open, and hidden again by each popup's dismiss listener.
     */
    public View grayLayout, grayLayout2;
    private CustomPopup mCustomPopup, mMajorPopup;

    /**
     * Identify the major currently being queried; both are passed together to every
     * requestExamPlan call.
     */
    private String subjectId, fzdwId;
    private TextView examPlanTitle;
    /**
     * Index in mMajorList of the selected major, handed to ChooseMajorAdapter2 to mark it; it
     * starts at 0, matching the initial choice of the first major.
     */
    private int currentMajor;
    public List<MyMajor.MyMajorList> mMajorList;
    /**
     * Created anew on each title click; the major item listener calls notifyData on it, which
     * works because that list is only reachable after a title click has set the adapter.
     */
    private ChooseMajorAdapter2 mMajorAdapter;
    public int objectId;

    private TextView examNum;

    /**
     * initExamPlan must run before requestExamPlan, because it sets subjectId and fzdwId and finds
     * the views that the request callback writes to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_plan_periods);

        initBaseData();
        initExamPlan();
        requestExamPlan(subjectId, fzdwId);
    }

    /**
     * 初始化考试计划（带考期）
     */
    private void initExamPlan() {
        mMyApplication = (MyApplication) getApplication();
        collegeType =mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();
        // With no user info, userId is left unchanged rather than failing.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        Intent intent = getIntent();
        // Both extras must be present, and "major_list" must not be null, since its size is read
        // immediately.
        mStudentDetailsInfo = (StudentDetailsInfo) intent.getExtras().get("student_details");
        mMajorList = (List<MyMajor.MyMajorList>) intent.getExtras().get("major_list");
        //如果没有可选专业，则以考生信息中的专业为准
        if (mMajorList.size() != 0) {
            // For example, with majors [A, B] the screen starts on A, and currentMajor 0 already
            // points at A.
            subjectId = mMajorList.get(0).getSubjectId();
            fzdwId = mMajorList.get(0).getFzdwId();
        } else {
            subjectId = mStudentDetailsInfo.getSubjectId();
            fzdwId = mStudentDetailsInfo.getFzdwId();
        }

        mExamPlanList = new ArrayList<>();
        mExamPeriodsList = new ArrayList<>();
        mExamPlan = new ExamPlan();
        mListView = (ListView) findViewById(R.id.exam_plan_list);
        mParentLayout = (RelativeLayout) findViewById(R.id.exam_plan_list_parent_layout);

        examPlanTitle = (TextView) findViewById(R.id.exam_plan_title);
        //设置标题以及弹出可选专业列表
        if (mMajorList.size() < 2) {
            examPlanTitle.setText("考试计划");
        } else {
            examPlanTitle.setText(mMajorList.get(0).getSubjectName());
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first or the arrow would not appear.
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_down);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            examPlanTitle.setCompoundDrawables(null, null, rightDrawable, null);
            examPlanTitle.setOnClickListener(mOnClickListener);

            @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.popup_old_exam_year, null);
            mMajorPopup = new CustomPopup(this, view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mMajorListView = (ListView) view.findViewById(R.id.old_exam_year_list);
            mMajorListView.setOnItemClickListener(mMajorOnItemClickListener);
            // Runs on any dismissal, whether after an item click or a tap outside, so the overlay
            // never stays visible behind a closed popup.
            mMajorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    grayLayout2.setVisibility(View.GONE);
                }
            });
        }

        //筛选考期弹出列表
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.popup_old_exam_year, null);
        // The period popup reuses the same layout as the major popup and is created whatever the
        // number of majors.
        mCustomPopup = new CustomPopup(this, view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPeriodsListView = (ListView) view.findViewById(R.id.old_exam_year_list);
        mPeriodsListView.setOnItemClickListener(mPeriodsOnItemClickListener);
        //返回按钮
        backBtn = (ImageButton) findViewById(R.id.exam_plan_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        //筛选框
        filtrate = (TextView) findViewById(R.id.filtrate);
        filtrate.setOnClickListener(mOnClickListener);

        //灰色区域
        grayLayout = findViewById(R.id.gray_layout);
        grayLayout2 = findViewById(R.id.gray_layout2);
        mCustomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });

        examNum = (TextView) findViewById(R.id.exam_num);
    }

    /**
     * 请求考试计划（带考期）
     */
    private void requestExamPlan(String subjectId, String fzdwId) {
        // Format arguments are in the order subject, period, fzdw; the subject id is also sent
        // again as the search_class_id_bj parameter.
        String requestUrl = String.format(RequestUrl.EXAM_PLAN_PERIOD, subjectId, currentPeriod, fzdwId);
        Map<String, String> params = new HashMap<>();
        params.put("login_type", "zs");
        params.put("search_class_id_bj", subjectId);
        XUtil.Get(requestUrl, params, new MyCallBack(this, mParentLayout, true, true,
                mUnusualView, "考试计划") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of "0" or "{}" counts as no data and shows the empty view without
                // touching the lists.
                if (!result.equals("0") && !result.equals("{}")) {
                    mExamPlan = new Gson().fromJson(result, ExamPlan.class);
                    mExamPlanList.clear();
                    mExamPeriodsList.clear();
                    mExamPlanList.addAll(mExamPlan.getKjinfolist());
                    mExamPeriodsList.addAll(mExamPlan.getKjNamelist());
                    // For example, three plans give "共3个考试计划".
                    examNum.setText("共" + mExamPlanList.size() + "个考试计划");

                    //显示筛选
                    if (mExamPeriodsList.size() != 0) {
                        filtrate.setVisibility(View.VISIBLE);
                    }else{
                        filtrate.setVisibility(View.INVISIBLE);
                    }
                    // With no plans the empty view is shown and neither adapter is rebuilt, so the
                    // period popup keeps its previous adapter.
                    if (mExamPlan.getKjinfolist().size() == 0) {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("本期暂无考试计划");
                        mUnusualView.setClickable(false);
                    } else {
                        // Both adapters are recreated over the shared lists after every response
                        // that has plans.
                        mExamPlanAdapter = new ExamPlanPeriodsAdapter(ExamPlanPeriodsActivity.this, mExamPlanList);
                        mListView.setAdapter(mExamPlanAdapter);

                        mExamPeriodsAdapter = new ExamPeriodsAdapter(ExamPlanPeriodsActivity.this, mExamPeriodsList);
                        mPeriodsListView.setAdapter(mExamPeriodsAdapter);

                        //如果筛选框里面的默认文本有内容，代表是筛选请求，则不改变筛选框的内容
                        if (filtrate.getText().toString().length() == 0 && mExamPeriodsList.size() != 0) {
                            // Runs only when the plan list and the period list are both non-empty.
                            filtrate.setText(mExamPeriodsList.get(0).getKjName() + "考期");
                        }
                    }
                } else {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("本期暂无考试计划");
                    mUnusualView.setClickable(false);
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
                // Reattached after every request so that a tap on the reload view goes to the
                // R.id.reload case and repeats the current query.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    /**
     * 筛选考期的item点击事件
     */
    private AdapterView.OnItemClickListener mPeriodsOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The position indexes mExamPeriodsList, which the popup's adapter was built from; the
            // major stays unchanged.
            currentPeriod = mExamPeriodsList.get(position).getKjName();
            filtrate.setText(currentPeriod + "考期");
            requestExamPlan(subjectId, fzdwId);
            mCustomPopup.dismiss();
        }
    };

    /**
     * 可选专业的item点击事件
     */
    private AdapterView.OnItemClickListener mMajorOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Kept so the next opening of the popup marks this major as selected.
            currentMajor = position;
            examPlanTitle.setText(mMajorList.get(position).getSubjectName());
            mMajorAdapter.notifyData(position);
            subjectId = mMajorList.get(position).getSubjectId();
            fzdwId = mMajorList.get(position).getFzdwId();
            requestExamPlan(subjectId, fzdwId);
            mMajorPopup.dismiss();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exam_plan_back_btn:
                    finish();
                    break;
                case R.id.exam_plan_title:
                    //弹出可选专业列表
                    mMajorAdapter = new ChooseMajorAdapter2(ExamPlanPeriodsActivity.this, mMajorList, currentMajor);
                    mMajorListView.setAdapter(mMajorAdapter);
                    // The adapter is rebuilt with currentMajor each time, so the highlighted row
                    // always matches the last choice.
                    mMajorPopup.showAsDropDown(v, 0, DensityUtil.dip2px(ExamPlanPeriodsActivity.this, 0));
                    //设置弹窗背景
                    grayLayout2.setVisibility(View.VISIBLE);
                    break;
                case R.id.filtrate:
                    // The check uses the last parsed response; with no periods a toast is shown
                    // and the popup is not opened.
                    if (mExamPlan.getKjNamelist().size() == 0) {
                        Toast.makeText(ExamPlanPeriodsActivity.this, "没有更多考期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mCustomPopup.showAsDropDown(v, 0, DensityUtil.dip2px(ExamPlanPeriodsActivity.this, 1));
                    //设置弹窗背景
                    grayLayout.setVisibility(View.VISIBLE);
                    break;
                // The reload view gets this listener in onFinished, and the click repeats the
                // request with the current major and period.
                case R.id.reload:
                    requestExamPlan(subjectId, fzdwId);
                    break;
            }
        }
    };
}
