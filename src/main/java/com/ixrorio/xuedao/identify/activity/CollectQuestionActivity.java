/*
 * Lists the questions a user has collected for one subject and opens a practice paper for the
 * tapped question. onCreate calls initCollectQue to read the user, college type and subject and
 * bind the views, then requestCollectQue fetches and parses the list. A single view serves as both
 * the empty message and a retry control, and each request outcome decides whether it can be
 * clicked. Each row click builds an intent from that row's fields for
 * ChapterPracticePaperActivity.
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
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.WrongQueBankAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.WrongQueBank;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class CollectQuestionActivity extends BaseActivity {
    private ListView mListView;
    private WrongQueBank mWrongQueBank;
    private List<WrongQueBank.WrongQueBankList> mWrongQueBankList;
    private WrongQueBankAdapter mWrongQueBankAdapter;
    private ImageButton backBtn;
    /**
     * Read from the intent with a default of 0; it is sent with the list request and passed on to
     * the practice screen.
     */
    private int subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_question);
        initCollectQue();
        requestCollectQue();
    }

    private void initCollectQue() {
        mMyApplication = (MyApplication) getApplication();
        // getUserInfo is used without a null check here, so this screen requires a logged-in user.
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        //参数
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subject_id", 0);
        //初始化
        currentPage = 1;
        perSize = 100;
        mWrongQueBankList = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.collect_question_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        //Footer初始化
        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // The load-more icon's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = (RelativeLayout) findViewById(R.id.collect_question_parent_layout);
        //空页面初始化
        mUnusualView = (View) findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualView.setOnClickListener(mOnClickListener);
        backBtn = (ImageButton) findViewById(R.id.collect_question_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private void requestCollectQue() {
        // userId, collegeType and subjectId go into the query string, and action=all is passed as
        // a separate request parameter.
        String url = String.format("https://www.school-api.example/api/college/exam_bank/exam3_list.php?user_id=%s&project_type=%s&subject_id=%s",userId, collegeType, subjectId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "all");
        XUtil.Get(url, params, new MyCallBack(CollectQuestionActivity.this, mParentLayout, true){
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // "0" means nothing is collected: the message is shown and the view is made
                // unclickable, so tapping it does not send another request.
                if (result.equals("0")){
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无收藏");
                    mUnusualView.setClickable(false);
                    return;
                }
                mWrongQueBank = new Gson().fromJson(result, WrongQueBank.class);
                // Results are appended to mWrongQueBankList, and the adapter is rebuilt over the
                // whole list on each success.
                mWrongQueBankList.addAll(mWrongQueBank.getList());
                mWrongQueBankAdapter = new WrongQueBankAdapter(CollectQuestionActivity.this, mWrongQueBankList, 5);
                mListView.setAdapter(mWrongQueBankAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the view becomes clickable, so a tap reaches requestCollectQue
                // through mOnClickListener.
                super.onError(ex, isOnCallback);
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
     * The clicked position indexes mWrongQueBankList directly, the same list the adapter was built
     * on; paper_model 1 and practice_mode 2 are sent unchanged for every row.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(CollectQuestionActivity.this, ChapterPracticePaperActivity.class);
            intent.putExtra("subject_id", subjectId);
            // The exam title is sent twice, as chapter_title and as object_title.
            intent.putExtra("chapter_title", mWrongQueBankList.get(position).getExam_title());
            intent.putExtra("exam_type", mWrongQueBankList.get(position).getType());
            intent.putExtra("exam_id", mWrongQueBankList.get(position).getExam_id());
            intent.putExtra("exam2_id",mWrongQueBankList.get(position).getExam2_id());
            intent.putExtra("exam3_id", mWrongQueBankList.get(position).getExam3_id());
            intent.putExtra("paper_model", 1);
            intent.putExtra("practice_mode", 2);
            intent.putExtra("object_type", mWrongQueBankList.get(position).getObject_type());
            intent.putExtra("object_id", mWrongQueBankList.get(position).getObject_id());
            intent.putExtra("object_title", mWrongQueBankList.get(position).getExam_title());
            startActivity(intent);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.collect_question_back_btn:
                    finish();
                    break;
                // Only reachable while the retry view is clickable, which is after an error.
                case R.id.content_empty:
                    requestCollectQue();
                    break;
                default:
                    break;
            }
        }
    };
}
