/*
 * Shows one course series as a list of courses under a collapsing header that holds the series
 * title, the course count and a horizontal strip of lecturers. onCreate reads the user's details
 * from MyApplication and the series details from the intent, binds the views, then requests the
 * course list. A successful response is parsed into mCourseSeriesDetails, which fills both the
 * lecturer header and the course ListView. Tapping a course sends a logged-out user to login, and
 * sends a course with cost type 2 through a PowerManager check first. The chosen index is kept in
 * choosePositon because toLearn may run later from the PowerLisenter callback instead of straight
 * away.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CourseSeriesDetailsAdapter;
import com.ixrorio.xuedao.identify.adapter.CourseTeacherRecyclerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CourseSeriesDetails;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * 视频课程和网络直播的二级列表
 */
public class CourseSeriesDetailsActivity extends BaseHeaderActivity implements CanScrollVerticallyDelegate {
    private RelativeLayout scaleLayout;

    private TextView courseTitle, courseNum;
    private ListView mListView;
    private ScrollableLayout mScrollableLayout;
    private View headerView;
    private RecyclerView teacherView;

    /**
     * isGetHeight makes the scroll-range trim happen only on the first scroll callback;
     * showProgress records whether the project module enables the item with id 126 and is passed
     * on to the list adapter.
     */
    private boolean isGetHeight, showProgress;
    /**
     * choosePositon is the course index after the header offset is removed; the click handler
     * writes it and toLearn reads it, possibly later from the permission callback.
     */
    private int adminUser, courseType, courseSeries, choosePositon;
    public int certificateType;
    private String courseSeriesTitle, courseTotal;

