/*
 * Shows the information tab for a course or certificate inside ClassDetailsActivity, taking almost
 * everything it displays from fields of that host activity. onCreateView first runs
 * initClassCourseInfo, which binds the views and copies learnType, the recommendation groups and
 * the teacher list from the activity. learnType then picks the path: 1 flattens, de-duplicates and
 * caps recommended classes, 3 flattens and caps recommended certificates, and any other value
 * shows only the teacher list. Each of these paths ends in showData, which fills the teacher list.
 * Tapping a recommendation opens ClassDetailsActivity again for that item, and requestSubjectList
 * can fetch a page of subjects from the server and end in showData the same way.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.CertificateRecyclerAdapter;
import com.ixrorio.xuedao.identify.adapter.ClassCourseTeacherAdapter;
import com.ixrorio.xuedao.identify.adapter.SubjectRecyclerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.domain.SubjectTeacher;
import com.ixrorio.xuedao.identify.helper.ExpandImageGetter;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.ExpandableTextView;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Fields such as mMyApplication, userId, collegeType, mParentLayout, mUnusualView, mUnusualTv,
 * currentPage and perSize are not declared here and come from BaseForScrollableFragment.
 */
public class ClassCourseInfoFragment extends BaseForScrollableFragment {

    /**
     * Copied from the host activity and sent as search_class_id by requestSubjectList.
     */
    private String classId;
    public int classType;
    /**
     * The host activity's own list object, assigned by reference, holding groups that each carry a
     * class list; it is also passed whole to the next activity on a tap.
     */
    public List<ClassList> mClassRecommend;
    /**
     * Flat, title-unique list built by dealRecommendClass; the same object backs
     * SubjectRecyclerAdapter, so an adapter position indexes straight into it.
     */
    public List<ClassListInfo> mClassRecommendInfo;
    private List<CertificateList> mCertificateRecommend;
    /**
     * Flat list built by dealRecommendCertificate from the certificate groups; it backs
     * CertificateRecyclerAdapter the same way.
     */
    private List<CertificateList.CertificateListInfo> mCertificateListInfo;
    /**
     * Overwritten from the host activity in initClassCourseInfo, so any value set before
     * onCreateView is replaced; 1 selects class recommendations, 3 certificate recommendations,
     * anything else the teacher list.
     */
    public int learnType;
    /**
     * Forwarded unchanged as the certificate_type extra by both click listeners.
     */
    private int certificateType;
    /**
     * Created only when learnType is 1 or 3; requestSubjectList clears and refills it.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;
    private SubjectList mSubjectList;
    public List<SubjectTeacher> mClassTeacher;
    private RecyclerView mSubjectRv;
    public SubjectRecyclerAdapter mSubjectRecyclerAdapter;
    public CertificateRecyclerAdapter mCertificateRecyclerAdapter;
    private ListViewForScrollView mListViewForScrollView;
    private ClassCourseTeacherAdapter mClassCourseTeacherAdapter;
    private ScrollView mScrollView;
    private TextView courseNum, liveNum, docmentNum;
    private ExpandableTextView classIntro;
    private ImageButton expandCollapse;
    private TextView classTitle;
    private LinearLayout classTeacherLayout, subjectLayout;
    private TextView teacherEmpty, subjectNum;
    private TextView majorIntro;
    private String majorIntroStr;

    /**
     * Opens a fresh ClassDetailsActivity for the tapped recommended class.
     */
    private SubjectRecyclerAdapter.OnItemClickLitener mOnRecyclerItemClickListener = new SubjectRecyclerAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), ClassDetailsActivity.class);
            // position comes from SubjectRecyclerAdapter, whose list is this same object even
            // after it is cut to six items, so the index always matches the tapped row.
            intent.putExtra("class_id", mClassRecommendInfo.get(position).getClass_id());
            intent.putExtra("class_title", mClassRecommendInfo.get(position).getClass_title());
            intent.putExtra("class_image", mClassRecommendInfo.get(position).getClass_image_cos());
            intent.putExtra("class_price", mClassRecommendInfo.get(position).getClass_price_discount());
            intent.putExtra("learning_num", mClassRecommendInfo.get(position).getClass_study_number());
            // 1 matches the class-recommendation branch of onCreateView in the opened screen.
            intent.putExtra("learn_type", 1);
            intent.putExtra("certificate_type", certificateType);
            // The full group list goes along, not only the tapped item; the cast throws
            // ClassCastException if the runtime list type is not Serializable.
            bundle.putSerializable("class_list", (Serializable) mClassRecommend);//列表数据集合
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    };
    /**
     * Opens ClassDetailsActivity for the tapped certificate, reusing the class_* extra keys for
     * certificate fields.
     */
    private CertificateRecyclerAdapter.OnItemClickLitener mOnRecycler2ItemClickListener = new CertificateRecyclerAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), ClassDetailsActivity.class);
            intent.putExtra("class_id", mCertificateListInfo.get(position).getCertificate_id());
            intent.putExtra("class_title", mCertificateListInfo.get(position).getCertificate_title());
            intent.putExtra("class_image", mCertificateListInfo.get(position).getCertificate_image_url());
            intent.putExtra("class_price", mCertificateListInfo.get(position).getPrice());
            // 3 matches the certificate branch of onCreateView in the opened screen.
            intent.putExtra("learn_type", 3);
            intent.putExtra("certificate_type", certificateType);
            bundle.putSerializable("certificate_list", (Serializable) mCertificateRecommend);//列表数据集合
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.expand_collapse:
                    break;
            }
        }
    };

    /**
     * initClassCourseInfo must run first: it sets learnType and creates mSubjectRv, subjectLayout
     * and the lists that the deal methods and showData use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_course_info, container, false);
        initClassCourseInfo(view);
        if (learnType == 1){
            dealRecommendClass();
        }else if (learnType == 3){
            dealRecommendCertificate();
        }else {
            showData();
        }
        return view;
    }

    private void initClassCourseInfo(View view) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        // The host must be ClassDetailsActivity; every cast here throws ClassCastException
        // otherwise.
        classId = ((ClassDetailsActivity) getActivity()).classId;
        mClassRecommend = ((ClassDetailsActivity) getActivity()).mClassRecommend;
        mCertificateRecommend = ((ClassDetailsActivity) getActivity()).mCertificateRecommend;
        mClassRecommendInfo = new ArrayList<>();
        mCertificateListInfo = new ArrayList<>();
        mListViewForScrollView = view.findViewById(R.id.class_teacher_lv);
        mScrollView = view.findViewById(R.id.class_info_sv);
        mClassTeacher = ((ClassDetailsActivity) getActivity()).mClassTeacher;
        classTeacherLayout = view.findViewById(R.id.class_teacher_layout);
        learnType = ((ClassDetailsActivity) getActivity()).learnType;
        mParentLayout = view.findViewById(R.id.class_course_info_parent_layout);
        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        courseNum = view.findViewById(R.id.course_num);
        courseNum.setText("直播课时：" + ((ClassDetailsActivity) getActivity()).liveNum);
        liveNum = view.findViewById(R.id.live_num);
        liveNum.setText("课程：" + ((ClassDetailsActivity) getActivity()).courseNum);
        docmentNum = view.findViewById(R.id.courseware_num);
        classIntro = view.findViewById(R.id.class_intro);
        expandCollapse = view.findViewById(R.id.expand_collapse);
        expandCollapse.setOnClickListener(mOnClickListener);
        classTitle = view.findViewById(R.id.class_title);
        classTitle.setText(((ClassDetailsActivity) getActivity()).classTitleStr);
        mScrollView.smoothScrollTo(0, 0);
        subjectNum = view.findViewById(R.id.subject_num);
        subjectLayout = view.findViewById(R.id.subject_layout);
        teacherEmpty = view.findViewById(R.id.teacher_list_empty);

        mSubjectRv = view.findViewById(R.id.subject_list_rv);
        // One horizontal list serves both recommendation kinds; the deal methods decide which
        // adapter it gets.
        SyLinearLayoutManager manager = new SyLinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mSubjectRv.setLayoutManager(manager);

        // Passed to Html.fromHtml so that images in the intro HTML are resolved through this
        // getter for classIntro.
        ExpandImageGetter imgGetter = new ExpandImageGetter(classIntro.getContext(), classIntro);
        if (learnType == 1) {
            mSubjectListInfo = new ArrayList<>();
            classTeacherLayout.setVisibility(View.GONE);
            // The intro is shown only for a non-empty string; a null intro would throw
            // NullPointerException on length().
            if (((ClassDetailsActivity) getActivity()).mClassListInfo.getClass_intro().length() != 0) {
                classIntro.setText(Html.fromHtml(((ClassDetailsActivity) getActivity()).mClassListInfo.getClass_intro(), imgGetter, null));
                classIntro.setVisibility(View.VISIBLE);
            }
        } else if (learnType == 3) {
            mSubjectListInfo = new ArrayList<>();
            classTeacherLayout.setVisibility(View.GONE);
            if (((ClassDetailsActivity) getActivity()).mCertificateListInfo.getCertificate_describe().length() != 0) {
                classIntro.setText(Html.fromHtml(((ClassDetailsActivity) getActivity()).mCertificateListInfo.getCertificate_describe(), imgGetter, null));
                classIntro.setVisibility(View.VISIBLE);
            }
        } else {
            // The teacher-list mode hides the recommendation row and the intro and shows only the
            // teachers.
            subjectLayout.setVisibility(View.GONE);
            classTeacherLayout.setVisibility(View.VISIBLE);
            classIntro.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of subjects for classId and, on a JSON reply, replaces mSubjectListInfo
     * and calls showData; it needs mSubjectListInfo, which exists only for learnType 1 or 3.
     */
    public void requestSubjectList() {
        String url;
        // A logged-out user gets an empty user_id; search_class_level is always empty and paging
        // comes from currentPage and perSize.
        if (mMyApplication.getUserInfo() != null) {
            url = String.format("https://www.learning-app.example/api/business_school/subject_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_class_level=%s&page=%s&page_size=%s", userId, collegeType, classId, "", currentPage, perSize);
        } else {
            url = String.format("https://www.learning-app.example/api/business_school/subject_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_class_level=%s&page=%s&page_size=%s", "", collegeType, classId, "", currentPage, perSize);
        }

        XUtil.Get(url, null, new MyCallBack(getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Replies containing error:, multi or nologin end here silently, leaving the
                // screen as it was.
                if (result.contains("error:")) {
                    return;
                }
                if (result.contains("multi") || result.contains("nologin")) {
                    return;
                }
                // A bare 0 reply means no data: a non-clickable empty view shows the 暂无内容 text.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }

                // Clearing and then adding keeps the same list object, so anything holding a
                // reference to it sees the new page.
                mSubjectList = (new Gson()).fromJson(result, SubjectList.class);
                mSubjectListInfo.clear();
                mSubjectListInfo.addAll(mSubjectList.getList());
                showData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Failure shows a clickable retry message instead of the content.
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

    /**
     * Builds the class recommendation row from the host's groups; for example, groups [A,B] and
     * [B,C] give A,B,C.
     */
    private void dealRecommendClass() {
        List<ClassListInfo> mData1 = new ArrayList<>(); //初始化一个临时集合，存放所有小集合的数据,但是包含重复的
        List<String> mId = new ArrayList<>();   //存放所有标题，用于去重
        for (int i = 0; i < mClassRecommend.size(); i++) {
            for (int j = 0; j < mClassRecommend.get(i).getClass_list().size(); j++) {
                mData1.add(mClassRecommend.get(i).getClass_list().get(j));
            }
        }

        // De-duplicates by title, keeping the first occurrence in group order; contains on a list
        // makes this quadratic, which is only cheap for short inputs.
        for (int i = 0; i < mData1.size(); i++) {  //去重，只获取不重复的
            if (!mId.contains(mData1.get(i).getClass_title())) {
                mId.add(mData1.get(i).getClass_title());
                mClassRecommendInfo.add(mData1.get(i));
            }
        }


        // subList is a view over the first six items, so 8 unique classes keep indices 0 to 5; an
        // empty result hides the whole row, and 1 to 6 items are kept as they are.
        if (mClassRecommendInfo.size() > 6) {
            mClassRecommendInfo = mClassRecommendInfo.subList(0, 6); //只保留前六条数据
        } else if (mClassRecommendInfo.size() == 0) {
            subjectLayout.setVisibility(View.GONE);
        }
        // The adapter receives the list after any capping, the same object the click listener
        // reads.
        mSubjectRecyclerAdapter = new SubjectRecyclerAdapter(getActivity(), mClassRecommendInfo);
        mSubjectRv.setAdapter(mSubjectRecyclerAdapter);
        mSubjectRecyclerAdapter.setOnItemClickLitener(mOnRecyclerItemClickListener);
        showData();
    }

    /**
     * Unlike dealRecommendClass, certificates are not de-duplicated; two groups of 4 give 8
     * entries, cut to the first 6.
     */
    private void dealRecommendCertificate() {
        for (int i = 0; i < mCertificateRecommend.size(); i++) {
            for (int j = 0; j < mCertificateRecommend.get(i).getCertificate_list().size(); j++) {
                mCertificateListInfo.add(mCertificateRecommend.get(i).getCertificate_list().get(j));
            }
        }
        if (mCertificateListInfo.size() > 6) {
            mCertificateListInfo = mCertificateListInfo.subList(0, 6); //只保留前六条数据
        } else if (mCertificateListInfo.size() == 0) {
            subjectLayout.setVisibility(View.GONE);
        }
        mCertificateRecyclerAdapter = new CertificateRecyclerAdapter(getActivity(), mCertificateListInfo);
        mSubjectRv.setAdapter(mCertificateRecyclerAdapter);
        mCertificateRecyclerAdapter.setOnItemClickLitener(mOnRecycler2ItemClickListener);
        showData();
    }

    /**
     * Shared end step for every path: shows and rewinds the scroll view and attaches a fresh
     * teacher adapter, with learnType passed along so the adapter can vary by mode.
     */
    private void showData() {
        mScrollView.setVisibility(View.VISIBLE);
        mScrollView.smoothScrollTo(0, 0);

        mClassCourseTeacherAdapter = new ClassCourseTeacherAdapter(getActivity(), mClassTeacher, learnType);
        mListViewForScrollView.setAdapter(mClassCourseTeacherAdapter);
        // mClassTeacher must be non-null; the empty label is only ever made visible here, never
        // hidden again.
        if (mClassTeacher.size() == 0) {
            teacherEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the inner ScrollView's ability to scroll, and false before the view exists.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (mScrollView != null) {
            return mScrollView.canScrollVertically(direction);
        }
        return false;
    }
}
