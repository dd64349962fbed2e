/*
 * Shows a project introduction passed as HTML in the "project_intro" extra. When the extra is
 * missing or empty, the shared empty-state view appears with "暂无内容" instead. The back button
 * finishes the activity.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

/**
 * Description :项目简介
 *
 */
public class ProjectIntroActivity extends BaseActivity {
    private String introContent;
    private TextView projectIntro;
    private ImageButton backBtn;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.project_intro_back_btn) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_intro);
        Intent mIntent = getIntent();
        introContent = mIntent.getStringExtra("project_intro");

        projectIntro = (TextView) findViewById(R.id.intro_content);
        // The null check keeps null away from Html.fromHtml; an empty string gets through and
        // renders nothing.
        if (introContent != null) {
            projectIntro.setText(Html.fromHtml(introContent));
        }

        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        // Covers both cases, e.g. a missing extra or "" leaves the text blank and makes the
        // empty-state view visible.
        if (introContent == null || introContent.length() == 0) {
            mUnusualView.setVisibility(View.VISIBLE);
            mUnusualTv.setText("暂无内容");
        }


        backBtn = (ImageButton) findViewById(R.id.project_intro_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }
}
