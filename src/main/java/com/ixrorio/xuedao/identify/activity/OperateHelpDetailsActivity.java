/*
 * Activity that only inflates the operate-help details layout and does nothing else.
 */
package com.ixrorio.xuedao.identify.activity;

import android.os.Bundle;

import com.ixrorio.xuedao.identify.R;

public class OperateHelpDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_help_details);
    }
}
