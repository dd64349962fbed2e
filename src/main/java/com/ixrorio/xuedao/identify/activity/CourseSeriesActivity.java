/*
 * Fetches the course series list once at creation with a single GET, parses it with Gson and shows
 * it in a ListView. Tapping a row opens CourseSeriesDetailsActivity with that series' id, title
 * and total. If no user is logged in at tap time, the tap goes to LoginActivity instead. Fields
 * used here but not declared here, such as userId, collegeType, mParentLayout and the empty or
 * error view, are inherited and are set in initCourse before the request is made.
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

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CourseSeriesAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.CourseSeries;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class CourseSeriesActivity extends BaseActivity{

    private ListView mListView;
    private ImageButton backBtn;
    private TextView courseTitle;

    /**
     * Rows shown by the adapter; each successful response appends to it, and tap positions index
     * into it.
     */
    private List<CourseSeries.CourseSeriesList> mCourseSeriesList;
    private CourseSeries mCourseSeries;
    private CourseSeriesAdapter mCourseSeriesAdapter;

    private String title;

    /**
     * Never assigned in this class, so it keeps its default of 0 unless other code sets it. It is
     * passed on unchanged as "certificate_type".
     */
    public int certificateType;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_series);
        // Must precede requestCourse, because the request URL and callbacks use userId,
        // collegeType, mParentLayout and mUnusualView set there.
        initCourse();
        requestCourse();
    }

    private void initCourse() {
        title = getIntent().getStringExtra("title");

        // userId is assigned only when user info exists; otherwise it keeps whatever value it
        // already had.
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        if (mMyApplication.getUserInfo() != null)
            userId = mMyApplication.getUserInfo().getUser_id();
        mMyApplication = (MyApplication) getApplication();
        mListView = (ListView) findViewById(R.id.course_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mCourseSeriesList = new ArrayList<>();
        mParentLayout = (RelativeLayout) findViewById(R.id.course_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView
                .findViewById(R.id.content_empty_tv);
        backBtn = (ImageButton) findViewById(R.id.course_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        courseTitle = (TextView) findViewById(R.id.course_title);
        courseTitle.setText(title);
    }

    private void requestCourse() {
        // For example, userId 42 and collegeType 3 give
        // ...user_id=42&project_type=3&search_class_level=&search_type=1, and "action=all" is sent
        // as a parameter.
        String url = String.format("https://www.courses.example/api/business_school/course_type.php?user_id=%s&project_type=%s&search_class_level=%s&search_type=%s",
                userId, collegeType, "", 1);
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        // Each override calls the matching MyCallBack method first, then adds this screen's
        // handling.
        XUtil.Get(url, params, new MyCallBack(this, mParentLayout, true) {

            @Override
            public void onStarted() {
                super.onStarted();
                // The loading footer is shown only for pages after the first; this request does
                // not change currentPage.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                // Hides any earlier empty or error view before the result arrives.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any body containing "error" is dropped silently, so the list stays as it was.
                if (result.contains("error"))
                    return;
                // A body of exactly "0" means no courses. The view is made non-clickable in this
                // case, unlike the error case.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无课程");
                    mUnusualView.setClickable(false);
                    return;
                } else {
                    // Results are appended to the existing list, and a fresh adapter is attached
                    // on every success.
                    mCourseSeries = new Gson().fromJson(result, CourseSeries.class);
                    mCourseSeriesList.addAll(mCourseSeries.getList());
                    mCourseSeriesAdapter = new CourseSeriesAdapter(CourseSeriesActivity.this, mCourseSeriesList);
                    mListView.setAdapter(mCourseSeriesAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the same view shows a retry prompt and is marked clickable.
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
     * Checks the login state on every tap, not only once at creation.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            if(mMyApplication.getUserInfo()==null){
                intent.setClass(CourseSeriesActivity.this, LoginActivity.class);
                startActivity(intent);
            }else {
                intent.setClass(CourseSeriesActivity.this, CourseSeriesDetailsActivity.class);
                intent.putExtra("certificate_type", certificateType);
                // The course type is fixed at 1, the same value this screen sends as search_type.
                intent.putExtra("course_type", 1);
                intent.putExtra("course_type_id", mCourseSeriesList.get(position).getCourse_type_id());
                intent.putExtra("course_type_title", mCourseSeriesList.get(position).getCourse_type_title());
                intent.putExtra("course_total", mCourseSeriesList.get(position).getCourse_total());
                startActivity(intent);
            }
        }
    };

    /**
     * Reacts only to the back button's id; clicks from any other view do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.course_back_btn) {
                finish();
            }
        }
    };
}
