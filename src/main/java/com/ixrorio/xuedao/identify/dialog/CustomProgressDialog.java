/*
 * Creates loading dialogs in five layouts, all using the CustomProgressDialog theme. Each factory
 * stores the new dialog in the static customProgressDialog field, overwriting the previous one,
 * and returns it without showing it, so the caller must call show() and dismiss() itself. Only the
 * first variant drives a frame animation: it starts the drawable at creation and stops it when the
 * dialog is dismissed. The other variants differ in gravity, window width and whether the back key
 * can cancel them.
 */
package com.ixrorio.xuedao.identify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixrorio.xuedao.identify.R;

public class CustomProgressDialog {
    /**
     * Shared across calls and reassigned by each createDialogType1 call.
     */
    private static ImageView imageView;
    /**
     * Public so callers can reach the running animation; the dismiss listener stops whatever
     * drawable this field holds at the moment it fires.
     */
    public static AnimationDrawable animationDrawable;
    private static Dialog customProgressDialog;

    /*******************加载进度的动画1**********************/
    public static Dialog createDialogType1(Context context) {
        customProgressDialog = new Dialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.progress_dialog_type1);
        // 点击progresDialog之外的区域时，也不能去掉背景
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCancelable(false);
        customProgressDialog.setCanceledOnTouchOutside(false);
        imageView = (ImageView) customProgressDialog.findViewById(R.id.custom_loading_imageView);
        // The loading image's background must be an animation-list drawable, otherwise this cast
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        // 开始播放逐帧动画
        animationDrawable.start();
        // 监听dialog隐藏的动作，停止动画
        customProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animationDrawable.stop();
            }
        });
        return customProgressDialog;
    }


    /*******************加载进度的动画2**********************/
    public static Dialog createDialogType2(Context context) {
        customProgressDialog = new Dialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.progress_dialog_type2);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        // Pinned to the top of the screen and stretched to full width, with the height following
        // the content.
        params.gravity = Gravity.TOP;
        customProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    /*******************加载进度的动画3**********************/
    public static Dialog createDialogType3(Context context) {
        customProgressDialog = new Dialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.progress_dialog_type3);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        customProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other four variants, this one can be cancelled with the back key.
        customProgressDialog.setCancelable(true);
        return customProgressDialog;
    }

    /*******************加载进度的动画4**********************/

    public static Dialog createDialogType4(Context context) {
        // Centered and full width; the back key cannot cancel it.
        customProgressDialog = new Dialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.progress_dialog_type4);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        customProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customProgressDialog.setCancelable(false);

        return customProgressDialog;
    }

    /**
     * Same window setup as the fourth variant; only the inflated layout differs.
     */
    public static Dialog createDialogType5(Context context) {
        customProgressDialog = new Dialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.progress_dialog_type5);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        customProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customProgressDialog.setCancelable(false);

        return customProgressDialog;
    }
}
