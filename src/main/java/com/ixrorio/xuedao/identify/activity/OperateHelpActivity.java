/*
 * Shows a list of help videos for the user's college type and opens a tapped entry in the local
 * video player. onCreate binds the views and then requests the list once. The success callback
 * rebuilds the shared list and adapter. The click listener handles the back button, the reload
 * control and the service contact link. A successful load is also what reveals the service contact
 * link.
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
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.OperateHelpAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.OperateHelp;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class OperateHelpActivity extends BaseHeaderActivity {
    private ImageButton backBtn;
    private ListView mListView;
    private OperateHelp mOperateHelp;
    private OperateHelpAdapter mOperateHelpAdapter;
    private List<OperateHelp.OperateHelpList> mOperateHelpList;
    private TextView signinHelp;
    public TextView serviceContact;

    /**
     * Views must be bound before the request starts, because the callback writes into mListView,
     * mOperateHelpList and serviceContact.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_help);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_green), 0);
        initOperateHelp();
        requestOperateHelp();
    }

    private void initOperateHelp() {
        Intent intent = getIntent();
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        backBtn = findViewById(R.id.operate_help_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        // Created once and reused: each later load clears and refills this same list, which the
        // adapter and the item-click handler both index.
        mOperateHelpList = new ArrayList<>();
        mListView = findViewById(R.id.operate_help_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mParentLayout = findViewById(R.id.operate_help_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        serviceContact = findViewById(R.id.service_way);
        serviceContact.setOnClickListener(mOnClickListener);
    }

    private void requestOperateHelp() {
        // search_display_position is fixed at 3, and project_type comes from the application's
        // college type read in initOperateHelp.
        String url = String.format("https://www.studyapp.example/api/user_help.php?project_type=%s&search_display_position=%s", collegeType, 3);
        XUtil.Get(url, null, new MyCallBack(OperateHelpActivity.this, mParentLayout, true, true, mUnusualView, "帮助") {
            @Override
            public void onStarted() {
                super.onStarted();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" means no data, so the list, adapter and contact link are
                // left as they are.
                if (!result.equals("0")) {
                    mOperateHelp = new Gson().fromJson(result, OperateHelp.class);
                    // Clearing before addAll keeps a reload from duplicating entries. Any other
                    // body is parsed as OperateHelp JSON.
                    mOperateHelpList.clear();
                    mOperateHelpList.addAll(mOperateHelp.getList());
                    mOperateHelpAdapter = new OperateHelpAdapter(OperateHelpActivity.this, mOperateHelpList);
                    mListView.setAdapter(mOperateHelpAdapter);
                    // The service contact link is shown only after a successful non-"0" load.
                    serviceContact.setVisibility(View.VISIBLE);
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
                // The listener is wired on every finish, whether the request succeeded or failed,
                // so a tap on reload afterwards reruns requestOperateHelp through the R.id.reload
                // case below.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position indexes the same list handed to the adapter, so row 2 plays
            // mOperateHelpList.get(2)'s file_url under its help_title.
            intent.putExtra("play_url", mOperateHelpList.get(position).getFile_url());
            intent.putExtra("play_title", mOperateHelpList.get(position).getHelp_title());
            intent.setClass(OperateHelpActivity.this, LocalVideoPlayerActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves three views, and dispatch goes by view id.
            switch (v.getId()) {
                case R.id.operate_help_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    requestOperateHelp();
                    break;
                case R.id.service_way:
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    intent.setClass(OperateHelpActivity.this,ServiceContactActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };
}
