/*
 * Lists the user's practice records for one subject and opens a question report for a tapped
 * record. onCreate runs initPracticeRecords, which reads the user id and college type from the
 * application, subject_id, is_need_verify and an optional user_info from the intent, sets paging
 * to page 1 of 100 rows and binds views. requestPracticeRecords then fetches that page. A
 * successful response is parsed with Gson and appended to mPracticeRecordsList, which both the
 * adapter and the item click handler read. A "0" body, a parse failure or a network error shows
 * the shared empty-state view; while that view is clickable, tapping it sends the request again.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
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
import com.google.gson.JsonParseException;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.PracticeRecordsAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PracticeRecords;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Description :在线练习记录
 *
 */
public class PracticeRecordsActivity extends BaseActivity {
    private int subjectId;//科目ID
    /**
     * From the "is_need_verify" extra, false when absent; it is passed on unchanged to every
     * report opened from this list.
     */
    private boolean isNeedVerify;//身份验证标识
    /**
     * Set from the "user_info" serializable extra only when the intent carries extras; otherwise
     * it stays null.
     */
    public UserInfo mUserInfo;//用户信息

    private ImageButton backBtn;
    private ListView mListView;
    private PracticeRecords mPracticeRecords;
    private List<PracticeRecords.PracticeRecordsList> mPracticeRecordsList;
    private PracticeRecordsAdapter mAdapter;

    /**
     * 子项目点击监听器
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent mIntent = new Intent();
            mIntent.setClass(PracticeRecordsActivity.this, QuestionReportActivity.class);
            Bundle mBundle = new Bundle();
            // Every value below is read from the row at the tapped position; the adapter wraps
            // this same list, so the index matches.
            mBundle.putInt("exam_id", mPracticeRecordsList.get(position).getExam_id());
            mBundle.putInt("exam2_id", mPracticeRecordsList.get(position).getExam2_id());
            mBundle.putInt("exam3_id", mPracticeRecordsList.get(position).getExam3_id());
            mBundle.putInt("course_id", subjectId);
            mBundle.putString("exam_tltle", mPracticeRecordsList.get(position).getExam_title());
            // The result id is stored as a String value, so a reader of this key has to use
            // getString rather than getInt.
            mBundle.putString("exam_result_id", mPracticeRecordsList.get(position).getExam_result_id());
            mBundle.putInt("exam_type", mPracticeRecordsList.get(position).getType());
            // exam_record 1 and practice_mode 2 are the same for every record opened from this
            // list.
            mBundle.putInt("exam_record", 1);
            mBundle.putInt("practice_mode", 2);
            mBundle.putInt("object_type", mPracticeRecordsList.get(position).getObject_type());
            mBundle.putInt("object_id", mPracticeRecordsList.get(position).getObject_id());
            mBundle.putBoolean("is_need_verify", isNeedVerify);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }
    };

    /**
     * 监听响应
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.practice_records_back_btn) {//返回按钮
                finish();
            } else if(id == R.id.content_empty) {
                // Sends the same page and page size again; rows from a later success are added to
                // whatever the list already holds.
                requestPracticeRecords();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_records);

        // Init must come first because the request URL and its callbacks use fields set there.
        initPracticeRecords();
        requestPracticeRecords();
    }

    /**
     * 初始化
     */
    private void initPracticeRecords() {
        mMyApplication = (MyApplication)getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();

        // getExtras returns null when the intent has no extras, so the user info is read only when
        // a bundle exists.
        if (mBundle != null) {
            mUserInfo = (UserInfo)mBundle.getSerializable("user_info");
        }
        subjectId = mIntent.getIntExtra("subject_id", 0);
        isNeedVerify = mIntent.getBooleanExtra("is_need_verify", false);
        // Page 1 with 100 rows; nothing in this class changes currentPage, so every request asks
        // for the first page.
        currentPage = 1;
        perSize = 100;

        mListView = (ListView)findViewById(R.id.practice_records_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPracticeRecordsList = new ArrayList<>();

        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView)footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView)footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The icon's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable)loadImage.getBackground();

        mParentLayout = (RelativeLayout)findViewById(R.id.practice_records_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);
        // Setting a click listener also makes the view clickable; the response branches later
        // switch that on or off to allow or block a retry.
        mUnusualView.setOnClickListener(mOnClickListener);

        backBtn = (ImageButton)findViewById(R.id.practice_records_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 请求练习记录数据
     */
    private void requestPracticeRecords() {
        // Five values in order: user, college type, subject, page and page size, e.g. ending in
        // page=1&page_size=100 with the defaults set in init.
        String url = String.format("https://www.studyapp.example/api/college/exam_bank/exam_result_log.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s",
                userId, collegeType, subjectId, currentPage, perSize);
        XUtil.Get(url, new HashMap<String, String>(), new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Only the exact body "0" means there are no records; the retry tap is disabled.
                if(s.equals("0")){//无数据
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无练习记录");
                    mUnusualView.setClickable(false);
                }else{//请求数据成功
                    // A body that is not valid PracticeRecords JSON throws JsonParseException and
                    // is handled as a load failure with retry enabled; the early return leaves the
                    // list and adapter as they were.
                    try {
                        mPracticeRecords = new Gson().fromJson(s, PracticeRecords.class);
                    } catch (JsonParseException e) {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("加载失败，点击重试");
                        mUnusualView.setClickable(true);
                        return;
                    }
                    // Parsed rows are appended to the shared list, and a new adapter is set on
                    // each success.
                    mPracticeRecordsList.addAll(mPracticeRecords.getList());
                    mAdapter = new PracticeRecordsAdapter(PracticeRecordsActivity.this, mPracticeRecordsList);
                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // A network failure shows the retry message and makes the empty-state view
                // clickable again.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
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
}
