/*
 * Runs the home tab: a collapsing header, a pull-to-refresh scroll area holding a grid of feature
 * columns, a class list and two college lists, with the injected presenters doing the loading.
 * initView wires the views and the map from module id to column background, and initData reads the
 * current user and selected major from MyApplication. Event-bus tags drive the reloads:
 * "deal_moudle" hands the module ids to UsageMoudlePresenter, and showListData asks
 * HomePagePresenter for the lists. Results come back through the overridden contract methods such
 * as showUsageMoudle, setEngagedId and showCollegeList. Taps start other activities using user and
 * admin data cast from the host, which must be a MainActivity, while the app bar listener fades
 * the title and toolbar as the header collapses.
 */
package com.ixrorio.xuedao.identify.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.ixrorio.libmvp.base.BaseMvpFragment;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassActivity;
import com.ixrorio.xuedao.identify.activity.CourseActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankActivity;
import com.ixrorio.xuedao.identify.activity.SubjectActivity;
import com.ixrorio.xuedao.identify.adapter.ClassRecyclerAdapter;
import com.ixrorio.xuedao.identify.adapter.HomePageColumnAdapter;
import com.ixrorio.xuedao.identify.adapter.SubjectGridAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.HomePageContract;
import com.ixrorio.xuedao.identify.mvp.contract.UsageMoudleContract;
import com.ixrorio.xuedao.identify.mvp.presenter.HomePagePresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.PowerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.UsageMoudlePresenter;
import com.ixrorio.xuedao.identify.mvp.ui.activity.CollegeDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.CollegeRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.MyCollegeRecyclerAdapter;
import com.ixrorio.xuedao.identify.utils.ColorUtils;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;
import com.ixrorio.xuedao.identify.widget.PullToRefreshView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view side of both HomePageContract and UsageMoudleContract, so results from both
 * presenters arrive through the overridden methods below.
 */
public class HomePageFragment extends BaseMvpFragment implements HomePageContract.View, UsageMoudleContract.View {


    private TextView moreClass;

    private RecyclerView mClassView;

    @InjectPresenter
    private HomePagePresenter mHomePagePresenter;

    @InjectPresenter
    private PowerPresenter mPowerPresenter;
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;
    private List<ClassListInfo> mClassListInfo;
    private LinearLayout subjectLayout;
    private LinearLayout classLayout;
    private TextView subjectTitle;
    private TextView classTitle;
    //当前登录用户
    private UserInfo.StudentInfo mStudenInfo;
    private SubjectGridAdapter mSubjectGridAdapter;
    private ClassRecyclerAdapter mClassRecyclerAdapter;

    private ScrollView mScrollView;
    private GridViewForScrollView columnGridView;
    private HomePageColumnAdapter mColumnAdapter;
    /**
     * Maps each id in vaidMoudleId to the drawable used as that column's background. initHomePage
     * fills both, and dealMoudule hands them to UsageMoudlePresenter together.
     */
    private HashMap<Integer, Integer> columnBg;
    private PullToRefreshView mPullToRefreshView;
    private LinearLayout systemNoticeLayout;
    private TextView systemNotice;
    private RelativeLayout collegeLayout;
    private RecyclerView mAllCollegeView;
    private DiscreteScrollView mDiscreteScrollView;
    private CollegeRecyclerAdapter mCollegeRecyclerAdapter;
    private MyCollegeRecyclerAdapter mMyCollegeRecyclerAdapter;
    private  AppBarLayout mAppBarLayout ;

    @InjectPresenter
    private UsageMoudlePresenter mUsageMoudlePresenter;
    private TextView projectTitle;
    private TextView projectExplain;

    private List<LearnCollege.LearnCollegeInfo> mAllCollegeInfo;
    private List<LearnCollege.LearnCollegeInfo> mMyCollegeInfo;

    /**
     * The five module ids the column grid can offer, in the order 80, 5, 12, 7, 6. Each has an
     * entry in columnBg and a case in mColumnOnItemClickListener, so these three must stay in step
     * when a module is added.
     */
    private Integer[] vaidMoudleId;

