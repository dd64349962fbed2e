/*
 * Shows the purchase-guide screen, which holds no state beyond its back button, and closes the
 * screen when that button is tapped.
 */
package com.ixrorio.xuedao.identify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ixrorio.xuedao.identify.R;

/**
 * 购买指引：课程需购买后才能学习
 */
public class OrderGuideActivity extends BaseActivity {

    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_guide);

        backBtn = findViewById(R.id.order_guide_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back button uses this listener, so any other view id is ignored.
            if (v.getId() == R.id.order_guide_back_btn) {
                finish();
            }
        }
    };
}
