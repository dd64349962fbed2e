/*
 * A base screen that holds public fields shared with its subclasses. These cover list paging
 * (footer views, page counters), the empty-state view, and user and college values that subclasses
 * fill in. onCreate tints the status bar and adds the activity to ActivityCollector; onDestroy
 * removes it again. As a permission callback, it ignores grants and passes denials to
 * PermissExplainUtils.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.helper.SystemBarTintManager;
import com.ixrorio.libcommon.utils.ActivityCollector;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.util.List;

public class BaseActivity extends FragmentActivity implements OnPermissionCallback {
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
    /**
     * Paging state: currentPage is the page requested next, perSize is the page size, maxPageNo is
     * derived from a reply, and isLoadingMore is set while a later page loads.
     */
    public boolean isLoadingMore;
    public int currentPage;

    public int perSize;
    public int maxPageNo;

    public String majorId;
    public String majorTitle;
    public String majorCode;
    public int collegeType;
    public int userId;
    public String userName;
    public int studentCollege;
    public String userStudyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's setContentView and uses the common_green color resource.
        setStatusBarTint(this, getResources().getColor(R.color.common_green));
        ActivityCollector.addActivity(this);
    }
    

    /**
     * A public static method, so BaseNetActivity can reuse it. On API 19 and above it first makes
     * the status bar translucent, and then the tint manager colors it.
     */
    public static void setStatusBarTint(Activity activity, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(color);

    }

    /**
     * The flag is set by OR and cleared by AND with its complement, so other window flags are
     * kept. setAttributes must be called for the change to take effect.
     */
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void initBaseData() {
        // Must be called after setContentView, and the layout needs a content_empty view. If it is
        // missing, mUnusualView is null and the next line throws.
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
        // Denials are handed on, together with the never-ask-again flag; grants need no handling
        // here.
        PermissExplainUtils.onDenied(permissions, never);
    }
}
