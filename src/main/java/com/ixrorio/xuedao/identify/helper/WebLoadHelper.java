/*
 * Shows a loading view with a frame animation inside a given RelativeLayout and takes it away
 * again. The constructor inflates the view and takes the AnimationDrawable from the image's
 * background. webLoadingStart adds the view and starts the animation; webLoadingStop removes the
 * view and stops it.
 */
package com.ixrorio.xuedao.identify.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrorio.xuedao.identify.R;

public class WebLoadHelper {
    private Context mContext;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    public Dialog progressDialog;
    public View mLodingView;
    private LinearLayout mLinearLayout;
    private RelativeLayout relativeLayout;

    public WebLoadHelper(Context ctx, RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
        mLodingView = View.inflate(ctx, R.layout.progress_dialog_type1, null);
        mLodingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        progressBar = (ImageView) mLodingView
                .findViewById(R.id.custom_loading_imageView);

        // The image's background must be an AnimationDrawable, otherwise this cast throws inside
        // the constructor.
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

    }

    public void webLoadingStart() {
        try {
            // If the view is still attached, it is removed first, so repeated start calls do not
            // add it twice. Any exception here is swallowed.
            if (mLodingView.getParent() != null)
                relativeLayout
                        .removeView(mLodingView);
            relativeLayout
                    .addView(mLodingView);
            animationDrawable.start();
        } catch (Exception e) {
        }
    }

    public void webLoadingStop() {
        relativeLayout.removeView(mLodingView);
        animationDrawable.stop();
    }
}
