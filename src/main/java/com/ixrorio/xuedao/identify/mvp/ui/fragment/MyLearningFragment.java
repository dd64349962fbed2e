/*
 * Drives the learning tab: it reads login state, user, selected major and student details from the
 * application singleton, asks the injected presenters for modules, subjects, live courses and
 * notices, and shows what comes back through the contract view callbacks. Callbacks such as
 * showUsageMoudle, showSubjectList and showLiveList build new adapters for the three recycler
 * views and reveal their sections. showLogin and showSwitchCollege instead hide the content and
 * show a tip layout whose single button either logs in or opens the college chooser. EventBus
 * events re-read the cached fields through initData and pick which page state to show. A major
 * switch, from the dialog or from an event, saves the major through the presenter, re-reads it
 * from the application and hands off to MainActivity.switchMajor.
 */
package com.ixrorio.xuedao.identify.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.libcommon.widget.dialog.CustomAlertDialog;
import com.ixrorio.libmvp.base.BaseMvpFragment;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CertificateOperateActivity;
import com.ixrorio.xuedao.identify.activity.ClassScheduleActivity;
import com.ixrorio.xuedao.identify.activity.CollegeChooseActivity;
import com.ixrorio.xuedao.identify.activity.ExamResultQueryActivity;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.activity.MyExamCenterActivity;
import com.ixrorio.xuedao.identify.activity.MyLearningCenterActivity;
import com.ixrorio.xuedao.identify.activity.NoticeListActivity;
import com.ixrorio.xuedao.identify.activity.OnlineExamActivity;
import com.ixrorio.xuedao.identify.adapter.ChooseMajorAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.MyCustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.domain.MyLearning;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.NoticeList;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningPageContract;
import com.ixrorio.xuedao.identify.mvp.contract.UsageMoudleContract;
import com.ixrorio.xuedao.identify.mvp.presenter.MyLearningPagePresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.PowerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.UsageMoudlePresenter;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.LearnRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.MyLearnSubjectAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.MyLiveCourseRecyclerAdapter;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.NotifiOpenUtils;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.xuedao.identify.utils.TabLyoutTextUtils;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.widget.HIndicators;
import com.ixrorio.xuedao.identify.widget.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLearningFragment extends BaseMvpFragment implements MyLearningPageContract.View, UsageMoudleContract.View {

    /**
     * The live list and the module list scroll horizontally; the subject list is vertical with its
     * own scrolling turned off so it scrolls with the page.
     */
    private RecyclerView mLiveRecycler, mSubjectView, mLearnRecycler;
    /**
     * Both are filled from the usage-module presenter in showFunctionMoudle.
     */
    int showCourseType, controVersion;
    private MyLearnSubjectAdapter mMyLearnSubjectAdapter;
    private TextView applyTips;
    private TextView learningBtn;
    private HIndicators mHIndicators;
    private LinearLayout eventLayout, liveLayout, learningTipLayout, subjectLayout, systemNoticeLayout;
    private TextView majorTitle, majorTitleMain, liveMore, subjectNum, collegeTitleMain, systemNotice;
    public TextView switchMajor;
    public RelativeLayout myMessage;
    private RelativeLayout titleBar;
    /**
     * Maps each module id to its icon drawable; it is filled in initMyLearning for exactly the
     * five ids in vaidMoudleId and passed with them to dealUsageMoudleOfLearnPage.
     */
    private HashMap<Integer, Integer> columnBg;
    /**
     * vaidMoudleId holds the candidate module ids; engagedMoudleId is replaced in setEngagedId and
     * is indexed by adapter position in the module click listener, so its order must match the
     * titles given to the module adapter.
     */
    private Integer[] vaidMoudleId;
    private List<Integer> engagedMoudleId;
    /**
     * Follows the subject tab: 4 for the first tab, 5 for the second; initData resets it to 4.
     */
    private int subjectType;
    private LinearLayout subjectEmpty, contentLayout;
    /**
     * Both lists are the same objects handed to their adapters, so the click listeners can look
     * items up by the clicked position.
     */
    private List<LivingList.LivingListInfo> mLivingListInfo;
    private List<MyLearningList.MyLearningListInfo> mValidlearningListInfo;
    private MyLiveCourseRecyclerAdapter mLiveRecyclerAdapter;
    private LearnRecyclerAdapter mLearnRecyclerAdapter;
    private TabLayout mSubjectTabLayout;
    private NestedScrollView mScrollView;
    private MaterialDialog mSwitcMaterialDialog;
    private ChooseMajorAdapter mMajorAdapter;
    private boolean isLogin;
    /**
     * Scroll distance in pixels, from 100dp, over which the title bar fades from transparent to
     * opaque.
     */
    private int mParallaxImageHeight;
    /**
     * These four fields are cached from MyApplication in initData; mSelectedMajor is also re-read
     * after each saveSelectedMajor call.
     */
    private SelectedMajor mSelectedMajor;
    private UserInfo mUserInfo;
    private StudentDetailsInfo mStudentDetailsInfo;
    /**
     * Set in showMajorSwitch and read by the major dialog, by modules 158 and 164, and by the
     * switch_major event lookup; it is null until showMajorSwitch runs.
     */
    private List<MyMajor.MyMajorList> mMyMajorList;
    /**
     * Module id to title, replaced in setEngagedId; only the title for id 160 is read, when
     * opening that module.
     */
    private HashMap<Integer, String> columnTitle;

    @InjectPresenter
    private MyLearningPagePresenter mMyLearningPagePresenter;
    @InjectPresenter
    private PowerPresenter mPowerPresenter;
    @InjectPresenter
    private UsageMoudlePresenter mUsageMoudlePresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22, the college chooser started from learningBtn, with RESULT_OK leads
        // to a reload; login results with code 20 get no handling here. The cast requires the host
        // activity to be MainActivity.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            /*切换院校并选了专业*/
            ((MainActivity) getActivity()).switchMajor();
        }
    }

    @Override
    public boolean useEventBus() {
        // Opts in to EventBus delivery, which learnEvent depends on.
        return true;
    }

    @Override
    public View getLoadingTargetView() {
        // This is the view the loading and error states cover; it is null until initView has run
        // initMyLearning.
        return contentLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is built here; all three come from the @InjectPresenter fields.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_learning;
    }

    @Override
    protected void initView(View view) {
        initMyLearning(view);
    }

    @Override
    protected void initData() {
        // Every later request map reads these fields, so initData must run before them; learnEvent
        // calls it again on login, module, logout and not-found events to pick up the current app
        // state.
        projectType = MyApplication.getInstance().getSelectedMajor().getSelected_project_type();
        isLogin = MyApplication.getInstance().getIsUserLogin();
        mUserInfo = MyApplication.getInstance().getUserInfo();
        mSelectedMajor = MyApplication.getInstance().getSelectedMajor();
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        // Matches the first subject tab, which is the one shown selected.
        subjectType = 4;
        mParallaxImageHeight = DensityUtil.dip2px(getActivity(), 100);
    }

    /**
     * Binds the views, sets the layout managers and registers the shared listeners; every view
     * field other than the recyclers' adapters is set here.
     */
    private void initMyLearning(View rootView) {
        columnBg = new HashMap<>();
        columnTitle = new HashMap<>();
        learningTipLayout = rootView.findViewById(R.id.learning_tip_layout);
        applyTips = rootView.findViewById(R.id.apply_tips);
        learningBtn = rootView.findViewById(R.id.learning_btn);
        learningBtn.setOnClickListener(mOnClickListener);
        mSubjectView = rootView.findViewById(R.id.learning_subject_list);
        SyLinearLayoutManager manager = new SyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Disabling scrolling on the manager and nested scrolling on the list lets the vertical
        // subject list lay out fully inside the NestedScrollView.
        manager.setScrollEnabled(false);
        mSubjectView.setNestedScrollingEnabled(false);
        mSubjectView.setLayoutManager(manager);
        // Order of the candidate ids; each must also get an icon entry in columnBg just below.
        vaidMoudleId = new Integer[]{200, 203, 160, 158, 164};
        engagedMoudleId = new ArrayList<>();
        columnBg.put(200, R.drawable.icon_study_sign);
        columnBg.put(203, R.drawable.icon_study_test);
        columnBg.put(160, R.drawable.icon_study_certificate);
        columnBg.put(158, R.drawable.icon_study_apply);
        columnBg.put(164, R.drawable.icon_study_result);
        mScrollView = rootView.findViewById(R.id.my_sv);
        mScrollView.setOnScrollChangeListener(mOnScrollChangeListener);
        contentLayout = rootView.findViewById(R.id.content_layout);
        majorTitle = rootView.findViewById(R.id.major_title);
        majorTitleMain = rootView.findViewById(R.id.major_title_main);
        switchMajor = rootView.findViewById(R.id.major_switch);
        switchMajor.setOnClickListener(mOnClickListener);
        majorTitle.setOnClickListener(mOnClickListener);
        myMessage = rootView.findViewById(R.id.my_message);
        myMessage.setOnClickListener(mOnClickListener);
        mLiveRecycler = rootView.findViewById(R.id.live_course_list);
        liveMore = rootView.findViewById(R.id.live_more);
        SyLinearLayoutManager manager1 = new SyLinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLiveRecycler.setLayoutManager(manager1);
        mLiveRecycler.setNestedScrollingEnabled(false);
        liveMore.setOnClickListener(mOnClickListener);
        liveLayout = rootView.findViewById(R.id.live_layout);
        eventLayout = rootView.findViewById(R.id.event_layout);
        mLearnRecycler = rootView.findViewById(R.id.learning_event);
        SyLinearLayoutManager manager2 = new SyLinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLearnRecycler.setLayoutManager(manager2);
        mLearnRecycler.setNestedScrollingEnabled(false);
        // Only the module list gets a divider between items.
        mLearnRecycler.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.recycler_divider));
        mHIndicators = rootView.findViewById(R.id.hIndicator);
        // The indicator tracks the module list; its visibility is decided in showUsageMoudle.
        mHIndicators.bindRecyclerView(mLearnRecycler);
        titleBar = rootView.findViewById(R.id.title_bar);
        collegeTitleMain = rootView.findViewById(R.id.college_title_main);
        subjectEmpty = rootView.findViewById(R.id.content_empty);
        subjectLayout = rootView.findViewById(R.id.subject_layout);
        // mutate gives this view its own drawable state so the alpha change affects only the title
        // bar; it starts fully transparent and the scroll listener raises it.
        titleBar.getBackground().mutate().setAlpha(0);
        mSubjectTabLayout = rootView.findViewById(R.id.subject_tabLayout);
        // Tab position 0 maps to subjectType 4 and position 1 to 5 in mOnTabSelectedListener.
        mSubjectTabLayout.addTab(mSubjectTabLayout.newTab().setText("已订购"));
        mSubjectTabLayout.addTab(mSubjectTabLayout.newTab().setText("未订购"));
        // The listener is added after both tabs, so the automatic selection of the first added tab
        // does not reach it.
        mSubjectTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        subjectNum = rootView.findViewById(R.id.subject_num);
        systemNoticeLayout = rootView.findViewById(R.id.system_notice_layout);
        systemNotice = rootView.findViewById(R.id.system_notice);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter exists only after showSubjectList has run once, so the subject list is
        // refreshed on resume only after a first load; this path passes type 4, while
        // showFunctionMoudle passes 1.
        if (null != mMyLearnSubjectAdapter) {
            showAddSubjectTask(4);
        }
    }

    @Override
    public void showUsageMoudle(List<String> functionList, List<Integer> columnsIds, List<String> columns) {

    }

    @Override
    public void showUsageMoudle(List<String> columnTitle, List<Integer> columnId, int version) {
        // A new adapter is built on each call from the given titles and ids; setEngagedId supplies
        // the ids that clicks are matched against.
        mLearnRecyclerAdapter = new LearnRecyclerAdapter(getActivity(), columnTitle, columnId);
        mLearnRecycler.setAdapter(mLearnRecyclerAdapter);
        mLearnRecyclerAdapter.setOnItemClickLitener(mOnRecyclerItemClickListener);
        mLearnRecycler.setVisibility(View.VISIBLE);
        eventLayout.setVisibility(View.VISIBLE);
        // The indicator shows only for more than four modules: 5 titles make it VISIBLE, 4 make it
        // INVISIBLE, which keeps its space in the layout.
        if (columnTitle.size() > 4) {
            mHIndicators.setVisibility(View.VISIBLE);
        } else {
            mHIndicators.setVisibility(View.INVISIBLE);
        }

        learningTipLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mScrollView.setBackgroundColor(Color.WHITE);
        // The page returns to the top, and focus is then put on the title bar rather than on a
        // view inside the scroll view.
        mScrollView.smoothScrollTo(0, 0);
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
        // After the modules are shown, the presenter is asked about the notification prompt and
        // the system notice text is checked.
        mMyLearningPagePresenter.showOPenNotice();
        showSystemNotice();
    }

    @Override
    public void isShowTablayout() {

    }

    @Override
    public void showPermissionExplain(String explain, String[]... permissions) {

    }

    @Override
    public void showMyLearnData(MyLearning mLearningInfo) {

    }

    @Override
    public void setEngagedId(List<Integer> columnId, HashMap<Integer, String> columnTitle, int version) {
        // The version argument is ignored. Until this runs, engagedMoudleId is the empty list from
        // initMyLearning, so a module click before it would fail on get(position).
        engagedMoudleId = columnId;
        this.columnTitle = columnTitle;
    }

    @Override
    public void showFiltrateSubjectTask() {

    }

    @Override
    public void showNotice(NoticeList.NoticeListInfo list) {

    }

    @Override
    public void showAddLearnDataTask() {
        // Requires initData to have set mUserInfo and mSelectedMajor; class_id comes from the
        // selected major's relation id.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", mUserInfo.getUser_id());
        map.put("project_type", projectType);
        map.put("class_id", mSelectedMajor.getSelected_relation_major_id());
        mMyLearningPagePresenter.getMyLearnData(map);
    }

    @Override
    public void showAddSubjectTask(int type) {
        // search_type is always 3 here; the type argument goes to the presenter separately, and
        // subjectType is not included in the request.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", mUserInfo.getUser_id());
        map.put("project_type", projectType);
        map.put("search_type", 3);
        map.put("bj_user_id", mStudentDetailsInfo.getId());
        map.put("bj_subject_id", mStudentDetailsInfo.getSubjectId());
        map.put("bj_fzdw_id", mStudentDetailsInfo.getFzdwId());
        mMyLearningPagePresenter.getSubjectList(map, type);
    }

    @Override
    public void showSubjectList(List<MyLearningList.MyLearningListInfo> list) {
        // The list and adapter are replaced wholesale; the count label is built from the list
        // size, e.g. a list of 3 gives "（共3门）".
        mValidlearningListInfo = list;
        mMyLearnSubjectAdapter = new MyLearnSubjectAdapter(getActivity(), mValidlearningListInfo, false);
        mSubjectView.setAdapter(mMyLearnSubjectAdapter);
        subjectNum.setText("（共" + mValidlearningListInfo.size() + "门）");
        subjectLayout.setVisibility(View.VISIBLE);
        mMyLearnSubjectAdapter.setItemClickListener(mSubjectItemClickListener);
    }

    @Override
    public void showLiveList(List<LivingList.LivingListInfo> list) {
        // The section is shown before the data is bound; hideLiveList hides it again when the
        // presenter has nothing to show.
        liveLayout.setVisibility(View.VISIBLE);
        mLivingListInfo = list;
        mLiveRecyclerAdapter = new MyLiveCourseRecyclerAdapter(getActivity(), mLivingListInfo);
        mLiveRecycler.setAdapter(mLiveRecyclerAdapter);
        mLiveRecyclerAdapter.setOnItemClickLitener(mLiveOnItemClickLitener);
    }

    @Override
    public void hideLiveList() {
        liveLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOPenNotice() {
        // Confirm opens the system notification settings through NotifiOpenUtils; cancel only
        // closes the prompt.
        new MyCustomAlertDialog().createNoticeDialog(getActivity(), R.layout.dialog_open_notification,
                new CustomAlertDialog.OnMaterialDialogListener() {
                    @Override
                    public void onConfirmClick(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                        NotifiOpenUtils.openNotifiSetting(getActivity());
                        materialDialog.dismiss();

                    }

                    @Override
                    public void onCancelClick(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void showLogin() {
        // Hides every content section and the scroll view, leaving only the tip layout; the button
        // then starts LoginActivity because the click handler checks the live login flag.
        eventLayout.setVisibility(View.GONE);
        liveLayout.setVisibility(View.GONE);
        subjectLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        learningTipLayout.setVisibility(View.VISIBLE);
        applyTips.setText("每天进步多一点");
        learningBtn.setText("登录学习");
        showMajorTitle("没有登录");
        switchMajor.setVisibility(View.GONE);
    }

    @Override
    public void showSwitchCollege() {
        // Used when the student is not found for the chosen college; the tip names the selected
        // project taken from the application, not from the cached mSelectedMajor.
        titleBar.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        learningTipLayout.setVisibility(View.VISIBLE);
        applyTips.setText("你不是" + MyApplication.getInstance().getSelectedMajor().getSelected_project_title() + "的学生");
        learningBtn.setText("切换院校");
        // With more than one entry in user_arr the selected major title stays and the switch
        // button is left as it is; with one or none it shows a no-certificate title and hides the
        // switch.
        if (mUserInfo.getUser_arr().size() > 1) {
            showMajorTitle(mSelectedMajor.getSelected_major_title());

        } else {
            showMajorTitle("没有学习的证书");
            switchMajor.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFunctionMoudle() {
        // Order matters: the usage-module presenter is asked to process the five candidate ids
        // with their icons before the learn data and the subject list (type 1) are requested.
        showCourseType = mUsageMoudlePresenter.showCourseType();
        controVersion = mUsageMoudlePresenter.learningControl();
        mUsageMoudlePresenter.dealUsageMoudleOfLearnPage(vaidMoudleId, columnBg);
        learningTipLayout.setVisibility(View.GONE);
        showMajorTitle(mSelectedMajor.getSelected_major_title());
        showAddLearnDataTask();
        showAddSubjectTask(1);

    }

    @Override
    public void showMajorTitle(String majorTitle) {
        this.majorTitle.setText(majorTitle);
        majorTitleMain.setText(majorTitle);
    }

    @Override
    public void showMajorSwitch(List<MyMajor.MyMajorList> majorList) {
        mMyMajorList = majorList;
        // The switch button appears only when there are two or more majors; with one or zero there
        // is nothing to switch to.
        if (mMyMajorList.size() > 1) {
            switchMajor.setVisibility(View.VISIBLE);
        } else {
            switchMajor.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMajorDialog() {
        // The dialog lists mMyMajorList through ChooseMajorAdapter, so showMajorSwitch must have
        // supplied the list first; tapping a row goes to mMajorOnItemClickListener, and confirm
        // only closes the dialog.
        mSwitcMaterialDialog = new MyCustomAlertDialog().createMajorDialog(getActivity(), R.layout.dialog_choose_major, new CustomAlertDialog.OnMaterialDialogListener2() {
            @Override
            public void onConfirmClick(MaterialDialog materialDialog) {
                materialDialog.dismiss();
            }
        });
        ListView majorMV = (ListView) mSwitcMaterialDialog.getCustomView().findViewById(R.id.major_lv);
        majorMV.setOnItemClickListener(mMajorOnItemClickListener);
        mMajorAdapter = new ChooseMajorAdapter(getActivity(), mMyMajorList);
        majorMV.setAdapter(mMajorAdapter);
        mSwitcMaterialDialog.show();
    }

    @Override
    public void showTablayout(boolean show) {
        // If tab 0 is already selected, select() only fires onTabReselected, which does nothing;
        // if tab 1 was selected, onTabSelected sets subjectType back to 4.
        if (show) {
            mSubjectTabLayout.setVisibility(View.VISIBLE);
            mSubjectTabLayout.getTabAt(0).select();
        } else {
            mSubjectTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubjectEmpty(boolean show) {
        if (show) {
            subjectEmpty.setVisibility(View.VISIBLE);
        } else {
            subjectEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddSubjectTypeTask() {
        // Uses the projectType read in initData, which is not updated when a major is switched
        // until initData runs again.
        mMyLearningPagePresenter.getSubjectType(projectType);
    }

    /**
     * Unlike the other request maps, project_type is read from mSelectedMajor, which is refreshed
     * after a switch, rather than from projectType.
     */
    private void getNotice() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", mUserInfo.getUser_id());
        map.put("project_type", mSelectedMajor.getSelected_project_type());
        map.put("message_type", 1);
        map.put("opt_type", 2);
        map.put("user_muke_type", mUserInfo.getUser_muke_type());
        mMyLearningPagePresenter.getNotice(map);
    }

    @Override
    public void showSystemNotice() {
        // The notice layout is only ever shown here, never hidden, so once a non-empty notice has
        // appeared it stays visible until the view is rebuilt.
        if (!TextUtil.isEmpty(mUserInfo.getSystem_notice())) {
            systemNoticeLayout.setVisibility(View.VISIBLE);
            systemNotice.setText(mUserInfo.getSystem_notice());
        }
    }

    MyLiveCourseRecyclerAdapter.OnItemClickLitener mLiveOnItemClickLitener = new MyLiveCourseRecyclerAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            // A status of 0 blocks opening any course; the same check guards the subject and
            // module clicks.
            if (mStudentDetailsInfo.getStatus() == 0) {
                showToast("报名已过期");
                return;
            }
            LivingList.LivingListInfo item = mLivingListInfo.get(position);
            Intent intent = new Intent();
            // Begin and end times are parsed as seconds and multiplied by 1000 to compare with the
            // millisecond clock, e.g. "1500" becomes 1,500,000 ms. A non-numeric value makes
            // parseLong throw.
            if (System.currentTimeMillis() < Long.parseLong(item.getCourse_begin_time()) * 1000) {
                Toast.makeText(getActivity(), "直播未开始", Toast.LENGTH_SHORT).show();
                return;
            }
            if (System.currentTimeMillis() > Long.parseLong(item.getCourse_end_time()) * 1000) {
                Toast.makeText(getActivity(), "直播已结束", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a course whose time window contains the current time reaches the player; before
            // the start or after the end a toast is shown instead.
            intent.setClass(getActivity(), LiveCourseOnlinePlayActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("course_id", item.getCourse_id());
            intent.putExtra("course_title", item.getCourse_title());
            intent.putExtra("course_image", item.getCourse_img_cos());
            bundle.putSerializable("living_details", item);
            bundle.putString("group_id", item.getGroup_id());
            bundle.putString("teacher_name", item.getTeacher_name());
            bundle.putString("teacher_image", item.getTeacher_photo_url_cos());
            bundle.putInt("teacher_id", item.getTeacher_id());
            bundle.putInt("live_id", item.getLive_id());
            // Values put directly on the intent and those in the bundle all end up in the same
            // extras.
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    };

    private MyLearnSubjectAdapter.OnItemClickListener mSubjectItemClickListener = new MyLearnSubjectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (mStudentDetailsInfo.getStatus() == 0) {
                showToast("报名已过期");
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The title passed on is the object code and title joined by a space; subject_id and
            // object_id carry the same value.
            intent.putExtra("object_title", mValidlearningListInfo.get(position).getObject_code() + " " + mValidlearningListInfo.get(position).getObject_title());
            intent.putExtra("subject_id", mValidlearningListInfo.get(position).getObject_id());
            intent.putExtra("object_image", mValidlearningListInfo.get(position).getObject_image_cos());
            intent.putExtra("object_id", (mValidlearningListInfo.get(position).getObject_id()));
            intent.putExtra("object_price", mValidlearningListInfo.get(position).getObject_price());
            intent.putExtra("object_type", 2);
            intent.putExtra("order_id", mValidlearningListInfo.get(position).getOrder_id());
            bundle.putSerializable("user_info", mUserInfo);
            bundle.putSerializable("student_details", mStudentDetailsInfo);
            // An order is needed only when both power and cost_type differ from 1: power 0 with
            // cost_type 2 gives true, while power 1 or cost_type 1 gives false.
            if (mValidlearningListInfo.get(position).getPower() != 1 && mValidlearningListInfo.get(position).getCost_type() != 1) {
                intent.putExtra("need_order", true);
            } else {
                intent.putExtra("need_order", false);
            }
            intent.putExtras(bundle);
            intent.setClass(getActivity(), MyLearningCenterActivity.class);
            getActivity().startActivity(intent);
        }
    };

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 sets subjectType to 4 and any other position sets 5;
            // showFiltrateSubjectTask is then called in both cases.
            if (tab.getPosition() == 0) {
                subjectType = 4;
                showFiltrateSubjectTask();
            } else {
                subjectType = 5;
                showFiltrateSubjectTask();
            }
            // The custom view is cleared before customTabText restyles the tab: 16 in the green
            // colour when selected, 14 in 0xFF666666 grey when unselected.
            tab.setCustomView(null);
            TabLyoutTextUtils.customTabText(getActivity(), tab, 16, getResources().getColor(R.color.common_green));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            TabLyoutTextUtils.customTabText(getActivity(), tab, 14, 0xFF666666);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Dispatches on the clicked view's id; views registered with this listener but not
            // listed in a case do nothing.
            switch (v.getId()) {
                case R.id.major_switch:
                    showMajorDialog();
                    break;
                case R.id.learning_btn:
                    // The login flag is read live from the application rather than from isLogin,
                    // so the button follows the current state. Login uses request code 20.
                    if (!MyApplication.getInstance().getIsUserLogin()) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                    } else {
                        // 切换院校: a student not of the chosen college picks another; request code
                        // 22 as on the My tab, a chosen major comes back as RESULT_OK.
                        intent.setClass(getActivity(), CollegeChooseActivity.class);
                        startActivityForResult(intent, 22);
                    }
                    break;
                case R.id.live_more:
                    intent.setClass(getActivity(), LiveActivity.class);
                    intent.putExtra("object_type", 1);
                    // The selected major id is stored as a string and must parse as an integer
                    // here, or parseInt throws.
                    intent.putExtra("object_id", Integer.parseInt(mSelectedMajor.getSelected_major_id()));
                    intent.putExtra("project_type", projectType);
                    getActivity().startActivity(intent);
                    break;
                case R.id.my_message:
                    // The message list also needs login; without it the login screen is started
                    // instead and the method returns.
                    if (!MyApplication.getInstance().getIsUserLogin()) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 20);
                        return;
                    }
                    intent.setClass(getActivity(), NoticeListActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mMajorOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes mMyMajorList, which is the same list the dialog adapter was
            // built from.
            MyMajor.MyMajorList item = mMyMajorList.get(position);
            mMyLearningPagePresenter.saveSelectedMajor(item);
            // saveSelectedMajor stores the choice in the application, so the field is re-read from
            // there instead of built from the item.
            mSelectedMajor = MyApplication.getInstance().getSelectedMajor();
            mSwitcMaterialDialog.dismiss();
            showMajorTitle(item.getSubjectName());
            ((MainActivity) getActivity()).switchMajor();
            // The three sections stay hidden until the reloaded data shows them again in
            // showUsageMoudle, showSubjectList and showLiveList.
            eventLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
            subjectLayout.setVisibility(View.GONE);
        }
    };

    private LearnRecyclerAdapter.OnItemClickLitener mOnRecyclerItemClickListener = new LearnRecyclerAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (mStudentDetailsInfo.getStatus() == 0) {
                showToast("报名已过期");
                return;
            }
            // The clicked position is looked up in engagedMoudleId, so the adapter order must
            // match that list; ids outside the five cases open nothing.
            switch (engagedMoudleId.get(position)) {
                case 200:
                    // When showPermissExplain returns true the schedule screen is not opened and
                    // the method returns.
                    if (PermissExplainUtils.showPermissExplain(getActivity(), getResources().getString(R.string.permission_explain3), Permission.Group.LOCATION)) {
                        return;
                    }
                    intent.setClass(getActivity(), ClassScheduleActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case 203:
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), OnlineExamActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 160:
                    intent.putExtra("title", columnTitle.get(160));
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), CertificateOperateActivity.class);
                    startActivity(intent);
                    break;
                case 158:
                    // Both exam modules get the whole major list in the bundle, cast to
                    // Serializable.
                    bundle.putSerializable("major_list", (Serializable) mMyMajorList);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), MyExamCenterActivity.class);
                    getActivity().startActivity(intent);

                    break;
                case 164:
                    bundle.putSerializable("major_list", (Serializable) mMyMajorList);
                    intent.setClass(getActivity(), ExamResultQueryActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };

    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The float cast avoids integer division; with a height of 300 px, scrollY 150 gives
            // alpha 0.5 and a background alpha of 127, and scrollY 600 is capped at 1, giving 255.
            float alpha = Math.min(1, scrollY / (float) mParallaxImageHeight);
            titleBar.getBackground().mutate().setAlpha((int) (255 * alpha));
            // At the very top the title bar is hidden entirely rather than left transparent.
            if (alpha == 0) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onReload() {
        // Reloading after an error is handed to MainActivity.switchMajor, which requires
        // MainActivity as the host.
        super.onReload();
        ((MainActivity) getActivity()).switchMajor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void learnEvent(Event event) {
        // Delivered on the main thread, so the handlers can change views directly; tags not listed
        // are ignored.
        String tag = event.getTag();
        switch (tag) {
            case "login_success":
            case "deal_moudle":
                // Login success and module processing both refresh the cached fields, then let the
                // presenter choose the page from the login state, major and user.
                initData();
                hideLoading();
                mMyLearningPagePresenter.showPageData(isLogin, mSelectedMajor, mUserInfo);
                break;
            case "logout":
                initData();
                showLogin();
                break;
            // The tip layout is hidden so the error view is the only thing shown.
            case "switch_fail":
                learningTipLayout.setVisibility(View.GONE);
                showDataErrorView("学习内容加载失败");
                break;
            case "switch_nofound":
                initData();
                showSwitchCollege();
                break;
            case "switch_nonet":
                learningTipLayout.setVisibility(View.GONE);
                showNetErrorView();
                break;
            case "switch_major":
                Bundle bundle = (Bundle) event.getData();
                LearnCollege.LearnCollegeInfo item = (LearnCollege.LearnCollegeInfo) bundle.getSerializable("college_info");
                String majorId = item.getSubjectId();
                // Nothing happens when the chosen major is already the selected one.
                if (!majorId.equals(mSelectedMajor.getSelected_major_id())) {
                    MyMajor.MyMajorList majorList = null;
                    // When the major list has not been loaded yet, or does not contain majorId, an
                    // entry is built directly from the college info.
                    if (mMyMajorList != null) {
                        for (int i = 0; i < mMyMajorList.size(); i++) {
                            if (mMyMajorList.get(i).getSubjectId().equals(majorId)) {
                                majorList = mMyMajorList.get(i);
                                break;
                            }
                        }
                    }
                    if (majorList == null) {
                        // MyMajorList is an inner class, so it needs a MyMajor instance to be
                        // created.
                        majorList = new MyMajor().new MyMajorList(item.getSubjectId(), item.getSubjectCode(), item.getSubjectName(), item.getSubjectLevel(), item.getClass_id(), item.getUser_id(), item.getProject_title(), item.getProject_type());
                    }
                    mMyLearningPagePresenter.saveSelectedMajor(majorList);
                    mSelectedMajor = MyApplication.getInstance().getSelectedMajor();
                    // As in the dialog path, the switch is saved, the field re-read, the title
                    // updated and the sections hidden until MainActivity.switchMajor reloads them.
                    showMajorTitle(majorList.getSubjectName());
                    ((MainActivity) getActivity()).switchMajor();
                    eventLayout.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.GONE);
                    subjectLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

}
