/*
 * Shows a paged list of courses for the user's college type and major, fetched by GET in pages of
 * perSize (10) rows, and opens the video player for a tapped course. The paging state lives in
 * currentPage and maxPageNo. initCourse starts at page 1 and requests it. Each successful response
 * appends rows and advances currentPage. onFinished reports the current and maximum page to the
 * list view, and onLoadMore requests again only while currentPage <= maxPageNo. A tap requires
 * login. For cost type 2 it also requires a successful PowerManager check, either returned at once
 * or delivered later through powerLisenter.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.PlaybackAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;
import com.ixrorio.xuedao.identify.utils.PageUtil;
import com.ixrorio.xuedao.identify.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 课程列表
 */
public class CourseActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListener {
	private LoadMoreListView mListView;
	/**
	 * Read from the user_base_data preferences, defaulting to 0 when missing.
	 */
	public int adminUser;
	private PlaybackAdapter mPlaybackAdapter;
	private ImageButton backBtn;
	private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
	private PlaybackList mPlaybackList;
	private SharedPreferences mShared;
	/**
	 * Index of the last tapped row. It is stored so toLearn can use it later from the asynchronous
	 * power callback.
	 */
	private int needPosition;
	private TextView courseTitle;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);

		initCourse();
	}

	/** 初始化 **/
	private void initCourse() {
		mShared = getSharedPreferences("user_base_data", 0);
		
		Intent intent = getIntent();
		adminUser = mShared.getInt("admin_user", 0);
		
		title = intent.getStringExtra("title");
		mMyApplication = (MyApplication) getApplication();
		// 项目类型
		collegeType = mMyApplication.getCollegeType();
		studentCollege = mMyApplication.getStudentCollege();
		userStudyType = mMyApplication.getUserStudyType();
		majorId = mMyApplication.getMajorId();
		// userId is set only for a logged-in user. Otherwise it keeps whatever value it already
		// had.
		if (mMyApplication.getUserInfo() != null) {
			userId = mMyApplication.getUserInfo().getUser_id();
		}

		// Paging starts at page 1, and each request asks for perSize rows.
		currentPage = 1;
		perSize = 10;

		mListView = (LoadMoreListView) findViewById(R.id.course_list);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnLoadMoreListener(this);
		mPlaybackListInfo = new ArrayList<PlaybackList.PlaybackListInfo>();

		footerView = View.inflate(this, R.layout.footer_common_list, null);
		loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
		loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
		animationDrawable = (AnimationDrawable) loadImage.getBackground();
		mParentLayout = (RelativeLayout) findViewById(R.id.course_parent_layout);
		backBtn = (ImageButton) findViewById(R.id.course_back_btn);
		backBtn.setOnClickListener(mOnClickListener);
		
		courseTitle = (TextView) findViewById(R.id.course_title);
		courseTitle.setText(title);
		
		initBaseData();

		// The first load refreshes the cache and shows the loading dialog.
		requestCourse(true, true);
	}

	/****
	 * 课程列表网络请求
	 *****/
	private void requestCourse(boolean isRefreshCache, boolean isLoadDialog) {
		// The query carries userId, collegeType, currentPage and perSize plus fixed filter values.
		// majorId is passed separately in the parameter map.
		String url = String.format("https://www.study-portal.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s", userId, collegeType,
				1002, "2", "", "", "", currentPage, perSize);
		Map<String, String> map = new HashMap<>();
		map.put("action", "all");
		map.put("login_type", "zs");
		map.put("search_class_id_bj", majorId);

		XUtil.Get(url, map, new MyCallBack(CourseActivity.this, mParentLayout, isRefreshCache, true, true, mUnusualView, "视频") {
			@Override
			public void onStarted() {
				super.onStarted();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// A body of "0" appends nothing and leaves currentPage unchanged. onFinished still
				// runs afterwards.
				if (result.equals("0")) return;
				mPlaybackList = new Gson().fromJson(result, PlaybackList.class);
				mPlaybackListInfo.addAll(mPlaybackList.getList());
				// The adapter is created on the first successful page, and maxPageNo is computed
				// only then from the total count. Later pages just notify the existing adapter.
				if (mPlaybackAdapter == null) {
					mPlaybackAdapter = new PlaybackAdapter(CourseActivity.this, mPlaybackListInfo);
					mListView.setAdapter(mPlaybackAdapter);
					maxPageNo = PageUtil.getPage(mPlaybackList.getNum(), perSize);
				} else {
					mPlaybackAdapter.notifyDataSetChanged();
				}
				// currentPage advances only after a parsed page, so after page 1 loads it becomes
				// 2 and the next load-more fetches page 2.
				currentPage++;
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

				// Runs after success or failure. It lets the list view update its footer from
				// currentPage and maxPageNo, and it wires the reload view so a tap retries the
				// same currentPage.
				mListView.onLoadMoreComplete(currentPage, maxPageNo);
				reload.setOnClickListener(mOnClickListener);
			}
		});
	}

	/** 更新数据 **/
	public void updateData() {
		// Clears rows, restarts paging at page 1 and refreshes the user id; maxPageNo and the
		// adapter are kept.
		mPlaybackListInfo.clear();
		currentPage = 1;
		if (mPlaybackAdapter != null) {
			mPlaybackAdapter.notifyDataSetChanged();
		}
		if(mMyApplication.getUserInfo() != null){
			userId = mMyApplication.getUserInfo().getUser_id();
		}
	}

	/** 点击事件 **/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.course_back_btn:
				finish();
				break;
			case R.id.reload:
				// Retries at the current page with cache refresh and the loading dialog.
				requestCourse(true, true);
				break;
			}
		}
	};

	/**** 单击 ***/
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			needPosition = position;
			// When a footer is attached, it occupies position size(). For example, with 10 rows
			// the footer is position 10, and taps on it are ignored.
			if (mListView.getFooterViewsCount() >= 1) {
				if (position == mPlaybackListInfo.size()) {
					return;
				}
			}
			// Without user info, the tap opens login, with the homepage_click flag, instead of the
			// course.
			if (mMyApplication.getUserInfo() == null) {
				intent.setClass(CourseActivity.this, LoginActivity.class);
				intent.putExtra("homepage_click", true);
				startActivity(intent);
				return;
			}

			// A course with cost type 2 needs a PowerManager check first. A false return stops
			// here, and toLearn may still run later if powerLisenter receives
			// onPowerSuccess(true).
			if (mPlaybackListInfo.get(position).getCost_type() == 2) {
				PowerManager mPowerManager = new PowerManager(CourseActivity.this, powerLisenter);
				boolean powerManager = mPowerManager.requestPower(3, mPlaybackListInfo.get(position).getCourse_id() + "");
				if (!powerManager) {
					return;
				}
			}
			toLearn();// 进入学习
		}
	};

	/**
	 * Starts the player for the row at needPosition. It passes the id, title, image and cost type
	 * as extras and the whole row object as the serializable course_details.
	 */
	private void toLearn() {
		Intent intent = new Intent();
		intent.setClass(CourseActivity.this, OnlineVideoPlayerActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("course_id", mPlaybackListInfo.get(needPosition).getCourse_id());
		intent.putExtra("course_title", mPlaybackListInfo.get(needPosition).getCourse_title());
		intent.putExtra("course_image", mPlaybackListInfo.get(needPosition).getCourse_image_cos());
		intent.putExtra("course_free", mPlaybackListInfo.get(needPosition).getCost_type());
		bundle.putSerializable("course_details", mPlaybackListInfo.get(needPosition));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private PowerLisenter powerLisenter = new PowerLisenter() {

		@Override
		public void onPowerSuccess(boolean b) {
			if (b) {
				toLearn();
			}
		}

		@Override
		public void onPowerFailure() {

		}
	};

	/**** 上拉加载接口 ***/
	@Override
	public void onLoadMore() {
		// Fetches more only while pages remain. For example, with maxPageNo 3, once page 3 has
		// loaded currentPage is 4 and nothing is requested. Paging requests skip the cache refresh
		// and the dialog.
		if (currentPage <= maxPageNo) {
			mListView.onLoadMoreStart();
			requestCourse(false, false);
		}
	}

}
