/*
 * Shows a document with BDocView and resumes it at the page last saved for this user, class and
 * document id in TextbookDao. Every page change is written back, inserted the first time and
 * updated after that. A loading overlay runs from the first loadDoc until the document loads or
 * fails. Two buttons step the font scale, and a dialog reloads the document at a page the user
 * types.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.TextbookDao;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.helper.WebLoadHelper;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

public class DocViewActivity extends BaseActivity {
    private BDocView mDocView;
    private BDocInfo mDocInfo;
    private TextView textbookTitle, tvBigger, tvSmaller;
    private ImageButton backBtn, pageSearch;

    private String docId, docType, docTitle, docUrl;
    private TextbookDao mTextbookDao;
    /**
     * currentPage stays 1 when no saved record exists for this user, class and document.
     */
    private int classId, currentPage = 1;
    /**
     * Font scale passed to setFontSize, kept between 0.5 and 2.0 in steps of 0.5.
     */
    float currentSize = 1.0f;
    private WebLoadHelper mWebLoadHelper;
    private BDocView.OnDocLoadStateListener mOnDocLoadStateListener = new BDocView.OnDocLoadStateListener() {
        @Override
        public void onDocLoadComplete() {
            // The document view is made visible only on a complete load; on failure only the
            // overlay is stopped.
            mDocView.setVisibility(View.VISIBLE);
            mWebLoadHelper.webLoadingStop();
        }

        @Override
        public void onDocLoadFailed(String msg) {
            mWebLoadHelper.webLoadingStop();
        }

        @Override
        public void onCurrentPageChanged(int page) {
            // Insert-or-update keeps one saved page per user, class and document.
            if (!mTextbookDao.isHasLoginData(userId, classId, docId)) {
                mTextbookDao.insertTextbook(DocViewActivity.this, userId, classId, docId, page);
            } else {
                mTextbookDao.updateTextbook(DocViewActivity.this, userId, classId, docId, page);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_view);
        initBDocView();
    }

    private void initBDocView() {
        Intent intent = getIntent();
        docId = intent.getStringExtra("doc_id");
        docTitle = intent.getStringExtra("doc_title");
        classId = intent.getIntExtra("class_id", 0);
        docUrl = intent.getStringExtra("doc_url");
        docType = intent.getStringExtra("doc_type");
        mMyApplication = (MyApplication) getApplication();
        // Needs a logged-in user, because getUserInfo() is dereferenced with no check.
        userId = mMyApplication.getUserInfo().getUser_id();
        // Takes the text after the last dot, for example "notes.pdf" gives "pdf"; with no dot,
        // lastIndexOf returns -1 and substring(0) keeps the whole string.
        int index = docType.lastIndexOf(".");
        String type = docType.substring(index+1);
        mTextbookDao = new TextbookDao(DocViewActivity.this);
        mDocView = (BDocView) findViewById(R.id.dv_doc);
        textbookTitle = (TextView) findViewById(R.id.textbook_title);
        textbookTitle.setText(docTitle);
        mParentLayout = (RelativeLayout) findViewById(R.id.rl_view_container);
        mWebLoadHelper = new WebLoadHelper(this, mParentLayout);

        if (mTextbookDao.isHasLoginData(userId, classId, docId)) {
            currentPage = mTextbookDao.getPage(userId, classId, docId);
        }
        // The start page is the restored currentPage, so reopening resumes where the reader
        // stopped.
        mDocInfo = new BDocInfo("BCEDOC", docId, type, "TOKEN").setLocalFileDir("")
                .setTotalPage(2).setDocTitle(docTitle).setStartPage(currentPage);
        mDocView.setOnDocLoadStateListener(mOnDocLoadStateListener);
        mDocView.loadDoc(mDocInfo);
        // The overlay is started right after loadDoc and is stopped by either load callback.
        mWebLoadHelper.webLoadingStart();

        tvBigger = (TextView) findViewById(R.id.tv_bigger);
        tvSmaller = (TextView) findViewById(R.id.tv_smaller);
        tvBigger.setOnClickListener(mOnClickListener);
        tvSmaller.setOnClickListener(mOnClickListener);

        backBtn = (ImageButton) findViewById(R.id.textbook_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        pageSearch = (ImageButton) findViewById(R.id.page_search);
        pageSearch.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bigger:
                    // Growing from 1.0 gives 1.5, then 2.0, and further taps stay at 2.0.
                    currentSize = Math.min(2.0f, currentSize + 0.5f);
                    mDocView.setFontSize(currentSize);
                    break;
                case R.id.tv_smaller:
                    // Shrinking from 1.0 gives 0.5, and further taps stay at 0.5.
                    currentSize = Math.max(0.5f, currentSize - 0.5f);
                    mDocView.setFontSize(currentSize);
                    break;
                case R.id.textbook_back_btn:
                    finish();
                    break;
                case R.id.page_search:
                    final NiftyDialogBuilder niftyDialogBuilder = CustomAlertDialog.niftyDialogType3(
                            DocViewActivity.this, "请输入查找页数", "查找", "确定", "取消", true, true);
                    Button ensure = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
                    final EditText editText = (EditText) niftyDialogBuilder.findViewById(R.id.my_edit);
                    ensure.setOnClickListener(new View.OnClickListener() { //确定
                        @Override
                        public void onClick(View v) {
                            int page;
                            try {
                                // Empty or non-numeric input falls back to 0, so it gets the same
                                // message as a page of 0 or below; pages above the document's
                                // length are not checked here.
                                page = Integer.parseInt(editText.getText().toString());
                            } catch (NumberFormatException e) {
                                page = 0;
                            }
                            if (page <= 0) {
                                Toast.makeText(DocViewActivity.this, "请输入大于0的页数", Toast.LENGTH_SHORT).show();
                            } else {
                                // The shared mDocInfo is changed and the document is reloaded from
                                // that page; the page-change listener then records the new
                                // position.
                                mDocInfo.setStartPage(page);  //设置起始页
                                mDocView.loadDoc(mDocInfo);
                                niftyDialogBuilder.dismiss();
                            }
                        }
                    });
                    Button cancle = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            niftyDialogBuilder.dismiss();
                        }
                    });
                    break;
            }
        }
    };
}