    /**
     * Module ids in grid-cell order, stored by setEngagedId, so entry i is the module behind grid
     * position i.
     */
    private List<Integer> engagedMoudleId;
    /**
     * Titles keyed by module id. It starts as an empty map in initHomePage and is replaced by
     * setEngagedId, so before that every lookup yields a null title.
     */
    private HashMap<Integer, String> columnTitle;
    private SelectedMajor mSelectedMajor;
    /**
     * The last value passed to setUserVisibleHint. The offset listener reads it so that only the
     * visible tab switches the status bar to dark mode at full expansion.
     */
    private boolean isVisible;
    private UserInfo mUserInfo;
    private Toolbar mToolbar;
    private TextView mMainTitle;
    private CollapsingToolbarLayout mCoolapsingToolbar;
    private LinearLayout contentEmpty;

    /**
     * Returning true opts this fragment into event-bus delivery, which is how homeEvent receives
     * its tags.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Only the more-classes button is handled. It opens the class list under the title
            // stored for module 5, and the bundle it attaches is empty.
            if (v.getId() == R.id.more_class_btn) {
                // columnTitle holds the titles setEngagedId supplies with the column grid.
                intent.putExtra("title", columnTitle.get(5));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ClassActivity.class);
                getActivity().startActivity(intent);
            }
        }
    };

    private AdapterView.OnItemClickListener mColumnOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Positions in the grid follow engagedMoudleId, which setEngagedId replaces right after
            // the grid's adapter is set. Ids not listed here do nothing when tapped.
            switch (engagedMoudleId.get(position)) {
                case 80:
                    intent.setClass(getActivity(), SubjectActivity.class);
                    // The cast requires the host activity to be MainActivity. Its mUserInfo
                    // travels in the bundle as a Serializable.
                    bundle.putSerializable("user_info", ((MainActivity) getActivity()).mUserInfo);
                    intent.putExtra("title", columnTitle.get(80));
                    // The price flag is read from HomePagePresenter at tap time, not when the grid
                    // is built.
                    intent.putExtra("show_price", showSubjectPrice());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case 5:
                    intent.putExtra("title", columnTitle.get(5));
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ClassActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 12:

                    // The live and course entries both set marketing_channel to true and pass the
                    // host's adminUser, but only these two entries carry the flag.
                    intent.putExtra("marketing_channel", true);
                    intent.putExtra("admin_user", ((MainActivity) getActivity()).adminUser);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), LiveActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 7:
                    bundle.putSerializable("user_info", ((MainActivity) getActivity()).mUserInfo);
                    intent.putExtra("admin_user", ((MainActivity) getActivity()).adminUser);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), QuestionBankActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 6:
                    intent.putExtra("marketing_channel", true);
                    intent.putExtra("admin_user", ((MainActivity) getActivity()).adminUser);
                    intent.setClass(getActivity(), CourseActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }

        }
    };

    private AdapterView.OnItemClickListener mCollegeOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CollegeDetailsActivity.class);
            getActivity().startActivity(intent);
        }
    };

    private AdapterView.OnItemClickListener mOnSubjectItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * A tap in the horizontal college picker opens no screen here. Instead it posts an event
     * tagged switch_major carrying the tapped entry of mMyCollegeInfo under college_info, for
     * whatever subscribes to that tag.
     */
    MyCollegeRecyclerAdapter.MyItemClickListener mMyItemClickListener = new MyCollegeRecyclerAdapter.MyItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("college_info", (Serializable) mMyCollegeInfo.get(postion));
            Event event = new Event(1118481, "switch_major", bundle);
            EventBusManager.postEvent(event);
        }
    };

    /**
     * Opens the college detail screen for the tapped entry of mAllCollegeInfo, the list
     * showCollegeList last supplied, passed under selected_college.
     */
    private CollegeRecyclerAdapter.OnItemClickListener mOnCollegeRecyclerItemClickListener = new CollegeRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected_college", (Serializable) mAllCollegeInfo.get(position));
            intent.putExtras(bundle);
            intent.setClass(getActivity(), CollegeDetailsActivity.class);
            getActivity().startActivity(intent);
        }
    };

    private ClassRecyclerAdapter.OnItemClickLitener mOnClassRecyclerItemClickListener = new ClassRecyclerAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
        }
    };


    /**
     * Pull-to-refresh reloads through showListData, the same path the login_success event takes.
     */
    private PullToRefreshView.OnRefreshListener mOnRefreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            showListData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The stored flag lets the offset listener avoid changing the status bar while this tab is not
     * the one shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        initHomePage(view);
    }

    /**
     * Must run before any data callback, because it looks up every view those callbacks write to
     * and attaches the click, refresh and app-bar listeners.
     */
    private void initHomePage(View view) {
        mSubjectListInfo = new ArrayList<>();
        mClassListInfo = new ArrayList<>();
        projectTitle = (TextView) view.findViewById(R.id.certificate_title);
        projectExplain = (TextView) view.findViewById(R.id.certificate_explain);
        projectTitle.getPaint().setFakeBoldText(true);
        projectExplain.getPaint().setFakeBoldText(true);
        subjectLayout = (LinearLayout) view.findViewById(R.id.subject_layout);
        classLayout = (LinearLayout) view.findViewById(R.id.class_layout);
        subjectTitle = (TextView) view.findViewById(R.id.subject_title);
        classTitle = (TextView) view.findViewById(R.id.class_title);

        mClassView = (RecyclerView) view.findViewById(R.id.class_list_rv);
        // Two columns. Nested scrolling is turned off so the list moves with the enclosing
        // ScrollView instead of scrolling on its own.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mClassView.setLayoutManager(manager);
        mClassView.setNestedScrollingEnabled(false);

        moreClass = (TextView) view.findViewById(R.id.more_class_btn);
        moreClass.setOnClickListener(mOnClickListener);

        mScrollView = (ScrollView) view.findViewById(R.id.home_page_sv);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.home_page_refresh);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

        columnGridView = (GridViewForScrollView) view.findViewById(R.id.column_grid);
        columnGridView.setOnItemClickListener(mColumnOnItemClickListener);
        columnBg = new HashMap<>();
        columnTitle = new HashMap<>();
        // These ids are sent with columnBg to the presenter in dealMoudule, so every id listed
        // here needs a background below.
        vaidMoudleId = new Integer[]{80, 5, 12, 7, 6};
        columnBg.put(80, R.drawable.event_questionbank_bg);
        columnBg.put(5, R.drawable.event_courseware_bg);
        columnBg.put(12, R.drawable.event_live_bg);
        columnBg.put(7, R.drawable.event_exam_bg);
        columnBg.put(6, R.drawable.event_course_bg);

        systemNoticeLayout = (LinearLayout) view.findViewById(R.id.system_notice_layout);
        systemNotice = (TextView) view.findViewById(R.id.system_notice);

        collegeLayout = (RelativeLayout) view.findViewById(R.id.college_layout);
        mAllCollegeView = (RecyclerView) view.findViewById(R.id.all_college_list);
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 2);
        mAllCollegeView.setLayoutManager(manager1);
        mAllCollegeView.setNestedScrollingEnabled(false);

        mDiscreteScrollView = (DiscreteScrollView) view.findViewById(R.id.certification_picker);
        mDiscreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        // Items snap with a 150 ms transition. A minimum scale of 1 keeps every item at full size
        // while scrolling.
        mDiscreteScrollView.setItemTransitionTimeMillis(150);
        mDiscreteScrollView.setNestedScrollingEnabled(false);
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(1f).build());

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mMainTitle = (TextView) view.findViewById(R.id.tv_title);
        mCoolapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Top padding equal to the status bar height keeps the toolbar's content clear of the
        // status bar.
        mToolbar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);

        contentEmpty = (LinearLayout) view.findViewById(R.id.content_empty);
    }


    /**
     * Reads the user and major again from MyApplication. homeEvent calls it before each reload, so
     * the request builders below use the current login and major.
     */
    @Override
    protected void initData() {
        mUserInfo = MyApplication.getInstance().getUserInfo();
        mSelectedMajor = MyApplication.getInstance().getSelectedMajor();

    }


    /**
     * Builds the subject request from the user id and the selected project type and hands it to
     * the presenter. The header title is set right away, before any result arrives.
     */
    @Override
    public void getSubjectList(String title) {
        Map<String, Object> jsonBody = new HashMap<>();
        // The user id comes from mUserInfo, which initData sets.
        jsonBody.put("user_id", mUserInfo.getUser_id());
        jsonBody.put("project_type", mSelectedMajor.getSelected_project_type());
        mHomePagePresenter.getSubjectList(jsonBody);
        subjectTitle.setText(title);
    }

    /**
     * The class request carries only the project type, with no user id. The more button reads the
     * same title with "更多" put in front.
     */
    @Override
    public void getClassList(String title) {
        Map<String, Object> jsonBody = new HashMap<>();
        jsonBody.put("project_type", mSelectedMajor.getSelected_project_type());
        mHomePagePresenter.getClassList(jsonBody);
        classTitle.setText(title);
        moreClass.setText("更多" + title);
    }

    /**
     * The college request is keyed only by the user id that initData last read.
     */
    @Override
    public void getCollegeList() {
        Map<String, Object> jsonBody = new HashMap<>();
        jsonBody.put("user_id", mUserInfo.getUser_id());
        mHomePagePresenter.getCollegeList(jsonBody);
    }

    /**
     * Fills the header with a fixed label and the selected major's project title from the latest
     * initData.
     */
    @Override
    public void showExaminersColleges() {
        projectTitle.setText("主考院校");
        projectExplain.setText(mSelectedMajor.getSelected_project_title());
    }

    /**
     * Does nothing until the presenter field is injected. Otherwise it passes the full id array
     * and background map to UsageMoudlePresenter.
     */
    public void dealMoudule() {
        if (mUsageMoudlePresenter != null) {
            mUsageMoudlePresenter.dealUsageMoudle(vaidMoudleId, columnBg);
        }
    }

    /**
     * Guarded the same way, because the refresh listener and event handler can call it at any
     * time.
     */
    public void showListData() {
        if (mHomePagePresenter != null) {
            mHomePagePresenter.showListData();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
     */
    @Override
    public void ShowHiddenMoreClass(boolean show) {
        if (show) {
            moreClass.setVisibility(View.VISIBLE);
        } else {
            moreClass.setVisibility(View.GONE);
        }

    }

    @Override
    public void ShowHiddenMoreSubject(boolean show) {
    }

    /**
     * Each call builds a new adapter over the supplied list and rebinds the click listener. The
     * shared college section becomes visible when either college list arrives.
     */
    @Override
    public void showCollegeList(List<LearnCollege.LearnCollegeInfo> collegeList) {
        mAllCollegeInfo = collegeList;
        mCollegeRecyclerAdapter = new CollegeRecyclerAdapter(getActivity(), mAllCollegeInfo);
        mAllCollegeView.setAdapter(mCollegeRecyclerAdapter);
        mCollegeRecyclerAdapter.setOnItemClickLitener(mOnCollegeRecyclerItemClickListener);
        collegeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the list in mMyCollegeInfo, which the picker's click listener indexes and the logout
     * event clears.
     */
    @Override
    public void showMyCollegeList(List<LearnCollege.LearnCollegeInfo> collegeList) {
        mMyCollegeInfo = collegeList;
        mDiscreteScrollView.setVisibility(View.VISIBLE);
        mMyCollegeRecyclerAdapter = new MyCollegeRecyclerAdapter(getActivity(), mMyCollegeInfo);
        mDiscreteScrollView.setAdapter(mMyCollegeRecyclerAdapter);
        mMyCollegeRecyclerAdapter.setItemClickListener(mMyItemClickListener);
        collegeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the content back to the top, and showUsageMoudle calls it before rebuilding the
     * grid.
     */
    @Override
    public void showRefreshLayouyt() {
        mScrollView.smoothScrollTo(0, 0);
    }

    private boolean showSubjectPrice() {
        return mHomePagePresenter.showSubjectPrice();
    }

    @Override
    public void showSubjectList(List<SubjectList.SubjectListInfo> subjectListInfo) {
    }

    /**
     * Each tag is first mapped to a deal type. Any other tag leaves -1, which matches no case, so
     * the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeEvent(Event event) {
        int dealType = -1;
        switch (event.getTag()) {
            case "deal_moudle":
                dealType = 0;
                break;
            case "login_success":
                dealType = 1;
                break;
            case "switch_fail":
                dealType = 2;
                break;
            case "switch_nonet":
                dealType = 3;
                break;
            case "logout":
                dealType = 4;
                break;
        }
        switch (dealType) {
            // "deal_moudle" and "login_success" are handled the same way: re-read the user and
            // major, then reload the lists ("deal_moudle" first fills the column grid and the header
            // from the major it has just re-read).
            case 0:
                initData();
                dealMoudule();
            // Also reached from case 0, which has no break, so "deal_moudle" runs initData once
            // more and then reloads the lists.
            case 1:
                initData();
                showListData();
                break;
            case 2:
                // A failed major switch and a switch without network each show the base fragment's
                // error view, placed through getLoadingTargetView.
                showDataErrorView("学习内容加载失败");
                break;
            case 3:
                showNetErrorView();
                break;
            case 4: //注销
                // If showMyCollegeList has not run yet, mMyCollegeInfo and its adapter are still
                // null and there is nothing to clear.
                if (mMyCollegeInfo != null && mMyCollegeRecyclerAdapter != null) {
                    mMyCollegeInfo.clear();
                    mMyCollegeRecyclerAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    /**
     * Scrolls to the top, rebuilds the column grid from the module names, passing engaged_mode_id
     * for both of the adapter's id arguments, and then refreshes the header.
     */
    @Override
    public void showUsageMoudle(List<String> mode, List<Integer> engaged_mode_id, int jungle_position) {
        showRefreshLayouyt();
        mColumnAdapter = new HomePageColumnAdapter(getActivity(), mode, engaged_mode_id, engaged_mode_id);
        columnGridView.setAdapter(mColumnAdapter);
        showExaminersColleges();
        showHiddenCollegeSwitch();
        showSystemNotice();

    }

    @Override
    public void showUsageMoudle(List<String> mode, List<Integer> engaged_mode_id, List<String> descption) {

    }

    /**
     * Stores both references as passed. The grid's click listener reads the id order, and the
     * click handlers read the titles.
     */
    @Override
    public void setEngagedId(List<Integer> engagedMoudleId, HashMap<Integer, String> titleList, int jungle) {
        this.engagedMoudleId = engagedMoudleId;
        this.columnTitle = titleList;
    }

    @Override
    public void showHiddenCollegeSwitch() {

    }

    @Override
    public void showSystemNotice() {

    }

    /**
     * After the base reload, asks the host MainActivity to fetch the usage modules again, which
     * starts the column flow over.
     */
    @Override
    public void onReload() {
        super.onReload();
        ((MainActivity) getActivity()).getUseMoudule();
    }

    /**
     * contentEmpty is the view the base fragment gets for its loading and error states, such as
     * those homeEvent shows.
     */
    @Override
    public View getLoadingTargetView() {
        return contentEmpty;
    }

    @Override
    public void showClassList(List<ClassListInfo> mClassListInfo) {
    }


    protected AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // 173 dp is the fade distance. For example, if it converts to 519 px, an offset of
            // -389 gives scale about 0.75 and scaleAlpha about 0.5, so the title is half opaque.
            // Any offset up to -259 gives a scale of at most 0.5 and keeps the title hidden.
            float AlphaVerticalOffset = DensityUtil.dip2px(getActivity(), 173) * 1.0f;
            float scale = Math.abs(verticalOffset) / AlphaVerticalOffset;
            float scaleAlpha = (scale - 0.5f) * 2;
            Log.e("ffff", scale + "    " + scaleAlpha);
            if (scale > 0.5) {
                mMainTitle.setAlpha(scaleAlpha);
            } else {
                mMainTitle.setAlpha(0);
            }
            // Offset 0 is the fully expanded header. There is no scrim, and the status bar goes
            // dark only if this tab is visible.
            if (verticalOffset == 0) {
                mCoolapsingToolbar.setContentScrim(null);
                // fully transparent white while expanded
                mToolbar.setBackgroundColor(0x00FFFFFF);
                if (isVisible) StatusBarUtil.setDarkMode(getActivity());
            } else {
                // The checks run from most collapsed to least: first a full collapse by the total
                // scroll range, then past the 173 dp fade distance. Otherwise the toolbar is white
                // with its alpha changed by ColorUtils according to scale, and the status bar
                // stays dark.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() * 1.0f) {
                    //折叠后的背景色
                    mCoolapsingToolbar.setContentScrimColor(Color.WHITE);
                    mMainTitle.setAlpha(1);
                    StatusBarUtil.setLightMode(getActivity());
                } else if (Math.abs(verticalOffset) >=
                        DensityUtil.dip2px(getActivity(), 173) * 1.0f) {
                    mCoolapsingToolbar.setContentScrim(null);
                    mToolbar.setBackgroundColor(Color.WHITE);
                    StatusBarUtil.setLightMode(getActivity());
                } else {
                    mCoolapsingToolbar.setContentScrim(null);
                    mToolbar.setBackgroundColor(ColorUtils.changeAlpha(Color.WHITE, scale));
                    StatusBarUtil.setDarkMode(getActivity());
                }
            }
        }
    };

}
