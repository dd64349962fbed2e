/*
 * Shows the version name passed in the "version_name" intent extra and closes on the back button.
 * A missing extra appears as the text null.
 */
package com.ixrorio.xuedao.identify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private ImageButton backBtn;
    private TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        backBtn = findViewById(R.id.about_us_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        versionName = findViewById(R.id.about_us_version);
        versionName.setText("当前版本:" + getIntent().getStringExtra("version_name"));
    }

    /**
     * Initialised with the instance, before onCreate runs, so it already exists when onCreate
     * attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.about_us_back_btn) {
                finish();
            }
        }
    };
}
