/*
 * Shows the exam plans for one object and exam period, and lets the user pick another period from
 * a drop-down popup. onCreateView builds the views and then fires the first request right away, so
 * initExamPlan must run first: it sets the user, college type, objectId and default period that
 * the request URL is built from. Each successful response fills two lists: the plan list on the
 * page and the period list inside the popup. Choosing a period in the popup stores it in
 * currentPeriod and requests again. The gray overlay is shown while the popup is open and hidden
 * when it is dismissed.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.MyExamCenterActivity;
import com.ixrorio.xuedao.identify.adapter.ExamPeriodsAdapter;
import com.ixrorio.xuedao.identify.adapter.ExamPlanPeriodsAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.xuedao.identify.domain.ExamPlan;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ExamPlanPeriodsFragment extends BaseFragment {

    /**
     * Main list of exam plans, filled from getKjInfoList() on each successful response.
     */
    private ListView mListView;
    private ExamPlanPeriodsAdapter mExamPlanAdapter;
    private List<ExamPlan.ExamPlanList> mExamPlanList;//考试列表
    private ExamPlan mExamPlan;
    private ExamPeriodsAdapter mExamPeriodsAdapter;
    /**
     * Periods offered in the popup. Click positions index into this list directly, since the popup
     * list has no header.
     */
    private List<ExamPlan.ExamPeriodsList> mExamPeriodsList;//考期列表
    private ListView mPeriodsListView;
    private TextView filtrate;
    private CustomPopup mCustomPopup;
    /**
     * Dimming overlay behind the popup. It is made visible when the popup opens and hidden by the
     * popup's dismiss listener.
     */
    public View grayLayout;
    private TextView examNum;
    /**
     * Copied once from the hosting MyExamCenterActivity. The cast means this fragment can only be
     * hosted there.
     */
    public int objectId;
    /**
     * Period sent with every request. It also forms the filter label, e.g. "201803" is shown as
     * "201803考期".
     */
    private String currentPeriod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_plan_periods, container, false);
        initExamPlan(view);
        requestExamPlan();
        return  view;
    }

    private void initExamPlan(View view){
        // mMyApplication, collegeType, userId and the layout fields are not declared here, so they
        // come from BaseFragment. userId is only set when a user is logged in.
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        if (mMyApplication.getUserInfo() != null){
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        objectId = ((MyExamCenterActivity)getActivity()).objectId;
        mExamPlanList = new ArrayList<>();
        mExamPeriodsList = new ArrayList<>();
        mListView = (ListView) view.findViewById(R.id.exam_plan_list);
        mParentLayout = (RelativeLayout) view.findViewById(R.id.exam_plan_list_parent_layout);
        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        View popupView = View.inflate(getActivity(),R.layout.popup_old_exam_year,null);
        // The popup spans the full width and wraps its height. Its list is empty until the first
        // successful response gives it an adapter.
        mCustomPopup = new CustomPopup(getActivity(),popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mPeriodsListView = (ListView) popupView.findViewById(R.id.old_exam_year_list);
        mPeriodsListView.setOnItemClickListener(mPeriodsOnItemClickListener);
        filtrate = (TextView) view.findViewById(R.id.filtrate);
        filtrate.setOnClickListener(mOnClickListener);

        grayLayout = (View) view.findViewById(R.id.gray_layout);
        mCustomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });

        examNum = (TextView) view.findViewById(R.id.exam_num);

        // objectId keeps the value read from MyExamCenterActivity; the period starts as "201803"
        // before the first request.
        currentPeriod = "201803";
    }

    /**
     * 请求考试列表
     */
    private void requestExamPlan(){
        // Arguments are filled into the format in this order: user, college type, object, period.
        String url = String.format(RequestUrl.EXAM_PLAN_PERIOD,userId,collegeType,objectId,currentPeriod);
        Map<String,String> map = new HashMap<>();
        XUtil.Get(url, map, new MyCallBack(getActivity(),mParentLayout,true,true) {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body containing "error:" is dropped without touching the views.
                if (result.contains("error:")){
                    return;
                }
                if (result.contains("multi") || result.contains("nologin")){

                }else if (result.equals("0")){
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无考试计划");
                    mUnusualView.setClickable(false);
                }else{
                    mExamPlan = new Gson().fromJson(result, ExamPlan.class);
                    // Both lists are cleared before refilling, so each response replaces the
                    // previous period's data instead of adding to it. New adapters are then
                    // attached to both lists.
                    mExamPlanList.clear();
                    mExamPeriodsList.clear();
                    mExamPlanList.addAll(mExamPlan.getKjInfoList());
                    mExamPeriodsList.addAll(mExamPlan.getKjList());
                    examNum.setText("共"+mExamPlanList.size()+"个考试计划");
                    mExamPlanAdapter = new ExamPlanPeriodsAdapter(getActivity(),mExamPlanList);
                    mListView.setAdapter(mExamPlanAdapter);
                    mExamPeriodsAdapter = new ExamPeriodsAdapter(getActivity(),mExamPeriodsList);
                    mPeriodsListView.setAdapter(mExamPeriodsAdapter);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * 考期列表点击事件
     */
    private AdapterView.OnItemClickListener mPeriodsOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen period must be stored before requestExamPlan runs, because the request
            // reads currentPeriod when it builds its URL.
            currentPeriod =   mExamPeriodsList.get(position).getKj_name();
            filtrate.setText(currentPeriod+"考期");
            requestExamPlan();
            mCustomPopup.dismiss();
        }
    };

    /**
     * 返回按钮与筛选考期按钮点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.old_exam_back_btn:
                    getActivity().finish();
                    break;
                case R.id.filtrate:
                    // The popup opens below the filter label, offset down by 1dp converted to
                    // pixels.
                    mCustomPopup.showAsDropDown(v, 0, DensityUtil.dip2px(getActivity(),1));
                    grayLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
