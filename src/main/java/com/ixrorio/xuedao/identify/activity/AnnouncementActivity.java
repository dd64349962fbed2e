/*
 * Lists announcements for the logged-in user and opens each one in NoticeDetailsActivity. Setup
 * reads the user id and college type from the application, reads the muke data from the
 * "permission" preferences, then fetches one page of notices and binds it to a NoticeListAdapter.
 * When a detail screen returns result code 40, the clicked row is marked read and the list is
 * redrawn. userId, collegeType, currentPage, perSize and the empty-state views are not declared
 * here, so they come from BaseActivity.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.NoticeListAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.NoticeList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AnnouncementActivity extends BaseActivity {
    private ListView mListView;
    private ImageButton backBtn;
    private SharedPreferences mShared;

    private int mukeType; //慕课类型
    private int userMukeId; //用户慕课id
    private int studentType; //学生类型

    /**
     * Index of the last clicked row, kept so onActivityResult knows which item to mark read.
     */
    private int currentAnnouncement;  //当前公告位置
    private NoticeList mNoticeList;   //公告接口实体类
    /**
     * Created empty during setup and filled by appending each parsed response; every adapter built
     * here wraps this same list.
     */
    private List<NoticeList.NoticeListInfo> mNoticeListInfo;   //公告数据数组
    private NoticeListAdapter mAdapter;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The request code is 40, but onActivityResult tests the result code for 40, so the
            // detail screen has to return that code for the read mark to apply.
            currentAnnouncement = i;
            Intent intent = new Intent();
            intent.setClass(AnnouncementActivity.this,NoticeDetailsActivity.class);
            intent.putExtra("notice_id",mNoticeListInfo.get(i).getMessage_id());  //公告Id
            // Type 2 matches the message_type sent in requestNotification.
            intent.putExtra("notice_type",2);  //消息类型
            intent.putExtra("student_type",studentType);  //学生类型
            startActivityForResult(intent,40);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        initAnnouncement();
        requestNotification();
    }

    private void initAnnouncement(){
        mMyApplication = (MyApplication)getApplication();
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();
        mNoticeListInfo = new ArrayList<>();

        mShared = getSharedPreferences("permission", 0);
        userMukeId = mShared.getInt("user_muke_id", 0);
        // "student_type" is stored as a long and narrowed to int, so a stored 3L becomes 3; a
        // missing key gives 0.
        mukeType = (int) mShared.getLong("student_type", 0);

        // A nonzero muke id makes the user student type 2, and 0, including a missing key, gives
        // type 1. The value is sent as opt_type and passed on to the detail screen.
        if (userMukeId != 0) {
            studentType = 2;
        } else {
            studentType = 1;
        }

        // Loads one page of up to 100 notices; nothing here asks for more pages.
        currentPage = 1;
        perSize = 100;

        mListView = (ListView)findViewById(R.id.announcement_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mParentLayout = (RelativeLayout)findViewById(R.id.announcement_parent_layout);
        mUnusualView = (View)findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);
        backBtn = (ImageButton)findViewById(R.id.announcement_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 40){
            // mAdapter is set by the time a row can be clicked, because rows exist only after a
            // load has succeeded and attached the adapter.
            mNoticeListInfo.get(currentAnnouncement).setMessage_read(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    //获取公告
    private void requestNotification(){
        String mNotification = String.format("https://www.school.example/api/business_school/message.php?user_id=%s&project_type=%s&message_type=%s&opt_type=%s&user_muke_type=%s&page=%s&page_size=%s",
                userId,collegeType,2,
                studentType,mukeType,currentPage,perSize);
        XUtil.Get(mNotification, null, new MyCallBack(this,mParentLayout,true){
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any body that contains "error", "multi" or "nologin" as a substring is dropped,
                // leaving the list and the empty view unchanged.
                if(result.contains("error")){
                    return;
                }
                if(result.contains("multi") || result.contains("nologin")){
                    return;
                }
                // A body of exactly "0" means no notices, so the empty view shows a message and
                // cannot be clicked.
                if(result.equals("0")){  //0代表没有数据
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无公告");
                    mUnusualView.setClickable(false);
                }else{
                    mNoticeList = new Gson().fromJson(result,NoticeList.class);
                    // New items are appended to the existing list, and a fresh adapter is attached
                    // each time.
                    mNoticeListInfo.addAll(mNoticeList.getList());
                    mAdapter = new NoticeListAdapter(AnnouncementActivity.this,mNoticeListInfo);
                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Clickable here, unlike the no-data case, to match the retry prompt.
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
}
