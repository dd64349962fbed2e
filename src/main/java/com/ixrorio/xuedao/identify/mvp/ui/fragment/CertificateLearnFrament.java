/*
 * Loads a certificate's learning content for the hosting CertificateDetailsActivity and lists it
 * in five vertical sections: question banks, videos, live sessions, documents and courseware. The
 * request runs the first time the fragment becomes visible, and again on reload. Its parameters
 * are copied out of the activity in initData. On success, showCertificateDetails builds one
 * adapter per non-empty list, hides the empty sections and shows the empty view when all are
 * empty. Item taps only show a toast chosen from isPower and isFree, and EventBus events refresh
 * login data, redraw download state or mark the course as paid.
 */
package com.ixrorio.xuedao.identify.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BaseMvpFragment;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.libmvp.http.MyRetrofitCallback;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ConfirmOrderActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.SubjectDetails;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.presenter.PowerPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.UsageMoudlePresenter;
import com.ixrorio.xuedao.identify.mvp.ui.activity.CertificateDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.CoursewareRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.LiveCatalogueRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.QuestioRecyclerAdapter;
import com.ixrorio.xuedao.identify.mvp.ui.adapter.VideoRecyclerAdapter;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 证书学习
 */
public class CertificateLearnFrament extends BaseMvpFragment {
    private String[] mTitles;
    private NestedScrollView mScrollView;
    private RecyclerView mQuestionRecycler;//题库列表
    private RecyclerView mVideoRecycler;//视频列表
    private RecyclerView mLiveRecycler;//直播学习列表
    private RecyclerView mDataRecycler;//资料列表
    private RecyclerView mCoursewareRecycler;//课件列表
    private LinearLayout questionLayout;
    private LinearLayout videoLayout;
    private LinearLayout liveLayout;
    private LinearLayout dataLayout;
    private LinearLayout coursewareLayout;
    private VideoRecyclerAdapter mVideoRecyclerAdapter;
    private QuestioRecyclerAdapter mQuestioRecyclerAdapter;
    private LiveCatalogueRecyclerAdapter mLiveCatalogueRecyclerAdapter;
    private CoursewareRecyclerAdapter mDataRecyclerAdapter;
    private CoursewareRecyclerAdapter mCoursewareRecyclerAdapter;
    private CoordinatorLayout coordinatorLayout;
    private TabLayout mTabLayout;
    private LinearLayout container;
    private boolean mScrollviewFlag;
    private boolean mTablayoutFlag = true;
    private boolean isLogin = false;
    private int mTabLayoutHeight;
    private int mParallaxImageHeight;
    private int checkType;
    private int majorId;
    private int subjectId;
    public String classRelationId;
    public String majorCode;
    private int choosePosition;
    private String majorTitle;
    private String majorImage;
    private SubjectDetails mSubjectDetails;
    private SubjectDetails.SubjectDetailsData mSubjectDetailsData;
    private ImageView bannerImage;
    private TextView subjectTitle;
    private TextView subjectPrice;
    private int learnType;
    private int isFree;
    private int isPower;
    /**
     * Set after the request succeeds or fails, so later visibility changes do not request again;
     * only onReload requests anew.
     */
    private boolean isLoadFinished;
    private TextView downloadBtn;
    private TextView downloadState;
    private Map<Integer, Integer> topList;
    /**
     * Both DAOs are handed to the document adapter only, not to the courseware adapter.
     */
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;

    @InjectPresenter
    private UsageMoudlePresenter mUsageMoudlePresenter;
    @InjectPresenter
    private PowerPresenter mPowerPresenter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The request runs once, on the first time the fragment is shown; after it, isLoadFinished
        // stops further requests from this path.
        if (isVisibleToUser&&!isLoadFinished) {
            requestCertificateLearn();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_certificate_learn;
    }

    @Override
    protected void initView(View rootView) {
        mScrollView = rootView.findViewById(R.id.scroll_view);

        questionLayout = rootView.findViewById(R.id.question_layout);
        mQuestionRecycler = rootView.findViewById(R.id.question_list);
        LinearLayoutManager questionLayoutManage = new LinearLayoutManager(getActivity());
        questionLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mQuestionRecycler.setNestedScrollingEnabled(false);//禁止滑动
        mQuestionRecycler.setLayoutManager(questionLayoutManage);

        mVideoRecycler = rootView.findViewById(R.id.video_list);
        LinearLayoutManager videoLayoutManage = new LinearLayoutManager(getActivity());
        videoLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoRecycler.setNestedScrollingEnabled(false);//禁止滑动
        mVideoRecycler.setLayoutManager(videoLayoutManage);
        videoLayout = rootView.findViewById(R.id.video_layout);

        mLiveRecycler = rootView.findViewById(R.id.live_list);
        LinearLayoutManager liveLayoutManager = new LinearLayoutManager(getActivity());
        liveLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLiveRecycler.setNestedScrollingEnabled(false);//禁止滑动
        mLiveRecycler.setLayoutManager(liveLayoutManager);
        liveLayout = rootView.findViewById(R.id.live_layout);

        mDataRecycler = rootView.findViewById(R.id.data_list);
        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getActivity());
        dataLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDataRecycler.setNestedScrollingEnabled(false);//禁止滑动
        mDataRecycler.setLayoutManager(dataLayoutManager);
        dataLayout = rootView.findViewById(R.id.data_layout);

