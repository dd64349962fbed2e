/*
 * A base screen like BaseActivity but without status bar tinting, and with fewer shared fields (no
 * major title or code, user name, and so on). onCreate adds the activity to ActivityCollector, and
 * onDestroy removes it. Permission denials go to PermissExplainUtils.
 */
package com.ixrorio.xuedao.identify.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.libcommon.utils.ActivityCollector;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.util.List;

public class BaseHeaderActivity extends FragmentActivity implements OnPermissionCallback {
    public MyApplication mMyApplication;
    public View footerView;
    public TextView loadState;
    public ImageView loadImage;
    public AnimationDrawable animationDrawable;
    public TextView reload;
    public View mUnusualView;
    public TextView mUnusualTv;
    public ImageView mUnusualIv;
    public RelativeLayout mParentLayout;
    public boolean isLoadingMore;
    public int currentPage;

    public int perSize;
    public int maxPageNo;

    public String majorId;

    public int collegeType;
    public int userId;

    public int studentCollege;
    public String userStudyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void initBaseData() {
        // Must be called after setContentView, on a layout that contains content_empty with the
        // text, image and reload children; otherwise the lookups here fail.
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualIv = mUnusualView.findViewById(R.id.content_empty_iv);
        reload = mUnusualView.findViewById(R.id.reload);
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // Only denials are acted on; onGranted is empty.
        PermissExplainUtils.onDenied(permissions, never);
    }
}
