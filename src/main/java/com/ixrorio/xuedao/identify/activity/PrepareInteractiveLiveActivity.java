/*
 * Shows the title and HTML introduction of an interactive live session before it begins. onCreate
 * sets the layout and adjusts the status bar through StatusBarUtil, then initInteractiveLive reads
 * live_id, live_title and live_intro from the intent and fills the text views. The back button's
 * listener closes the screen.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;

/**
 * Description :互动直播准备界面
 *
 */
public class PrepareInteractiveLiveActivity extends BaseHeaderActivity {
    private int liveId;
    private ImageButton backBtn;
    private String liveTitleStr, liveIntroStr;
    private TextView liveTitle, liveIntro, liveStart;

    /**
     * 监听响应
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the back button's id has a branch; a tap on any other view sharing this
            // listener does nothing.
            if(id == R.id.interactive_live_back_btn) {//返回按钮
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_interactive_live);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        initInteractiveLive();
    }

    /**
     * 初始化
     */
    private void initInteractiveLive() {
        Intent mIntent = getIntent();
        // Defaults to 0 when the intent has no "live_id" extra.
        liveId = mIntent.getIntExtra("live_id", 0);
        liveTitleStr = mIntent.getStringExtra("live_title");
        liveIntroStr = mIntent.getStringExtra("live_intro");

        liveStart = (TextView)findViewById(R.id.interactive_live_start);
        liveStart.setOnClickListener(mOnClickListener);
        liveTitle = (TextView)findViewById(R.id.interactive_live_title);
        liveTitle.setText(liveTitleStr);
        liveIntro = (TextView)findViewById(R.id.interactive_live_intro);
        // The intro is parsed as HTML, so its markup is shown as styled text rather than as
        // literal tags.
        liveIntro.setText(Html.fromHtml(liveIntroStr));

        backBtn = (ImageButton)findViewById(R.id.interactive_live_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }
}
