/*
 * Previews a local file in SuperFileView2 and offers to hand it to another app. initFileDisplay
 * reads the path, textbook data and file type from the intent. It registers a listener that
 * displays filePath, then calls show(). Paths that look like archives also get a not-supported
 * notice. onDestroy stops the display.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.helper.OpenFilesHelp;
import com.ixrorio.xuedao.identify.helper.SuperFileView2;

import java.io.File;

/**
 * 文件显示界面
 */
public class X5FileDisplayActivity extends BaseActivity {
    private SuperFileView2 mSuperFileView;//文件显示
    private ImageButton backBtn;//返回按钮
    private String filePath;//文件路径
    private TextbookList mTextbookList;//教材数据
    private TextView otherOpen;//其他应用打开文件
    /**
     * 1 means filePath is opened directly by the other-app button; any other value rebuilds the
     * path from the download folder and the textbook data.
     */
    private int fileType;//文件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_file_display);
        initFileDisplay();
    }

    /**
     * 初始化文件显示界面
     */
    private void initFileDisplay() {
        backBtn = (ImageButton) findViewById(R.id.file_display_back_btn);//返回按钮
        backBtn.setOnClickListener(mOnClickListener);
        otherOpen = (TextView) findViewById(R.id.other_open);//其他应用打开
        otherOpen.setOnClickListener(mOnClickListener);

        Intent intent = this.getIntent();
        filePath = intent.getStringExtra("path");//文件路径
        // The textbook entry is used only in onClick when fileType is not 1.
        mTextbookList = (TextbookList) intent.getExtras().getSerializable("data");//教材数据
        fileType = intent.getIntExtra("file_type", 0);//文件类型
        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);//文件显示
        // The listener is registered before show() is called; when it fires it opens filePath in
        // that view.
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                mSuperFileView2.displayFile(new File(filePath), X5FileDisplayActivity.this);
            }
        });
        mSuperFileView.show();

        mParentLayout = (RelativeLayout) findViewById(R.id.file_display_parent_layout);//父容器
        mUnusualView = findViewById(R.id.content_empty);//加载错误控件父容器
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);//加载错误控件

        // Plain substring test on the whole path; for example a path ending in book.rar matches
        // "rar" and shows the notice.
        if (filePath.contains("rar") || filePath.contains("zip")) {
            mUnusualView.setVisibility(View.VISIBLE);
            mUnusualTv.setText("此文件暂不支持预览\n请使用其他应用打开");
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.file_display_back_btn) {
                finish();
            } else if (id == R.id.other_open) {
                if (fileType == 1) {
                    OpenFilesHelp.OpenFile(X5FileDisplayActivity.this, new File(filePath));
                } else {
                    // Title and document type are joined with nothing between them and looked up
                    // under DownloadMember.savePath.
                    OpenFilesHelp.OpenFile(X5FileDisplayActivity.this, new File(DownloadMember.savePath, mTextbookList.getD_title() + mTextbookList.getD_document_type()));
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initFileDisplay has assigned the
        // view.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }
}