    private float pivotY;
    private ImageButton backBtn;
    private TextView topTitle;
    private RelativeLayout titleBar;
    private View statusBar;
    //接口回调
    private OnScrollChangedListener mOnScrollChangedListener = new OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int y, int oldY, int maxY) {
            // progress is the scroll fraction, for example y=0 gives 0 and y==maxY gives 1. Values
            // in between match neither branch, so the bar keeps its last look; if maxY is 0 and y
            // is 0 the float division gives NaN, which also matches neither branch.
            float progress = (float) y / maxY;

			// The first scroll callback shortens the layout's maximum scroll by 72dp; without the
			// flag every callback would shrink the range again.
			if(!isGetHeight) {
				mScrollableLayout.setMaxScrollY(mScrollableLayout.getMaxScrollY() - DensityUtil.dip2px(CourseSeriesDetailsActivity.this, 72));
				isGetHeight = true;
			}
            if (progress == 0) {
                // 0xffffff as an ARGB int has zero alpha, so the title bar and the status bar view
                // become fully transparent rather than white.
                titleBar.setBackgroundColor(0xffffff);// 透明
                statusBar.setBackgroundColor(0xffffff);
                topTitle.setVisibility(View.GONE);
            } else if (progress == 1) {
                titleBar.setBackgroundColor(getResources().getColor(R.color.common_green));
                topTitle.setVisibility(View.VISIBLE);
                statusBar.setBackgroundColor(getResources().getColor(R.color.common_green));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_series_details);
        // Makes the system status bar translucent, so the statusBar view in the layout is what
        // shows the colour set by the scroll listener.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initBaseData();
        // initCourseSeries must run before the request, which reads userId, collegeType, majorId
        // and courseSeries and hands mParentLayout and mUnusualView to the callback.
        initCourseSeries();
        requestCourseDetails();
    }

    private CourseSeriesDetails mCourseSeriesDetails;
    private CourseSeriesDetailsAdapter mCourseSeriesDetailsAdapter;
    private CourseTeacherRecyclerAdapter mTeacherAdapter;
    private ProjectModule mProjectModule;

    private void initCourseSeries() {
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        majorId = mMyApplication.getMajorId();
        userStudyType = mMyApplication.getUserStudyType();
        if (mMyApplication.getUserInfo() != null) {
            // When nobody is logged in, userId keeps whatever value it already had.
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        Intent intent = getIntent();
        certificateType = intent.getIntExtra("certificate_type", 1 << 4 | 1);
        courseSeries = intent.getIntExtra("course_type_id", 0);
        courseSeriesTitle = intent.getStringExtra("course_type_title");
        courseTotal = intent.getStringExtra("course_total");
        adminUser = intent.getIntExtra("admin_user", 0);
        courseType = intent.getIntExtra("course_type", 2);
        courseType = 1;

        mListView = (ListView) findViewById(R.id.course_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mParentLayout = (RelativeLayout) findViewById(R.id.course_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        mScrollableLayout = (ScrollableLayout) findViewById(R.id.course_series_scrollable_layout);
        mScrollableLayout.addOnScrollChangedListener(mOnScrollChangedListener);
        topTitle = (TextView) findViewById(R.id.course_series_title);
        titleBar = (RelativeLayout) findViewById(R.id.course_series_title_bar);
        statusBar = findViewById(R.id.status_bar_view);

        courseTitle = (TextView) findViewById(R.id.course_title);
        courseTitle.setText(courseSeriesTitle);
        courseNum = (TextView) findViewById(R.id.course_num);
        courseNum.setText(courseTotal);
        backBtn = (ImageButton) findViewById(R.id.course_series_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        // The header is inflated with no parent and is only attached to the list once a load
        // succeeds.
        headerView = View.inflate(this, R.layout.header_course_series_details, null);
        teacherView = (RecyclerView) headerView.findViewById(R.id.course_teacher_list);
        SyLinearLayoutManager layoutManager = new SyLinearLayoutManager(CourseSeriesDetailsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherView.setLayoutManager(layoutManager);

        mProjectModule = mMyApplication.getProjectModule();
        // Stops at the first show_check entry whose id equals 126; if none matches, showProgress
        // stays false.
        for (int i = 0; i < mProjectModule.getShow_check().size(); i++) {
            if (mProjectModule.getShow_check().get(i).getIm_id() == 126) {
                showProgress = true;
                break;
            }
        }
    }

    private void requestCourseDetails() {
        // user_id, project_type and search_course_type travel in the URL; the other filters are
        // sent as params.
        String url = String.format("https://www.learning-portal.example/api/business_school/course_list2.php?user_id=%s&project_type=%s&search_course_type=%s", userId, collegeType, courseSeries);
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", majorId);
        XUtil.Get(url, params, new MyCallBack(CourseSeriesDetailsActivity.this, mParentLayout, true, true, true, mUnusualView, "视频") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A literal "0" body means there are no courses: the empty view is shown as
                // non-clickable and nothing is parsed.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无课程");
                    mUnusualView.setClickable(false);
                    return;
                }
                mCourseSeriesDetails = new Gson().fromJson(result, CourseSeriesDetails.class);

                // Both branches show the list; an empty course list also shows the empty message
                // and hides the reload button, so the lecturer header still appears above it.
                if (mCourseSeriesDetails.getCourse().size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无视频内容");
                    mUnusualIv.setImageResource(R.drawable.img_content_empty);
                    reload.setVisibility(View.GONE);
                }
                // With no lecturers, one placeholder with blank name and photo is inserted so the
                // header strip still has an item to bind.
                if (mCourseSeriesDetails.getLecturer().size() == 0) {
                    List<CourseSeriesDetails.CourseSeriesTeacher> mlist = new ArrayList<>();
                    CourseSeriesDetails.CourseSeriesTeacher mTeacher = new CourseSeriesDetails().new CourseSeriesTeacher();
                    mTeacher.setLecturer_name("");
                    mTeacher.setLecturer_photo_url_cos("");
                    mlist.add(mTeacher);
                    mCourseSeriesDetails.setLecturer(mlist);
                }
                mTeacherAdapter = new CourseTeacherRecyclerAdapter(CourseSeriesDetailsActivity.this, mCourseSeriesDetails.getLecturer());
                teacherView.setAdapter(mTeacherAdapter);

                // The header is added before setAdapter, so it takes list position 0 and moves
                // every course down by one, which the click handler undoes.
                mListView.addHeaderView(headerView);
                mCourseSeriesDetailsAdapter = new CourseSeriesDetailsAdapter(CourseSeriesDetailsActivity.this, mCourseSeriesDetails.getCourse(), courseType, showProgress);
                mListView.setAdapter(mCourseSeriesDetailsAdapter);

                // The delegate forwards to this activity's canScrollVertically, which asks the
                // ListView. This ties when the outer layout scrolls to whether the list can
                // scroll.
                mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
                    @Override
                    public boolean canScrollVertically(int direction) {
                        return CourseSeriesDetailsActivity.this.canScrollVertically(direction);
                    }
                });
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
                // Runs after success, error or cancel alike, so the reload button is always wired
                // once a request ends.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // A tap on the header row does nothing.
            if (position == 0 && mListView.getHeaderViewsCount() != 0) {

            } else {
                /*没有登录状态不给点击*/
                if (mMyApplication.getUserInfo() == null) {
                    intent.setClass(CourseSeriesDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Removes the header offset: a tap at position 3 with one header selects course
                // index 2.
                if (mListView.getHeaderViewsCount() != 0) {
                    position = position - 1;
                }
                choosePositon = position;
                // Only cost type 2 courses go through the permission check. A true result
                // continues to toLearn at once; a false result returns, and powerLisenter may call
                // toLearn later if permission is granted.
                if (mCourseSeriesDetails.getCourse().get(position).getCost_type() == 2) {
                    PowerManager powerManager = new PowerManager(CourseSeriesDetailsActivity.this, powerLisenter);
                    boolean powerResult = powerManager.requestPower(4, String.valueOf(mCourseSeriesDetails.getCourse().get(position).getCourse_id()));
                    if (!powerResult) {
                        return;
                    }
                }
                toLearn();
            }

        }
    };

    /*若有权限则跳转到播放器页面*/
    private void toLearn() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, OnlineVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        // Every course field comes from choosePositon, while the image is the series-wide one. The
        // whole course object also goes into the bundle as a Serializable.
        mIntent.putExtra("course_id", mCourseSeriesDetails.getCourse().get(choosePositon).getCourse_id());
        mIntent.putExtra("course_title", mCourseSeriesDetails.getCourse().get(choosePositon).getCourse_title());
        mIntent.putExtra("course_image", mCourseSeriesDetails.getCourse_type_image_cos());
        bundle.putSerializable("course_details", mCourseSeriesDetails.getCourse().get(choosePositon));
        mIntent.putExtra("course_free", mCourseSeriesDetails.getCourse().get(choosePositon).getCost_type());
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }


    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean hasPower) {
            // A success callback without permission, or a failure, leaves the user on the list.
            if (hasPower) {
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.course_series_back_btn://返回
                    finish();
                    break;
                // Re-runs the whole request, which repeats the parse and adapter setup in
                // onSuccess.
                case R.id.reload:
                    requestCourseDetails();
                    break;
            }
        }
    };

    /**
     * 列表能否在该方向上继续滚动
     *
     * @return 列表未初始化时返回false
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // mListView is null until initCourseSeries binds it, so the layout sees no scrollable
        // content before then.
        if (mListView != null) {
            return mListView.canScrollVertically(direction);
        } else {
            return false;
        }
    }
}
