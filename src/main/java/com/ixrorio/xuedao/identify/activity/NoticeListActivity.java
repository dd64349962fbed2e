/*
 * Shows the logged-in student's notices in a list and opens one in NoticeDetailsActivity when it
 * is tapped. onCreate sets up the views and reads stored ids through initNotice, then
 * requestNotification fetches the list once. Its callback parses the JSON with Gson, appends rows
 * to mNoticeListInfo, creates or refreshes the adapter and sets up the load-more footer from the
 * reported total. The tapped row index is kept in currentNotice, so onActivityResult can mark that
 * row read when the details screen returns result code 40. Once a request finishes, the reload
 * view is wired to clear the rows and fetch again.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.NoticeListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.NoticeList;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class NoticeListActivity extends BaseActivity {

    private ListView mListView;
    private NoticeListAdapter mAdapter;
    /**
     * Backing list that NoticeListAdapter shows. The adapter reads this same list object, so rows
     * change only by editing it in place and then calling notifyDataSetChanged.
     */
    private List<NoticeList.NoticeListInfo> mNoticeListInfo;
    private StudentDetailsInfo mStudentDetailsInfo;
    private StudentDetails mStudentDetails;
    private SharedPreferences mShared;
    private int userMukeId;
    private int mukeType;
    private int studentType;
    private ImageButton backBtn;
    private NoticeList mNoticeList;
    /**
     * Index of the row last opened. onActivityResult reads it back to pick which notice to mark
     * read.
     */
    private int currentNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        initNotice();
        requestNotification();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, against 40. When it matches, the row at currentNotice
        // is flagged read with value 1 and the list is redrawn without a new request.
        if (resultCode == 40) {
            mNoticeListInfo.get(currentNotice).setMessage_read(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initNotice() {
        getIntent();
        // mStudentDetailsInfo supplies the id and fzdwId used to build the request URL, so it must
        // be set before requestNotification runs.
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        majorId = mMyApplication.getMajorId();
        mListView = (ListView) findViewById(R.id.notice_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mNoticeListInfo = new ArrayList<>();
        mShared = getSharedPreferences("permission", 0);
        userMukeId = mShared.getInt("user_muke_id", 0);
        // student_type is stored as a long and narrowed to int here.
        mukeType = (int) mShared.getLong("student_type", 0L);
        // Any non-zero user_muke_id gives studentType 2. A missing key reads as 0 and gives 1.
        if (userMukeId != 0) {
            studentType = 2;
        } else {
            studentType = 1;
        }
        // Paging starts at page 1 with 100 rows per page. These values drive the footer and the
        // maxPageNo arithmetic in the success callback.
        currentPage = 1;
        perSize = 100;
        // Footer row with a load-more label and an animated icon. It is created here but added to
        // the list only when more than one page exists.
        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = (RelativeLayout) findViewById(R.id.notice_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        backBtn = (ImageButton) findViewById(R.id.notice_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private void requestNotification() {
        // Fills the template with the student's id and fzdwId and the fixed values 0 and 1000. The
        // query map adds login_type and the class id taken from majorId.
        String url = String.format(RequestUrl.MY_NOTICE_LIST2,
                mStudentDetailsInfo.getId(), mStudentDetailsInfo.getFzdwId(), 0, 1000);

        Map<String, String> map = new HashMap<>();
        map.put("login_type", "zs");
        map.put("search_class_id_bj", majorId);
        XUtil.Get(url, map, new MyCallBack(this, mParentLayout, true, true, mUnusualView, "通知") {
            @Override
            public void onStarted() {
                super.onStarted();
                // The loading footer is shown only for pages after the first. Page 1 shows no
                // footer animation.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" or "{}" counts as no notices. It shows a non-clickable
                // empty view instead of being parsed.
                if (result.equals("0") || result.equals("{}")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无通知");
                    mUnusualView.setClickable(false);
                } else {
                    mNoticeList = new Gson().fromJson(result, NoticeList.class);
                    // Rows are appended, not replaced, which is why the reload click clears
                    // mNoticeListInfo before calling this again.
                    mNoticeListInfo.addAll(mNoticeList.getNotifyList());
                    if (mNoticeListInfo.size() == 0) {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("暂无通知");
                        mUnusualView.setClickable(false);
                    } else {
                        // The adapter is built on the first non-empty response and reused
                        // afterwards, since it holds the same list object.
                        if (mAdapter == null) {
                            mAdapter = new NoticeListAdapter(NoticeListActivity.this, mNoticeListInfo);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Ceiling division of the reported total by perSize. A num of 250 gives
                        // 250/100 + 1 = 3 pages, a num of 200 gives 2, and any num up to 100 gives
                        // 1.
                        if (mNoticeList.getNum() > perSize) {
                            if (mNoticeList.getNum() % perSize == 0) {
                                maxPageNo = mNoticeList.getNum() / perSize;
                            } else {
                                maxPageNo = mNoticeList.getNum() / perSize + 1;
                            }
                        } else {
                            maxPageNo = 1;
                        }
                        // The footer is attached only when there is more than one page and
                        // detached otherwise. The footer-count checks stop it being added twice or
                        // removed when absent.
                        if (maxPageNo > 1) {
                            if (mListView.getFooterViewsCount() == 0) {
                                mListView.addFooterView(footerView);
                            }
                        } else {
                            if (mListView.getFooterViewsCount() != 0) {
                                mListView.removeFooterView(footerView);
                            }
                        }
                        // After a later page loads, the spinner stops and the label says whether
                        // more pages remain. For example, currentPage 2 of maxPageNo 3 shows the
                        // load-more text.
                        if (currentPage > 1) {
                            isLoadingMore = false;
                            loadImage.setVisibility(View.GONE);
                            animationDrawable.stop();
                            if (currentPage < maxPageNo) {
                                loadState.setText("加载更多");
                            } else {
                                loadState.setText("没有更多内容");
                            }
                        }
                        // currentPage advances only when several pages exist, so a single-page
                        // result leaves it at 1.
                        if (maxPageNo > 1) {
                            currentPage++;
                        }
                    }
                }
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
                // The reload view is wired after each finished request, so a retry goes through
                // mOnClickListener.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.notice_back_btn:
                    NoticeListActivity.this.finish();
                    break;
                case R.id.reload:
                    // Clearing first avoids duplicate rows, because the success callback appends.
                    mNoticeListInfo.clear();
                    requestNotification();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the list size belong to the footer row and are ignored.
            if (position >= mNoticeListInfo.size()) {
                return;
            }
            currentNotice = position;
            Intent intent = new Intent();
            intent.setClass(NoticeListActivity.this, NoticeDetailsActivity.class);
            intent.putExtra("notice_content", mNoticeListInfo.get(position).getContent());
            // Request code 40 matches the value 40 that onActivityResult compares against the
            // result code.
            startActivityForResult(intent, 40);
        }
    };


}
