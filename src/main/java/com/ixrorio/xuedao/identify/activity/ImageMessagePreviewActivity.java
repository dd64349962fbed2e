/*
 * Shows the image-message preview layout and stores the caller's "path" string extra in a field;
 * onCreate does no other setup.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.ixrorio.xuedao.identify.R;

public class ImageMessagePreviewActivity extends Activity {
    private String path;
    private CheckBox isOri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_message_preview);
        path = getIntent().getStringExtra("path");

    }
}
