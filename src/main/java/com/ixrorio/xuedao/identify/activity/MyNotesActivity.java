/*
 * Fetches the signed-in user's notes for one subject from the question-bank notes endpoint and
 * lists them through MyNotesAdapter. initMyNotes sets up the user data, paging and the empty/error
 * view, then requestMyNotes loads the notes. The same view serves as an empty message on a "0"
 * response and as a tap-to-retry button after an error, switched by setClickable.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.MyNotesAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyNotes;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我的笔记（题库模块 39）：列出本人在该科目下记的试题笔记，可删除
 */
public class MyNotesActivity extends BaseActivity {

    private ListView mListView;
    private MyNotesAdapter mMyNotesAdapter;
    private MyNotes mMyNotes;
    private List<MyNotes.MyNotesList> mMyNotesList;
    /**
     * Subject from the launch intent, 0 when absent. It filters the request and is also given to
     * the adapter.
     */
    private int subjectId;
    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notes);
        initMyNotes();
        requestMyNotes();
    }

    private void initMyNotes() {
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subject_id", 0);
        mListView = (ListView) findViewById(R.id.my_notes_list);
        mMyNotesList = new ArrayList<>();
        // Only page 1 is ever requested in this class, with a page size of 100, so at most 100
        // notes are listed.
        currentPage = 1;
        perSize = 100;
        mParentLayout = (RelativeLayout) findViewById(R.id.my_notes_parent_layout);
        initBaseData();
        // Tapping the unusual view reloads the notes. It starts unclickable and becomes clickable
        // only in onError.
        mUnusualView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMyNotes();
            }
        });
        mUnusualView.setClickable(false);
        backBtn = (ImageButton) findViewById(R.id.my_notes_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestMyNotes() {
        // userId fills both user_id and search_user_id, so only the caller's own notes are asked
        // for; search_question_id is left empty.
        String url = String.format("https://learning.example/api/college/exam_bank/exam_note.php?user_id=%s&project_type=%s&subject_id=%s&search_user_id=%s&search_question_id=%s&page=%s&page_size=%s",
                userId, collegeType, subjectId, userId, "", currentPage, perSize);
        XUtil.Get(url, null, new MyCallBack(MyNotesActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any earlier empty or error message before each attempt.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无笔记");
                    mUnusualView.setClickable(false);
                } else {
                    mMyNotes = new Gson().fromJson(result, MyNotes.class);
                    // The list object given to the adapter is reused: it is cleared and refilled.
                    // The adapter is created once and afterwards only notified, so a retry
                    // refreshes the same list view.
                    mMyNotesList.clear();
                    mMyNotesList.addAll(mMyNotes.getList());
                    if (mMyNotesAdapter == null) {
                        mMyNotesAdapter = new MyNotesAdapter(MyNotesActivity.this, mMyNotesList, userId, subjectId, collegeType);
                        mListView.setAdapter(mMyNotesAdapter);
                    } else {
                        mMyNotesAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // Turns the error message into a retry button.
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
