/*
 * Loads the signed-in user's subject list from the server and shows it in a list; tapping a
 * subject opens its question bank unless the user lacks permission for it. onCreate runs
 * initMyQuestionBank before requestQuestionBank. That order matters because the request reads the
 * user id, college type, major id and status views that init sets. A successful response is parsed
 * with Gson and copied into mSubjectListInfo. That one list backs the adapter and is indexed by
 * the item click listener.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.MyQuestionBankAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Description: 我的题库类
 */

public class MyQuestionBankActivity extends BaseActivity {
    private ListView mListView;
    private MyQuestionBankAdapter mAdapter;
    private SubjectList mSubjectList;
    /**
     * Created empty in initMyQuestionBank and refilled in place on each success, so a clicked
     * position always indexes the same entries the adapter draws.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;
    private ImageButton backBtn;
    /**
     * Both are read from the intent extras, with 0 when the extra is absent.
     */
    private int objectId;
    private int objectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_bank);
        initMyQuestionBank();
        // Must follow initMyQuestionBank: the URL and params use userId, collegeType and majorId,
        // and the callback uses mParentLayout and mUnusualView, all assigned there.
        requestQuestionBank();
    }

    private void initMyQuestionBank() {
        Intent fromIntent = getIntent();
        objectId = fromIntent.getIntExtra("object_id", 0);
        objectType = fromIntent.getIntExtra("object_type", 0);
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        // getUserInfo() is dereferenced directly, so the application must already hold a user when
        // this screen opens.
        userId = mMyApplication.getUserInfo().getUser_id();
        majorId = mMyApplication.getMajorId();
        mListView = findViewById(R.id.my_question_bank_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // Allocated before the request starts so that onItemClick and onSuccess never see a null
        // list.
        mSubjectListInfo = new ArrayList<>();
        mParentLayout = findViewById(R.id.my_question_bank_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        backBtn = findViewById(R.id.my_question_bank_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A power of 0 blocks the subject with a toast; any other value opens the details
            // screen.
            if (mSubjectListInfo.get(position).getPower() == 0) {
                Toast.makeText(MyQuestionBankActivity.this, "你没有权限学习~", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(MyQuestionBankActivity.this, QuestionBankDetailsActivity.class);
            intent.putExtra("subject_title", mSubjectListInfo.get(position).getSubject_title());
            intent.putExtra("subject_id", mSubjectListInfo.get(position).getSubject_id());
            // The class level is always 1 from this screen, whatever subject is chosen.
            intent.putExtra("class_level", 1);
            startActivity(intent);
        }
    };

    private void requestQuestionBank() {
        StringBuffer url = new StringBuffer();
        // Search class id and level are sent empty, with page 1 and page size 100, so at most 100
        // subjects are fetched and no later page is requested.
        url.append("https://www.app-server.example/api/business_school/subject_list.php?")
                .append("user_id=").append(userId)
                .append("&").append("project_type=").append(collegeType)
                .append("&").append("search_class_id=").append("")
                .append("&").append("search_class_level=").append("")
                .append("&").append("page=").append(1)
                .append("&").append("page_size=").append(100);
        // These pairs go to XUtil.Get separately from the query string; the major id travels as
        // search_class_id_bj.
        Map<String, String> params = new HashMap<>();
        params.put("login_type", "zs");
        params.put("search_class_id_bj", majorId);
        XUtil.Get(url.toString(), params, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any empty or error state left from an earlier attempt before the new
                // request runs.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The server answers the literal "0" when there are no subjects; the empty message
                // is shown and the view is not clickable.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }
                mSubjectList = new Gson().fromJson(result, SubjectList.class);
                // Clearing and refilling keeps the same list instance, which the click listener
                // still indexes; a new adapter is then built on it and set each time.
                mSubjectListInfo.clear();
                mSubjectListInfo.addAll(mSubjectList.getList());
                mAdapter = new MyQuestionBankAdapter(MyQuestionBankActivity.this, mSubjectListInfo);
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the status view shows a retry message and, unlike the empty case, is
                // made clickable.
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

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_question_bank_back_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