        mCoursewareRecycler = rootView.findViewById(R.id.courseware_list);
        LinearLayoutManager coursewareLayoutManager = new LinearLayoutManager(getActivity());
        coursewareLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCoursewareRecycler.setNestedScrollingEnabled(false);//禁止滑动
        mCoursewareRecycler.setLayoutManager(coursewareLayoutManager);
        coursewareLayout = rootView.findViewById(R.id.courseware_layout);
    }

    @Override
    protected void initData() {
        initBaseData();
        // These casts require CertificateDetailsActivity as host; learnType, projectType and
        // classRelationId become the request's search_type, project_type and class_id.
        learnType = ((CertificateDetailsActivity)getActivity()).learnType;
        projectType = ((CertificateDetailsActivity)getActivity()).projectType;
        classRelationId = ((CertificateDetailsActivity)getActivity()).classRelationId;
        downloadingDao = new VideoDownloadingDao(getActivity());
        finishedDao = new VideoDownloadFinishedDao(getActivity());
    }

    protected void initBaseData() {
        // Re-read on login events as well, so the user id and login flag follow the current
        // session.
        userId = MyApplication.getInstance().getUserInfo().getUser_id();
        isLogin = MyApplication.getInstance().getIsUserLogin();
    }

    private void requestCertificateLearn(){
        Map<String,Object> mParams = new HashMap<>();
        mParams.put("project_type",projectType);
        mParams.put("class_id",classRelationId);
        mParams.put("search_type",learnType);
        ApiManager.getInstance().getApiService().getCertificateLearn(mParams).enqueue(new MyRetrofitCallback(this,null){
            @Override
            public void onSuccess(String json, BaseModel model){
                // The whole response is parsed again into SubjectDetails, and its data object
                // drives all five sections.
                mSubjectDetails = GsonUtils.GsonToBean(json, SubjectDetails.class);
                mSubjectDetailsData = mSubjectDetails.getData();
                showCertificateDetails();
                isLoadFinished = true;
            }

            @Override
            public void onError(int code, String message){
                // An error also marks loading as finished, so showing the fragment again does not
                // retry; a retry goes through onReload.
                isLoadFinished = true;
            }
        });
    }

    private void showCertificateDetails(){
        // The scroll view is only made visible once data has arrived.
        mScrollView.setVisibility(View.VISIBLE);

        // Each list getter must return a non-null list; an empty list hides its section, and a
        // non-empty one gets a fresh adapter and click listener.
        if(mSubjectDetailsData.getSubject_list().size()!=0){
            questionLayout.setVisibility(View.VISIBLE);
            mQuestioRecyclerAdapter = new QuestioRecyclerAdapter(getActivity(),mSubjectDetailsData.getSubject_list());
            mQuestionRecycler.setAdapter(mQuestioRecyclerAdapter);
            mQuestioRecyclerAdapter.setItemClickListener(mQuestionOnItemClickListener);
        }else{
            questionLayout.setVisibility(View.GONE);
        }

        if(mSubjectDetailsData.getCourse_list().size()!=0){
            videoLayout.setVisibility(View.VISIBLE);
            mVideoRecyclerAdapter = new VideoRecyclerAdapter(getActivity(),mSubjectDetailsData.getCourse_list());
            mVideoRecycler.setAdapter(mVideoRecyclerAdapter);
            mVideoRecyclerAdapter.setItemClickListener(mVideoOnItemClickListener);
        }else{
            videoLayout.setVisibility(View.GONE);
        }

        if(mSubjectDetailsData.getLive_list().size()!=0){
            liveLayout.setVisibility(View.VISIBLE);
            mLiveCatalogueRecyclerAdapter = new LiveCatalogueRecyclerAdapter(getActivity(),mSubjectDetailsData.getLive_list());
            mLiveRecycler.setAdapter(mLiveCatalogueRecyclerAdapter);
            mLiveCatalogueRecyclerAdapter.setItemClickListener(mLiveOnItemClickListener);
        }else{
            liveLayout.setVisibility(View.GONE);
        }

        if(mSubjectDetailsData.getDocument_list().size()!=0){
            dataLayout.setVisibility(View.VISIBLE);
            // Documents and courseware share the adapter class, but only the documents adapter
            // receives the download DAOs; update_download_state events redraw this adapter.
            mDataRecyclerAdapter = new CoursewareRecyclerAdapter(getActivity(),mSubjectDetailsData.getDocument_list(),downloadingDao,finishedDao);
            mDataRecycler.setAdapter(mDataRecyclerAdapter);
            mDataRecyclerAdapter.setItemClickListener(mDataOnItemClickListener);
        }else{
            dataLayout.setVisibility(View.GONE);
        }

        if(mSubjectDetailsData.getCourseware_list().size()!=0){
            coursewareLayout.setVisibility(View.VISIBLE);
            mCoursewareRecyclerAdapter = new CoursewareRecyclerAdapter(getActivity(),mSubjectDetailsData.getCourseware_list());
            mCoursewareRecycler.setAdapter(mCoursewareRecyclerAdapter);
            mCoursewareRecyclerAdapter.setItemClickListener(mCoursewareOnItemClickListener);
        }else{
            coursewareLayout.setVisibility(View.GONE);
        }

        // All sections are already GONE in this case; the empty view then replaces the scroll view
        // as loading target.
        if(mSubjectDetailsData.getSubject_list().size() == 0
        && mSubjectDetailsData.getCourse_list().size() == 0
        && mSubjectDetailsData.getLive_list().size() == 0
        && mSubjectDetailsData.getDocument_list().size() == 0
        && mSubjectDetailsData.getDocument_list().size() == 0
        && mSubjectDetailsData.getCourseware_list().size() == 0){
            showEmptyView("暂无学习内容~");
        }

        // Permission and free flags are taken from the activity only here, so showLearnTips sees
        // their default of 0 until the first successful load.
        isPower = ((CertificateDetailsActivity)getActivity()).isPower;
        isFree = ((CertificateDetailsActivity)getActivity()).isFree;
    }

    private QuestioRecyclerAdapter.OnItemClickListener mQuestionOnItemClickListener = new QuestioRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            showLearnTips();
        }
    };

    private VideoRecyclerAdapter.OnItemClickListener mVideoOnItemClickListener = new VideoRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            showLearnTips();
        }
    };

    private LiveCatalogueRecyclerAdapter.OnItemClickListener mLiveOnItemClickListener = new LiveCatalogueRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            showLearnTips();
        }
    };

    CoursewareRecyclerAdapter.OnItemClickListener mCoursewareOnItemClickListener = new CoursewareRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            showLearnTips();
        }
    };

    CoursewareRecyclerAdapter.OnItemClickListener mDataOnItemClickListener = new CoursewareRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            showLearnTips();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    };

    public void showLearnTips(){
        // Only the combination isPower other than 1 and isFree equal to 2 gives the no-permission
        // toast; for example isPower 0 and isFree 2 gives it, while isPower 1, or isFree 1, gives
        // the learning-center toast.
        if (isPower != 1 && isFree == 2){
            Toast.makeText(getActivity(), "你没有权限学习", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(getActivity(), "请前往学习中心学习", Toast.LENGTH_LONG).show();
        }
    }

    public void enterOrder() {
        Intent intent = new Intent();
        // A logged-out user is sent to login and no order screen opens.
        if (!MyApplication.getInstance().getIsUserLogin()) {
            intent.setClass(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            return;
        }
        // Reads mSubjectDetailsData, so this needs a successful load first, otherwise it is null.
        intent.putExtra("class_title", mSubjectDetailsData.getSubject_title());
        intent.putExtra("class_image", mSubjectDetailsData.getSubject_image_cos());
        intent.putExtra("class_price", mSubjectDetailsData.getSubject_price());
        // The id is sent as a string, and learn_type is fixed at 2 for this order.
        intent.putExtra("object_id", subjectId+"");
        intent.putExtra("learn_type",2);
        intent.setClass(getActivity(),ConfirmOrderActivity.class);
        getActivity().startActivity(intent);
    }

    public void dataDownlaod(int id,TextView textView,TextView textView1){
        showLearnTips();
    }

    public void showAddValidityTimeTask(){
        mPowerPresenter.validityTime(20);
    }


    /**
     * Runs on the main thread, so it can change views and the activity's pay layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(Event event) {
        // Tags are first mapped to numbers; an unknown tag leaves -1 and matches no case below.
        // The tag must not be null, since a switch on a null String throws NullPointerException.
        int updateType = -1;
        String tag = event.getTag();
        switch (tag) {
            case "deal_moudle":
                updateType = 0;
                break;
            case "login_success":
                updateType = 1;
                break;
            case "update_download_state":
                updateType = 2;
                break;
            case "pay_succeed":
                updateType = 3;
                break;
        }

        switch (updateType) {
            case 0:
            // Both module changes and login success only refresh the user id and login flag; the
            // learning lists are not requested again.
            case 1:
                initBaseData();
                break;
            case 2:
                // The documents adapter exists only after a load with a non-empty document list.
                if (mDataRecyclerAdapter != null) {
                    mDataRecyclerAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // After payment isPower becomes 1, so later taps give the learning-center toast,
                // and the activity's pay layout is hidden.
                isPower = 1;
                ((CertificateDetailsActivity)getActivity()).payLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Requests again whatever isLoadFinished says, and on success redraws every section.
        requestCertificateLearn();
    }

    @Override
    public int getTargetViewPadding() {
        return 100;
    }

    @Override
    public View getLoadingTargetView() {
        // The loading, empty and error views cover the scroll view that holds all sections.
        return mScrollView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
