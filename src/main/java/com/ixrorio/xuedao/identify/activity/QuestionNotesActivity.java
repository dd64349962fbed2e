/*
 * Shows one question's notes and lets the user add one. On create, ids are read from the launching
 * Intent, the views are built, and the current user's notes are fetched with a GET. They are shown
 * in a list view that is added to a container, or a hint view is shown for an error or empty
 * reply. The add button opens an edit panel and the keyboard; saving POSTs the text with the ids
 * and, on success, puts the new note at the top of the local list. A global layout listener
 * compares visible height with root height to track the soft keyboard: it shows a mask while the
 * keyboard is up and hides the panel when the keyboard goes away, so back and cancel only need to
 * hide the keyboard.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.QuestionNotesAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.QuestionNotes;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.listener.KeyboardChangeListener;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Description:试题笔记
 */

public class QuestionNotesActivity extends BaseActivity{

    private LinearLayout questionNotesLayout;
    private ListViewForScrollView myNotesList;  //我的笔记
    private ListViewForScrollView otherNotesList;   //他人笔记
    private View myOtherListView;
    private View myNotesListView;
    private QuestionNotesAdapter mQuestionNotesAdapter;
    private QuestionNotesAdapter mOtherQuestionNotesAdapter;
    /**
     * Shared by requestMyNote, which appends loaded notes, and postNote, which puts a new note
     * first; the adapter holds this same list, so notifyDataSetChanged shows those edits.
     */
    private List<QuestionNotes.QuestionNotesList> mQuestionNotesList;    //我的笔记
    private List<QuestionNotes.QuestionNotesList> mOtherQuestionNotesList;   //他人笔记
    private TextView noteTag;
    private TextView noteTag1;
    private ImageButton backBtn;
    /**
     * Last parsed reply; each successful load overwrites it.
     */
    private QuestionNotes mQuestionNotes;
    private TextView addNotes;
    private TextView cancelBtn;
    private TextView saveBtn;
    private LinearLayout editLayout;
    private EditText mEditText;
    /**
     * Visible while the keyboard is judged to be up; touching it hides the keyboard, which in turn
     * lets possiblyResizeChildOfContent close the edit panel.
     */
    private View maskView;
    private InputMethodManager imm;
    /**
     * Starts at 0, so the first layout pass always runs the keyboard check in
     * possiblyResizeChildOfContent.
     */
    int usableHeightPrevious;
    /**
     * Progress dialog created once in initQuestionNotes and reused for every submission.
     */
    private Dialog mDialog;
    private TextView remindWords;
    private ImageView progressBar;
    /**
     * After initQuestionNotes this holds the progress dialog's animation, because the second
     * assignment there replaces the footer icon's.
     */
    private AnimationDrawable animationDrawable;
    private NiftyDialogBuilder niftyDialogBuilder;
    private KeyboardChangeListener mKeyboardChangeListener;
    private int subjectId;
    private int questionId;
    /**
     * These ids come from Intent extras, default to 0 when missing, and are sent as they are in
     * postNote's body.
     */
    private int examResultId;	// 整套试卷id
    private int examModuleId;
    private int examType;
    public int examId;
    public int exam2Id;
    private int objectId;
    private int objectType;
    public String chapterTitle;
    private int keyHeight = 0;
    private int screenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initQuestionNotes must run before requestMyNote, because the request callbacks use the
        // views, userId and collegeType set there.
        setContentView(R.layout.activity_question_notes);
        initQuestionNotes();
        requestMyNote();

    }


    private void initQuestionNotes() {
        Intent intent = getIntent();
        // Every missing int extra becomes 0; chapter_title stays null if it is absent.
        subjectId = intent.getIntExtra("subject_id", 0);
        questionId = intent.getIntExtra("question_id", 0);
        chapterTitle = intent.getStringExtra("chapter_title");
        examResultId = intent.getIntExtra("exam_result_id", 0);   //整套试卷id
        examModuleId = intent.getIntExtra("exam_module_id", 0);
        examType = intent.getIntExtra("exam_type", 0);
        examId = intent.getIntExtra("exam_id", 0);
        exam2Id = intent.getIntExtra("exam2_id", 0);
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);

        mQuestionNotesList = new ArrayList<>();
        mOtherQuestionNotesList = new ArrayList<>();
        questionNotesLayout = (LinearLayout) findViewById(R.id.question_notes_layout);
        // Inflated without a parent; it appears on screen only when a load or a first submission
        // adds it to questionNotesLayout.
        myNotesListView = View.inflate(QuestionNotesActivity.this, R.layout.view_question_notes, null);
        myNotesList = (ListViewForScrollView) myNotesListView.findViewById(R.id.question_notes_list);
        noteTag = (TextView) myNotesListView.findViewById(R.id.note_tag);
        noteTag.setText("我的笔记");
        // Page 1 with 100 items per page; requestMyNote sends these values and never advances the
        // page.
        currentPage = 1;
        perSize = 100;
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        cancelBtn = (TextView) findViewById(R.id.short_answer_cancel_btn);
        cancelBtn.setOnClickListener(mOnClickListener);
        saveBtn = (TextView) findViewById(R.id.short_answer_keep_btn);
        saveBtn.setOnClickListener(mOnClickListener);
        footerView = View.inflate(QuestionNotesActivity.this, R.layout.footer_common_list, null);
        loadState = (TextView) footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        // This footer animation is replaced a few lines below by the progress dialog's animation.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        mParentLayout = (RelativeLayout) findViewById(R.id.question_notes_parent_layout);
        //异常提示布局
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualView.setOnClickListener(mOnClickListener);
        //提交布局
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
        addNotes = (TextView) findViewById(R.id.add_question_notes);
        addNotes.setOnClickListener(mOnClickListener);
        editLayout = (LinearLayout) findViewById(R.id.essay_question_edit_layout);
        mEditText = (EditText) findViewById(R.id.short_answer_edit);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        maskView = findViewById(R.id.mask);
        maskView.setOnTouchListener(mOnTouchListener);
        screenHeight = ScreenUtil.getScreenHeight(this);
        // keyHeight is a third of the screen height, e.g. 1920 gives 640.
        keyHeight = screenHeight/3;
        // Fires on every layout pass of the first child; possiblyResizeChildOfContent ignores
        // passes where the visible height has not changed.
        mParentLayout.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        backBtn = (ImageButton) findViewById(R.id.question_notes_back_btn);  //标题栏返回按钮
        backBtn.setOnClickListener(mOnClickListener);
    }

    private void requestMyNote() {
        // The ints are formatted with %s, and search_user_id is sent as an empty value; page and
        // page_size come from currentPage and perSize.
        XUtil.Get(String.format("https://learning.example/api/college/exam_bank/exam_note.php?user_id=%s&project_type=%s&subject_id=%s&search_user_id=%s&search_question_id=%s&page=%s&page_size=%s",userId,collegeType,subjectId,"",questionId,currentPage,perSize), null, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // Hides any earlier hint, so a retry started from the hint view clears it first.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any reply starting with "error" shows a retry hint; the hint view is made
                // clickable. "0" means the user has no notes yet, so the hint is not clickable.
                // Otherwise the list view is added to the layout here, once per successful load.
                if(result.startsWith("error")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("加载失败，点击重试");
                    mUnusualView.setClickable(true);
                } else if(result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无笔记");
                    mUnusualView.setClickable(false);
                } else {
                    // Gson maps the reply onto QuestionNotes; the notes are appended to the shared
                    // list, and a new adapter is bound on each success.
                    mQuestionNotes = new Gson().fromJson (result,QuestionNotes.class);
                    mQuestionNotesList.addAll(mQuestionNotes.getList());
                    mQuestionNotesAdapter = new QuestionNotesAdapter(QuestionNotesActivity.this,mQuestionNotesList);
                    myNotesList.setAdapter(mQuestionNotesAdapter);
                    //向questionNotesLayout布局中添加笔记列表
                    questionNotesLayout.addView(myNotesListView);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    private void requestOtherNote() {
        XUtil.Get(String.format("https://learning.example/api/online_learning/question_note_list.php?user_id=%s&course_id=%s&question_id=%s&type=%s&page=%s&page_size=%s",userId,subjectId,questionId,2,currentPage,perSize), null, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                // A page above 1 means a load-more request, so the footer shows the loading text
                // and animation.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Replies starting with "error", or containing "multi" or "nologin", leave the
                // screen unchanged.
                if(result.startsWith("error")) {

                } else if(result.contains("multi") || result.contains("nologin")) {

                } else {
                    if(result.equals("0")) {
                        if(mQuestionNotesList.size() == 0) {
                            mUnusualView.setVisibility(View.VISIBLE);
                            mUnusualTv.setText("暂无笔记");
                            mUnusualView.setClickable(false);
                        }
                    } else {
                        mQuestionNotes = new Gson().fromJson (result,QuestionNotes.class);
                        mOtherQuestionNotesList.addAll(mQuestionNotes.getList());
                        if(mOtherQuestionNotesAdapter == null) {
                            mOtherQuestionNotesAdapter = new QuestionNotesAdapter(QuestionNotesActivity.this,mOtherQuestionNotesList);
                            otherNotesList.setAdapter(mOtherQuestionNotesAdapter);
                            questionNotesLayout.addView(myOtherListView);
                        } else {
                            mOtherQuestionNotesAdapter.notifyDataSetChanged();
                        }
                        // Page count is num divided by perSize, rounded up. For example, with
                        // perSize 100: num 250 gives 250/100 + 1 = 3, num 200 gives exactly 2, and
                        // any num up to 100 gives 1.
                        if (mQuestionNotes.getNum() > perSize) {
                            if (mQuestionNotes.getNum() % perSize == 0) {
                                maxPageNo = mQuestionNotes.getNum() / perSize;
                            } else {
                                maxPageNo = mQuestionNotes.getNum() / perSize + 1;
                            }
                        } else {
                            maxPageNo = 1;
                        }
                        // The footer is attached only when there is more than one page, and it is
                        // removed again once a reply shows a single page.
                        if (maxPageNo > 1) {
                            if (otherNotesList.getFooterViewsCount() == 0) {
                                otherNotesList.addFooterView(footerView);
                            }
                        } else {
                            if (otherNotesList.getFooterViewsCount() != 0) {
                                otherNotesList.removeFooterView(footerView);
                            }
                        }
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
                        // The page advances only when the total spans several pages, so a
                        // single-page result keeps currentPage at 1.
                        if(maxPageNo > 1) {
                            currentPage++;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * 提交笔记
     */
    private void postNote() {
        // user, project and subject go in the query string; everything else goes in the POST body
        // built below.
        String url = String.format("https://learning.example/api/college/exam_bank/exam_note_keep.php?user_id=%s&project_type=%s&subject_id=%s",userId,collegeType,subjectId);
        Map<String,Object> params = new HashMap<>();
        params.put("object_id",objectId);
        params.put("object_type",objectType);
        params.put("exam_result_id",examResultId);
        params.put("subject_id",subjectId);
        params.put("exam_title",chapterTitle);
        params.put("exam_module_id",examModuleId);
        params.put("question_id",questionId);
        params.put("type",examType);
        params.put("exam_id",examId);
        params.put("exam2_id",exam2Id);
        // The text is read when the request is built, before the keyboard hides and the panel
        // closes.
        params.put("note_content", mEditText.getText().toString());
        params.put("project_type",collegeType);
        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在提交，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Closes the dialog before the reply is inspected, so every branch below leaves it
                // closed.
                mDialog.dismiss();
                animationDrawable.stop();
                // This reply ends the callback with no message to the user.
                if(result.contains("user id is empty")) {
                    return;
                }
                if(result.contains("error:")) {
                    // substring(6) drops six characters, the length of "error:", so it expects the
                    // reply to begin with that prefix; for example, "error:too long" shows "too
                    // long".
                    Toast.makeText(QuestionNotesActivity.this,result.substring(6),Toast.LENGTH_LONG).show();
                } else if(result.equals("-1")) {
                    Toast.makeText(QuestionNotesActivity.this,"暂不支持提交笔记",Toast.LENGTH_LONG).show();
                } else if(result.equals("0")) {
                    Toast.makeText(QuestionNotesActivity.this,"提交失败",Toast.LENGTH_LONG).show();
                } else {
                    // If the reply is not valid JSON, state stays empty and the failure toast
                    // below is shown.
                    String state = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        state = jsonObject.getString("state");
                        // Read after state and its value is discarded; if the key is missing, the
                        // caught exception leaves state already set, so success depends only on
                        // state.
                        jsonObject.getString("exam_result_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(state.equals("SUCCESS")) {
                        mUnusualView.setVisibility(View.GONE);
                        // Copies the existing notes, clears the list, adds the new note, then
                        // re-adds the copy, so the new note ends up first in the same list object
                        // the adapter holds.
                        List<QuestionNotes.QuestionNotesList> tempList = new ArrayList<>();
                        tempList.addAll(mQuestionNotesList);
                        QuestionNotes note = new QuestionNotes();
                        // Built locally from the app's user name and image plus the submitted
                        // text, with the current time in whole seconds as a string.
                        QuestionNotes.QuestionNotesList noteList = note.new QuestionNotesList(mMyApplication.getUserInfo().getUser_name(),mMyApplication.getUserInfo().getUser_image(),mEditText.getText().toString(),String.valueOf(System.currentTimeMillis()/1000));
                        mQuestionNotesList.clear();
                        mQuestionNotesList.add(noteList);
                        mQuestionNotesList.addAll(tempList);
                        // The adapter is still null when the earlier load failed or returned "0";
                        // in that case the list view is bound and added here.
                        if(mQuestionNotesAdapter == null) {
                            mQuestionNotesAdapter = new QuestionNotesAdapter(QuestionNotesActivity.this,mQuestionNotesList);
                            myNotesList.setAdapter(mQuestionNotesAdapter);
                            questionNotesLayout.addView(myNotesListView);
                        } else {
                            mQuestionNotesAdapter.notifyDataSetChanged();
                        }
                        // The text is cleared only on success, so after a failed submission it
                        // stays in the editor.
                        mEditText.setText("");
                        Toast.makeText(QuestionNotesActivity.this,"提交成功", Toast.LENGTH_LONG).show();
                    } else {
                        mDialog.dismiss();
                        animationDrawable.stop();
                        Toast.makeText(QuestionNotesActivity.this,"提交失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                // The exception message is appended directly to the failure text.
                Toast.makeText(QuestionNotesActivity.this,"提交失败" + ex.getMessage(), Toast.LENGTH_LONG).show();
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

    View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                maskView.setVisibility(View.VISIBLE);
            } else if(oldBottom != 0 && bottom != 0 && (bottom- oldBottom) > keyHeight){
                editLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);

            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_empty:
                    requestMyNote();
                    break;
                case R.id.question_notes_back_btn:
                    // While the panel is open, back only hides the keyboard; the panel closes when
                    // possiblyResizeChildOfContent sees the keyboard gone with the mask visible.
                    if(editLayout.getVisibility() == View.VISIBLE) {
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    } else {
                        finish();
                    }
                    break;
                case R.id.add_question_notes:
                    // Shows the panel, focuses the editor and forces the keyboard up; the mask
                    // appears later, when the layout check detects the smaller visible height.
                    editLayout.setVisibility(View.VISIBLE);
                    mEditText.requestFocus();
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                    break;
                case R.id.short_answer_cancel_btn:
                    // Cancel keeps the typed text; hiding the keyboard is enough to close the
                    // panel through the layout check.
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    break;
                case R.id.short_answer_keep_btn:
                    //收起键盘并提交笔记
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    // postNote reads the editor text when it builds the request, so the text is
                    // captured before the panel closes.
                    postNote();
                    break;
            }
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only ACTION_DOWN is handled; returning false leaves the event unconsumed.
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    break;
            }
            return false;
        }
    };

    //判断键盘是否弹出
    private void possiblyResizeChildOfContent() {
        // For example, a 1920 root with 1100 visible gives a difference of 820, which is above
        // 1920/4 = 480, so the keyboard counts as shown. A visible height of 1860 gives 60, so it
        // counts as hidden.
        int usableHeightNow = computeUsableHeight();     //可操作的高度
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mParentLayout.getChildAt(0).getRootView().getHeight();//根布局高度
            // The visible frame leaves out the status bar, so the difference is small but not zero
            // even with no keyboard; the quarter-height threshold absorbs that.
            int heightDifference = rootViewHeight - usableHeightNow;    //若键盘弹出，则返回键盘弹出高度
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                maskView.setVisibility(View.VISIBLE);
            } else {
                // keyboard probably just became hidden
                if (maskView.getVisibility() == View.VISIBLE) {
                    // The panel is hidden only if the mask was visible, so only a change from
                    // keyboard-up to keyboard-down closes it, not other height changes.
                    editLayout.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }

            }
                // Asks the first child to lay out again after each detected height change.
                mParentLayout.getChildAt(0).requestLayout();
            // Saving the height means the next pass acts only if the visible height changes again.
            usableHeightPrevious = usableHeightNow;

        }
    }

    //计算可操作的高度，若键盘弹起，此高度不包括软键盘
    private int computeUsableHeight() {
        Rect r = new Rect();
        mParentLayout.getChildAt(0).getWindowVisibleDisplayFrame(r);
        // Height of the window area still visible; it shrinks while the soft keyboard covers part
        // of the window.
        return (r.bottom - r.top);
    }

    //点击返回键时，有软键盘弹出则关闭软键盘，否则退出页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back button: with the panel open, back only hides the keyboard;
        // otherwise the activity finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(editLayout.getVisibility() == View.VISIBLE) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            } else {
                finish();
            }

        }
        // Returns false for every key, including a back press it has just handled.
        return false;
    }
}
