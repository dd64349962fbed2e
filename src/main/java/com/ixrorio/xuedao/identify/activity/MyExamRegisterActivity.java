/*
 * Shows a student's exam registration records for one major and one exam period. onCreate runs
 * initBaseData, then initMyExamRegister, then requestMyExam. That order matters because
 * initMyExamRegister sets the student details and the subjectId/fzdwId pair that build the request
 * URL. The request callback parses the JSON reply, refills the record and period lists and
 * rebuilds both adapters. Two popups change the query: picking a major from the title popup
 * replaces subjectId and fzdwId, and picking a period from the filtrate popup sets currentPeriod.
 * Either choice then issues a new request, so the shared fields always hold the current query
 * state.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChooseMajorAdapter2;
import com.ixrorio.xuedao.identify.adapter.ExamPlanPeriodsAdapter;
import com.ixrorio.xuedao.identify.adapter.MyExamRegisterAdapter;
import com.ixrorio.xuedao.identify.adapter.RegisterPeriodsAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.xuedao.identify.domain.MyExamRegister;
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

public class MyExamRegisterActivity extends BaseActivity {

    private ListView mMajorListView, mPeriodsListView, mExamList;
    private ImageButton backBtn;
    private TextView examPlanTitle, filtrate, examNum;
    public View grayLayout, grayLayout2;
    private CustomPopup mCustomPopup, mMajorPopup;
    private RegisterPeriodsAdapter mRegisterPeriodsAdapter;
    /**
     * Starts empty, so the first request goes out with an empty period; only a period click in the
     * popup changes it.
     */
    private String currentPeriod = "";
    /**
     * Index of the highlighted major in the major popup; the default 0 matches the first major,
     * whose ids are used for the first request.
     */
    private int currentMajor;
    public List<MyMajor.MyMajorList> mMajorList;
    private StudentDetailsInfo mStudentDetailsInfo;
    private StudentDetails mStudentDetails;
    private List<MyExamRegister.MyExamRegisterList> mMyExamRegisterList;
    private MyExamRegister mMyExamRegister;
    private MyExamRegisterAdapter mExamRegisterAdapter;
    private List<MyExamRegister.ExamPeriods> mPeriodsList;
    private ExamPlanPeriodsAdapter mExamPlanAdapter;
    /**
     * Hold the ids of the major being shown; the major-click listener replaces them before it
     * re-requests.
     */
    private String subjectId, fzdwId;
    private ChooseMajorAdapter2 mMajorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam_register);
        initBaseData();
        initMyExamRegister();
        requestMyExam(subjectId,fzdwId);
    }

    private void initMyExamRegister() {
        Intent intent = getIntent();
        mStudentDetailsInfo = (StudentDetailsInfo) intent.getExtras().get("student_details");
        mMajorList = (List<MyMajor.MyMajorList>) intent.getExtras().get("major_list");
        // With at least one major, the first one supplies the ids; an empty list falls back to the
        // ids in the student details.
        if(mMajorList.size()!=0){
            subjectId = mMajorList.get(0).getSubjectId();
            fzdwId = mMajorList.get(0).getFzdwId();
        }else {
            subjectId = mStudentDetailsInfo.getSubjectId();
            fzdwId = mStudentDetailsInfo.getFzdwId();
        }




        mExamList = findViewById(R.id.exam_register_list);
        mMyExamRegisterList = new ArrayList<>();
        mPeriodsList = new ArrayList<>();
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();

        mParentLayout = findViewById(R.id.exam_register_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);

        backBtn = findViewById(R.id.exam_register_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        examPlanTitle = findViewById(R.id.exam_register_title);
        // The major popup is built only when there are two or more majors. With fewer, the title
        // gets no click listener, so mMajorPopup and mMajorListView stay null and are never
        // touched.
        if (mMajorList.size() < 2) {
            examPlanTitle.setText("报考信息");
        } else {
            examPlanTitle.setText(mMajorList.get(0).getSubjectName());
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_down);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the arrow icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            examPlanTitle.setCompoundDrawables(null, null, drawable, null);
            examPlanTitle.setOnClickListener(mOnClickListener);
            View popupView = View.inflate(this, R.layout.popup_old_exam_year, null);
            mMajorPopup = new CustomPopup(this, popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMajorListView = popupView.findViewById(R.id.old_exam_year_list);
            mMajorListView.setOnItemClickListener(mMajorOnItemClickListener);
            // The listener refers to grayLayout2, which is assigned later in this method; it only
            // runs on dismiss, after initialisation has finished.
            mMajorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    grayLayout2.setVisibility(View.GONE);
                }
            });
        }
        // The period popup is always created, from its own inflation of the same layout, so its
        // list view is ready before the first request's success callback sets its adapter.
        View popupView = View.inflate(this, R.layout.popup_old_exam_year, null);
        mCustomPopup = new CustomPopup(this, popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPeriodsListView = popupView.findViewById(R.id.old_exam_year_list);
        mPeriodsListView.setOnItemClickListener(mPeriodsOnItemClickListener);

        filtrate = findViewById(R.id.filtrate);
        filtrate.setOnClickListener(mOnClickListener);
        grayLayout = findViewById(R.id.gray_layout);
        grayLayout2 = findViewById(R.id.gray_layout2);
        mCustomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });
        examNum = findViewById(R.id.exam_num);


    }

    public void requestMyExam(String subjectId, String fzdwId) {
        // The format arguments go in order: subject id, student id, the chosen period, then fzdw id.
        String url = String.format(RequestUrl.MY_EXAM_REGISTER, subjectId,
                mStudentDetailsInfo.getId(), currentPeriod, fzdwId);
        Map<String, String> paramsMap = new HashMap<>();
        // search_class_id_bj repeats the subjectId that the URL already carries.
        paramsMap.put("login_type", "zs");
        paramsMap.put("search_class_id_bj", subjectId);
        XUtil.Get(url, paramsMap, new MyCallBack(this, mParentLayout, true, true,
                mUnusualView, "报考信息") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A reply of "0" or "{}" is treated as no data: only the empty-state view is
                // shown, and it is made non-clickable.
                if (result.equals("0") || result.equals("{}")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("本期没有报考信息");
                    mUnusualView.setClickable(false);

                } else {
                    mMyExamRegister = new Gson().fromJson(result, MyExamRegister.class);
                    // Clearing before addAll makes each reply replace the previous records and
                    // periods instead of adding to them.
                    mMyExamRegisterList.clear();
                    mPeriodsList.clear();

                    mMyExamRegisterList.addAll(mMyExamRegister.getExamInfoDOList());
                    mPeriodsList.addAll(mMyExamRegister.getKjNamelist());
                    // For example, three records show as "共3个报考信息".
                    examNum.setText("共" + mMyExamRegisterList.size() + "个报考信息");
                    // The filter is visible only when records exist; INVISIBLE, unlike GONE, keeps
                    // its space in the layout.
                    if (mMyExamRegisterList.size() != 0) {
                        filtrate.setVisibility(View.VISIBLE);
                    } else {
                        filtrate.setVisibility(View.INVISIBLE);
                    }

                    if (mMyExamRegisterList.size() == 0) {
                        mExamList.setAdapter(null);
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("本期没有报考信息");
                        mUnusualView.setClickable(false);
                    } else {
                        mExamRegisterAdapter = new MyExamRegisterAdapter(MyExamRegisterActivity.this, mMyExamRegisterList);
                        mExamList.setAdapter(mExamRegisterAdapter);
                        mRegisterPeriodsAdapter = new RegisterPeriodsAdapter(MyExamRegisterActivity.this, mPeriodsList);
                        mPeriodsListView.setAdapter(mRegisterPeriodsAdapter);
                        // The label is set to the first period only while it is still empty. After
                        // that, the period-click listener owns it, so later replies do not
                        // overwrite the user's choice.
                        if (filtrate.getText().toString().length() == 0 && mPeriodsList.size() != 0) {
                            filtrate.setText(mPeriodsList.get(0).getBkNdm() + "考期");
                        }
                    }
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
                // The reload button is wired after every finished request, so a reload from the
                // error view repeats the same query.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.exam_register_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    requestMyExam(subjectId, fzdwId);
                    break;
                case R.id.filtrate:
                    // With no periods, a toast is shown and no popup opens.
                    if (mPeriodsList.size() == 0) {
                        Toast.makeText(MyExamRegisterActivity.this, "没有更多考期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The 1 dp offset is converted to pixels before the popup is shown below the
                    // filter label.
                    mCustomPopup.showAsDropDown(view, 0, DensityUtil.dip2px(MyExamRegisterActivity.this, 1));
                    grayLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.exam_register_title:
                    // The adapter is rebuilt each time the popup opens with currentMajor, so the
                    // highlighted row matches the major on display.
                    mMajorAdapter = new ChooseMajorAdapter2(MyExamRegisterActivity.this, mMajorList, currentMajor);
                    mMajorListView.setAdapter(mMajorAdapter);
                    mMajorPopup.showAsDropDown(view, 0, DensityUtil.dip2px(MyExamRegisterActivity.this, 0));
                    grayLayout2.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Stores the chosen period, updates the label and re-requests with the current major's ids;
     * dismissing the popup also hides grayLayout through its dismiss listener.
     */
    private AdapterView.OnItemClickListener mPeriodsOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            currentPeriod = mPeriodsList.get(i).getBkNdm();
            filtrate.setText(currentPeriod + "考期");
            requestMyExam(subjectId, fzdwId);
            mCustomPopup.dismiss();
        }
    };
    /**
     * Switches the major, then re-requests with the new ids. currentPeriod is not reset, so the
     * query keeps the period chosen earlier.
     */
    private AdapterView.OnItemClickListener mMajorOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            currentMajor = i;
            examPlanTitle.setText(mMajorList.get(i).getSubjectName());
            subjectId = mMajorList.get(i).getSubjectId();
            fzdwId = mMajorList.get(i).getFzdwId();
            mMajorAdapter.notifyData(i);
            requestMyExam(subjectId, fzdwId);
            mMajorPopup.dismiss();
        }
    };
}
