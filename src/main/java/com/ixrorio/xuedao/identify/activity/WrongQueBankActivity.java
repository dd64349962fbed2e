/*
 * Shows the user's wrong-question collection for one subject. onCreate first binds the views and
 * reads the user, college type and subject id, then sends one GET request. Its callback either
 * shows an empty notice or parses the JSON and shows the rows through WrongQueBankAdapter. Tapping
 * a row opens the chapter filter screen or the paper screen and passes that row's fields along.
 * The shared error view also works as a retry button, but only while the error callback has left
 * it clickable.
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

/**
 * 错题集
 */
public class WrongQueBankActivity extends BaseActivity {
    private ImageButton backBtn;//返回按钮

    /**
     * Defaults to 0 when the intent carries no subject_id; it is sent in the request URL and
     * forwarded to both follow-up screens.
     */
    private int subjectId;//科目id

    /**
     * Same list object the adapter reads, so a click position indexes straight into it; it is only
     * assigned once and then grown by addAll.
     */
    private List<WrongQueBank.WrongQueBankList> mWrongQueBankList;//错题集列表数据
    private ListView mListView;//错题集列表
    private WrongQueBankAdapter mWrongQueBankAdapter;//错题集适配器

    /**
     * Holds the most recent parsed response; replaced on every successful non-empty load.
     */
    private WrongQueBank mWrongQueBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_que_bank);

        // Views must be bound before the request, because the callback writes to mUnusualView,
        // mUnusualTv and mListView.
        initWrongQueBank();
        requestWrongQue();
    }

    /**
     * 初始化错题集列表等布局
     */
    private void initWrongQueBank() {
        // userId and collegeType are inherited fields; both are filled here and later formatted
        // into the request URL.
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType =  mMyApplication.getCollegeType();

        subjectId = getIntent().getIntExtra("subject_id", 0);//获取科目id

        currentPage = 1;
        perSize = 100;

        mWrongQueBankList = new ArrayList<>();//初始化错题集列表数据

        mListView = (ListView) findViewById(R.id.wrong_que_list);//初始化错题集列表
        // Field initializers run before onCreate, so the listener object already exists at this
        // point.
        mListView.setOnItemClickListener(mOnItemClickListener);//错题集列表点击监听器

        /** 初始化加载更多界面 */
        footerView = View.inflate(this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = (RelativeLayout) findViewById(R.id.wrong_que_bank_parent_layout);//父容器
        mUnusualView = findViewById(R.id.content_empty);//加载错误
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);//加载错误文本
        // Clicks go to mOnClickListener, which retries the request; the callbacks below switch
        // clickability to decide whether a tap does anything.
        mUnusualView.setOnClickListener(mOnClickListener);

        backBtn = (ImageButton) findViewById(R.id.wrong_que_bank_back_btn);//返回按钮
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 错题集列表点击监听器
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent = new Intent();

            // Object type 1 or 2 opens the filter screen with only the object fields; for example
            // a row with object type 3 falls to the else branch and opens the paper screen with
            // its three exam ids.
            if (mWrongQueBankList.get(position).getObject_type() == 1 || mWrongQueBankList.get(position).getObject_type() == 2) {
                //object_type为1或2时跳转至筛选界面
                intent.setClass(WrongQueBankActivity.this, ChapterPracticeFiltrateActivity.class);

                intent.putExtra("subject_id", subjectId);//科目id
                intent.putExtra("object_type", mWrongQueBankList.get(position).getObject_type());
                intent.putExtra("type", mWrongQueBankList.get(position).getType());
                intent.putExtra("object_id", mWrongQueBankList.get(position).getObject_id());
                intent.putExtra("object_title", mWrongQueBankList.get(position).getExam_title());
            } else {//其他类型跳转至试卷界面
                intent.setClass(WrongQueBankActivity.this, ChapterPracticePaperActivity.class);

                intent.putExtra("subject_id", subjectId);//科目id
                intent.putExtra("chapter_title", mWrongQueBankList.get(position).getExam_title());
                intent.putExtra("exam_type", mWrongQueBankList.get(position).getType());//试卷类型
                intent.putExtra("exam_id", mWrongQueBankList.get(position).getExam_id());//试卷id
                intent.putExtra("exam2_id", mWrongQueBankList.get(position).getExam2_id());//试卷2id
                intent.putExtra("exam3_id", mWrongQueBankList.get(position).getExam3_id());//试卷3id

                // paper_model and practice_mode are fixed values sent with every paper launch from
                // this list.
                intent.putExtra("paper_model", 1);

                intent.putExtra("practice_mode", 2);
                intent.putExtra("object_type", mWrongQueBankList.get(position).getObject_type());
                intent.putExtra("object_id", mWrongQueBankList.get(position).getObject_id());
                intent.putExtra("object_title", mWrongQueBankList.get(position).getExam_title());//试卷标题
            }

            startActivity(intent);
        }
    };

    /**
     * 错题集模块中点击监听器
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.wrong_que_bank_back_btn) {
                finish();
            } else if (id == R.id.content_empty) {
                // Retry path, reached only while the error view is clickable, which onError turns
                // on.
                requestWrongQue();
            }
        }
    };

    /**
     * 向服务器请求错题集列表数据
     */
    private void requestWrongQue() {
        // All query values go into the URL through String.format; the params map stays empty.
        String url = String.format("https://www.college-app.example/api/college/exam_bank/exam4_list.php?user_id=%s&project_type=%s&" +
                "subject_id=%s", userId, collegeType, subjectId);
        Map<String, String> params = new HashMap<>();

        // Every override calls super first, so MyCallBack's own handling for this activity and
        // mParentLayout runs before the screen-specific view changes.
        MyCallBack myCallBack = new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any earlier error or empty notice so a retry starts from a clean list
                // area.
                mUnusualView.setVisibility(View.GONE);//加载错误隐藏
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A body of exactly "0" is treated as no data; any other body is parsed as
                // WrongQueBank JSON.
                if (result.equals("0")) {
                    //显示暂无数据
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无错题");
                    // Turned off so tapping the empty notice does not start another request.
                    mUnusualView.setClickable(false);
                } else {
                    /**
                     * 获取数据
                     */
                    mWrongQueBank = new Gson().fromJson(result, WrongQueBank.class);

                    // Appends to the existing list rather than replacing it.
                    mWrongQueBankList.addAll(mWrongQueBank.getList());

                    // A new adapter is built over the shared list after each successful load; 6 is
                    // passed through as is.
                    mWrongQueBankAdapter = new WrongQueBankAdapter(WrongQueBankActivity.this, mWrongQueBankList, 6);
                    mListView.setAdapter(mWrongQueBankAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                //显示加载错误
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Clickable, so a tap on the failure message calls requestWrongQue again.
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
        };
        // Starts the request; the callback above handles every view change after it returns.
        XUtil.Get(url, params, myCallBack);
    }
}
