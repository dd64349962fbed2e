/*
 * Lists the user's generated practice papers for one subject and lets the user generate a new one.
 * The subject, level, title and verify flag are read from the launching intent, and user and
 * college type are read from the application. requestOrganizeExam fills mOrganizeExamList and its
 * adapter. Tapping a row opens either a practice paper or its report. The generate button checks
 * the power flag from the loaded response, then calls startOrganizeExam. That call shows a
 * progress dialog and, on success, inserts a locally built entry at the top of the same list. The
 * empty view doubles as the retry control, and its clickability depends on the last outcome.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.OrganizeExamAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.OrganizeExam;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class OrganizeExamActivity extends BaseActivity {
    private ListView mListView;
    private ImageButton backBtn;
    private OrganizeExam mOrganizeExam;

    /**
     * Shared by the adapter, the item-click handler and startOrganizeExam. Positions and the
     * generated title number both come from it.
     */
    private List<OrganizeExam.OrganizeExamList> mOrganizeExamList;

    private OrganizeExamAdapter mOrganizeExamAdapter;

    /**
     * Each value defaults to 0 when the launching intent omits the extra.
     */
    private int subjectId, classLevel;
    private boolean isNeedVerify;
    /**
     * Used only to build the title of a newly generated paper.
     */
    private String subjectTitle;

    /**
     * The dialog and its child views are looked up once in initOrganizeExam and reused for every
     * generate request.
     */
    private Dialog mDialog;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private TextView remindWords, organizeExamBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_exam);
        initOrganizeExam();
        requestOrganizeExam();
    }

    private void initOrganizeExam() {
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subject_id", 0);
        classLevel = intent.getIntExtra("class_level", 0);
        subjectTitle = intent.getStringExtra("subject_title");//用于组卷名称
        isNeedVerify = intent.getBooleanExtra("is_need_verify", false);
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        mListView = findViewById(R.id.organize_exam_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mOrganizeExamList = new ArrayList<>();
        mParentLayout = findViewById(R.id.organize_exam_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        // The empty view acts as the retry button. The request callbacks toggle whether it is
        // clickable.
        mUnusualView.setOnClickListener(mOnClickListener);
        organizeExamBtn = findViewById(R.id.organize_exam_btn);
        organizeExamBtn.setOnClickListener(mOnClickListener);

        // The dialog must be created before its content text view and progress image can be found
        // inside it.
        mDialog = CustomProgressDialog.createDialogType4(OrganizeExamActivity.this);//通用Dialog
        remindWords = mDialog.findViewById(R.id.progress_dialog_type2_content);//获取Dialog内容布局
        progressBar = mDialog.findViewById(R.id.progress_dialog_type2_progressbar);//获取progressbar
        // The progress image's background must be an AnimationDrawable, since it is cast here and
        // later started and stopped.
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
        backBtn = findViewById(R.id.organize_exam_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private void requestOrganizeExam() {
        // Only page 1 with a page size of 100 is requested, so at most the first 100 papers are
        // listed.
        String url = String.format("https://www.studyapp.example/api/college/exam_bank/exam5_list.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s", userId, collegeType, subjectId, 1, 100);
        XUtil.Get(url, null, new MyCallBack(OrganizeExamActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any earlier empty or error message so that a retry starts from a clean
                // view.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无组卷");
                    // A "0" body means the subject has no papers yet. The message is made
                    // unclickable because retrying would return the same result.
                    mUnusualView.setClickable(false);
                } else {
                    mOrganizeExam = new Gson().fromJson(result, OrganizeExam.class);
                    // The parsed response is kept in mOrganizeExam, because its time_limit and
                    // power flag are read later by the click handlers.
                    mOrganizeExamList.addAll(mOrganizeExam.getList());
                    mOrganizeExamAdapter = new OrganizeExamAdapter(OrganizeExamActivity.this, mOrganizeExamList);
                    mListView.setAdapter(mOrganizeExamAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // On a failed request the empty view becomes clickable, so a tap reruns
                // requestOrganizeExam through the R.id.content_empty case.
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


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent();
            // An exam_result_id of 0 opens the paper for answering. Any other value opens
            // QuestionReportActivity with that id passed as a string.
            if (mOrganizeExamList.get(position).getExam_result_id() == 0) {
                intent.setClass(OrganizeExamActivity.this, ChapterPracticePaperActivity.class);
                intent.putExtra("subject_id", subjectId);
                intent.putExtra("chapter_title", mOrganizeExamList.get(position).getExam_title());
                intent.putExtra("object_title", mOrganizeExamList.get(position).getExam_title());
                intent.putExtra("exam_id", mOrganizeExamList.get(position).getExam_id());
                intent.putExtra("exam2_id", mOrganizeExamList.get(position).getExam2_id());
                intent.putExtra("exam3_id", mOrganizeExamList.get(position).getExam3_id());
                // time_limit comes from the top-level response, not from the tapped item, so every
                // paper shares one limit.
                intent.putExtra("time_limit", mOrganizeExam.getTime_limit());
                // paper_model, practice_mode and both group ids are fixed values for papers opened
                // from this screen.
                intent.putExtra("paper_model", 1);
                intent.putExtra("practice_mode", 2);
                intent.putExtra("group_question_id", "0");
                intent.putExtra("group_module_id", "0");
                intent.putExtra("exam_type", mOrganizeExamList.get(position).getType());
                intent.putExtra("object_id", mOrganizeExamList.get(position).getObject_id());
                intent.putExtra("object_type", mOrganizeExamList.get(position).getObject_type());
                intent.putExtra("is_need_verify", isNeedVerify);
            } else {
                intent.setClass(OrganizeExamActivity.this, QuestionReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("exam_id", mOrganizeExamList.get(position).getExam_id());
                bundle.putInt("exam2_id", mOrganizeExamList.get(position).getExam2_id());
                bundle.putInt("exam3_id", mOrganizeExamList.get(position).getExam3_id());
                bundle.putInt("course_id", subjectId);//课程ID
                bundle.putString("exam_tltle", mOrganizeExamList.get(position).getExam_title());//名称
                bundle.putString("exam_result_id", mOrganizeExamList.get(position).getExam_result_id() + "");
                bundle.putInt("exam_type", mOrganizeExamList.get(position).getType());//类型
                bundle.putLong("time_limit", mOrganizeExam.getTime_limit());
                // These two go straight onto the intent. putExtras below merges the bundle into
                // the same extras, so the report screen receives all the values together.
                intent.putExtra("object_id", mOrganizeExamList.get(position).getObject_id());
                intent.putExtra("object_type", mOrganizeExamList.get(position).getObject_type());
                bundle.putBoolean("is_need_verify", isNeedVerify);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    };


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.organize_exam_back_btn:
                    finish();
                    break;
                case R.id.content_empty:
                    requestOrganizeExam();
                    break;
                case R.id.organize_exam_btn:
                    // mOrganizeExam is null until the list request succeeds with a non-"0" body,
                    // so a tap before that does nothing.
                    if (mOrganizeExam == null) {
                        break;
                    }
                    // Only a power value of 1 allows generating a paper. Any other value shows the
                    // purchase prompt.
                    if (mOrganizeExam.getPower() != 1) {
                        Toast.makeText(OrganizeExamActivity.this, "你没有权限，请购买后再学习~", Toast.LENGTH_SHORT).show();
                    } else {
                        startOrganizeExam();
                    }
                    break;
            }
        }
    };

    private void startOrganizeExam() {
        String url = String.format("https://www.studyapp.example/api/college/exam_bank/exam_combination.php?user_id=%s&project_type=%s&subject_id=%s", userId, collegeType, subjectId);
        // Uses the no-argument MyCallBack with an empty parameter map, so none of the page-level
        // loading views are passed in, unlike the list request.
        XUtil.Get(url, new HashMap<>(), new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在组卷，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                // The dialog and its animation are started together here, and both the success and
                // error paths stop them.
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mDialog.dismiss();
                animationDrawable.stop();
                // This response is dropped without a message once the dialog has been closed.
                if (result.contains("user id is empty")) {
                    return;
                }
                if (result.contains("error:")) {
                    // substring(6) removes the six-character "error:" prefix, so a body such as
                    // "error:xyz" shows as "xyz".
                    Toast.makeText(OrganizeExamActivity.this, result.substring(6), Toast.LENGTH_LONG).show();
                } else {
                    if (result.equals("0")) {
                        Toast.makeText(OrganizeExamActivity.this, "组卷失败", Toast.LENGTH_LONG).show();
                    } else {
                        // Any other body is taken as the new paper's integer id. It is stored as
                        // object_id with object_type 7, and exam_result_id is left unset on the
                        // new entry.
                        OrganizeExam organizeExam = new OrganizeExam();
                        OrganizeExam.OrganizeExamList examList = organizeExam.new OrganizeExamList();
                        // The add time is set to the current Unix time in whole seconds, turned
                        // into a string.
                        examList.setAddtime(System.currentTimeMillis() / 1000 + "");
                        // The number is one more than the current count, so with 3 papers listed
                        // the new title ends in "(4)".
                        examList.setExam_title("《" + subjectTitle + "》组卷练习(" + (mOrganizeExamList.size() + 1) + ")");
                        examList.setObject_id(Integer.parseInt(result));
                        examList.setObject_type(7);
                        // Worked example: [A, B] reverses to [B, A], the add gives [B, A, N], and
                        // the second reverse gives [N, A, B], which puts the new paper first.
                        Collections.reverse(mOrganizeExamList);//反转数据列表，使新数据插入在第一位
                        mOrganizeExamList.add(examList);
                        Collections.reverse(mOrganizeExamList);//反转回来
                        // The adapter is null when the list load returned "0" or failed. In that
                        // case the empty view is hidden and an adapter is created over the same
                        // list.
                        if (mOrganizeExamAdapter != null) {//刷新数据
                            mOrganizeExamAdapter.notifyDataSetChanged();
                        } else {//重新设置数据源
                            mUnusualView.setVisibility(View.GONE);
                            mOrganizeExamAdapter = new OrganizeExamAdapter(OrganizeExamActivity.this, mOrganizeExamList);
                            mListView.setAdapter(mOrganizeExamAdapter);
                        }
                        Toast.makeText(OrganizeExamActivity.this, "组卷成功", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                // The exception message is appended directly to the failure text.
                Toast.makeText(OrganizeExamActivity.this, "组卷失败" + ex.getMessage(), Toast.LENGTH_LONG).show();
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
