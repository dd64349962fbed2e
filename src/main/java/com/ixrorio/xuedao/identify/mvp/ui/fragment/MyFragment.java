/*
 * The user's "my" page: it shows the avatar and name, the selected project title and a set of
 * entry points to other screens. initData takes a snapshot of login state, user info and selected
 * major from MyApplication, and the display methods draw from that snapshot. EventBus events
 * refresh the snapshot before redrawing. Most entry points check isLogin first and send a
 * logged-out user to LoginActivity with request code 20. onActivityResult redraws the user header
 * for result codes 21 and 60, and after request 22 it asks MainActivity to switch major.
 */
package com.ixrorio.xuedao.identify.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.ixrorio.libmvp.base.BaseMvpFragment;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CollegeChooseActivity;
import com.ixrorio.xuedao.identify.activity.DownloadCourseActivity;
import com.ixrorio.xuedao.identify.activity.ExamResultQueryActivity;
import com.ixrorio.xuedao.identify.activity.OperateHelpActivity;
import com.ixrorio.xuedao.identify.activity.RegisterExaminationActivity;
import com.ixrorio.xuedao.identify.activity.ServiceContactActivity;
import com.ixrorio.xuedao.identify.activity.SettingActivity;
import com.ixrorio.xuedao.identify.activity.StudentDetailsActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.mvp.contract.MyPageContract;
import com.ixrorio.xuedao.identify.mvp.presenter.PowerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.UsageMoudlePresenter;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*我的页面
 * */

public class MyFragment extends BaseMvpFragment implements MyPageContract.View {
    private TextView setting;
    private TextView myDownload;
    public RelativeLayout chooseCollege;
    public TextView currentCollege;
    public TextView examResult;
    public TextView serviceContact;
    private TextView personalInfo;
    private RelativeLayout topLayout;
    public ImageView userImage;
    public TextView userName;
    /**
     * Snapshot of the login state; it changes only when initData runs again, which happens on the
     * event cases in learnEvent.
     */
    private boolean isLogin;
    private UserInfo mUserInfo;
    private SelectedMajor mSelectedMajor;
    private TextView helpBtn, examApply;
    private TextView mainTitle;
    private UserInfo.StudentInfo mStudentInfo;
    @InjectPresenter
    private UsageMoudlePresenter mUsageMoudlePresenter;
    @InjectPresenter
    private PowerPresenter mPowerPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_bank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCollegeTtile();
        // The user info is drawn here only if the page is already visible; otherwise
        // setUserVisibleHint draws it when the page is shown.
        if (getUserVisibleHint()) {
            showUserInfo(isLogin);
        }
    }

    //初始化view
    @Override
    protected void initView(View view) {
        initMy(view);
    }

    @Override
    protected void initData() {
        isLogin = MyApplication.getInstance().getIsUserLogin();
        mUserInfo = MyApplication.getInstance().getUserInfo();
        mSelectedMajor = MyApplication.getInstance().getSelectedMajor();
    }

    //当前的页面显示时调用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the views exist; the null check on userImage skips
        // that case, and onViewCreated covers it instead.
        if (isVisibleToUser && userImage != null) { // 进入到当前Fragment
            showUserInfo(isLogin);
        }
    }

    @Override
    public void showUserInfo(boolean isLogin) {
        // When logged out, the name field shows the "点击登录" prompt instead of the user's real name.
        if (isLogin) {
            ImageLoader.getInstance().displayImage(mUserInfo.getUser_image(), userImage,
                    ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
            userName.setText(mUserInfo.getUser_true_name());
        } else {
            ImageLoader.getInstance().displayImage("", userImage,
                    ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
            userName.setText("点击登录");
        }
    }

    @Override
    public void setCollegeTtile() {
        // The title comes from the mSelectedMajor snapshot, so it only changes after initData runs
        // again.
        currentCollege.setText(mSelectedMajor.getSelected_project_title());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 21 and 60 are checked whatever the request code was, so any screen started
        // from here can report a login or logout.
        if (resultCode == 21) {
            /*登录成功*/
            showUserInfo(true);
        }

        if (resultCode == 60) {
            showUserInfo(false);
        }

        // Request 22 comes only from the choose_college entry; this cast assumes the host is
        // MainActivity.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            /*切换院校并选了专业*/
            ((MainActivity) getActivity()).switchMajor();
        }
    }

    // 事件订阅
    @Override
    public boolean useEventBus() {
        // Returning true opts into EventBus delivery, which is how learnEvent receives events.
        return true;
    }

    /**
     * Delivered on the main thread, because every case updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void learnEvent(Event event) {

        // Each case calls initData first so that redraws use fresh application state; tags not
        // listed here are ignored.
        switch (event.getTag()) {

            /*学习模块权限变化*/
            case "deal_moudle":
                initData();
                setCollegeTtile();
                // Feature visibility is recalculated only on this event; until then examApply
                // keeps its layout default.
                displayFunction();
                break;

            case "login_success":
                initData();
                setCollegeTtile();
                showUserInfo(true);
                break;


            case "logout":
                // Logout leaves the college title unchanged and redraws only the user header.
                initData();
                showUserInfo(false);
                break;


        }
    }

    @Override
    public void onReload() {

    }

    private void initMy(View view) {
        userImage = (ImageView) view.findViewById(R.id.my_image);
        userName = (TextView) view.findViewById(R.id.login_tips);
        topLayout = (RelativeLayout) view.findViewById(R.id.my_course_top_layout);
        topLayout.setOnClickListener(mOnClickListener);
        //设置
        setting = (TextView) view.findViewById(R.id.setting);
        setting.setOnClickListener(mOnClickListener);
        //我的下载
        myDownload = (TextView) view.findViewById(R.id.my_download);
        myDownload.setOnClickListener(mOnClickListener);

        chooseCollege = (RelativeLayout) view.findViewById(R.id.choose_college);
        chooseCollege.setOnClickListener(mOnClickListener);
        currentCollege = (TextView) view.findViewById(R.id.current_college);

        //考试成绩
        examResult = (TextView) view.findViewById(R.id.my_exam_result);
        examResult.setOnClickListener(mOnClickListener);
        //服务方式
        serviceContact = (TextView) view.findViewById(R.id.service_way);
        serviceContact.setOnClickListener(mOnClickListener);
        //个人信息
        personalInfo = (TextView) view.findViewById(R.id.my_personal_info);
        personalInfo.setOnClickListener(mOnClickListener);
        //帮助中心
        helpBtn = (TextView) view.findViewById(R.id.help_btn);
        helpBtn.setOnClickListener(mOnClickListener);
        //考试报名
        examApply = (TextView) view.findViewById(R.id.my_exam_apply);
        examApply.setOnClickListener(mOnClickListener);

        mainTitle = (TextView) view.findViewById(R.id.main_title);
        // The title is pushed down by the status-bar height while its other margins are kept; this
        // relies on the parent giving MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mainTitle.getLayoutParams();
        lp.setMargins(lp.leftMargin, ScreenUtil.getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
        mainTitle.setLayoutParams(lp);
    }

    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            // Login-gated entries start LoginActivity with code 20 from this fragment's
            // startActivityForResult, so the result reaches onActivityResult here.
            switch (v.getId()) {

                case R.id.my_download:         //下载课程
                    intent.setClass(getActivity(), DownloadCourseActivity.class);
                    getActivity().startActivity(intent);
                    break;

                case R.id.my_course_top_layout:             //个人信息
                    if (!isLogin) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                    } else {
                        intent.setClass(getActivity(), StudentDetailsActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;

                case R.id.setting:
                    intent.setClass(getActivity(), SettingActivity.class);
                    // The bundle is still empty at this point; settings are started with request
                    // code 59.
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 59);
                    break;

                case R.id.my_exam_result:
                    if (!isLogin) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                        // This return has the same effect as the break used in the other cases.
                        return;
                    }
                    // The exam-result screen is always given an empty major list.
                    bundle.putSerializable("major_list", new ArrayList<MyMajor.MyMajorList>());
                    intent.setClass(getActivity(), ExamResultQueryActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;

                case R.id.my_exam_apply:        //考试报名
                    if (!isLogin) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                    } else {
                        intent.setClass(getActivity(), RegisterExaminationActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;

                case R.id.choose_college:       //切换院校
                    intent.setClass(getActivity(), CollegeChooseActivity.class);
                    // Request code 22: a chosen major comes back as RESULT_OK.
                    startActivityForResult(intent, 22);
                    break;

                case R.id.service_way:
                    if (!isLogin) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                    } else {
                        /*服务方式*/
                        intent.setClass(getActivity(), ServiceContactActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;

                case R.id.my_personal_info:
                    if (!isLogin) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                    } else {
                        /*个人信息*/
                        intent.setClass(getActivity(), StudentDetailsActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;

                case R.id.help_btn:
                    if (!isLogin) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                    } else {
                        intent.setClass(getActivity(), OperateHelpActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /*功能开关设置*/
    public void displayFunction() {
        // The presenter decides whether the exam-application entry is shown; GONE also removes the
        // space it takes up.
        if (mUsageMoudlePresenter.showExamApply()) {
            examApply.setVisibility(View.VISIBLE);
        } else {
            examApply.setVisibility(View.GONE);
        }
    }

}
