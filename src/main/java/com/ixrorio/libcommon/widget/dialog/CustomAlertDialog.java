/*
 * Builds MaterialDialog instances from a layout the caller supplies, fills title, message and
 * button texts into views found by fixed ids, and forwards button clicks to a listener. Each
 * create method builds, shows and returns the dialog and also stores it in the public dialog
 * field, which getCustomView and dismissCustomDialog then act on. Button clicks do not close the
 * dialog; the listener receives it and decides whether to dismiss.
 */
package com.ixrorio.libcommon.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrorio.libcommon.R;

public class CustomAlertDialog {
    /**
     * This field is replaced on every create call. The click handlers read it when clicked, so
     * they pass the most recently created dialog.
     */
    public MaterialDialog dialog;

    /**
     * The layout must contain dialog_title, dialog_content, btn_confirm and btn_cancel as
     * TextViews; a missing id leaves a null view and setText fails. The dialog is already showing
     * when this returns.
     */
    public MaterialDialog createCustomDialog(Context context, @LayoutRes int customView, String title, String content, String confirm, String cancel, boolean cancelable, OnMaterialDialogListener dialogListener) {
        // The false argument keeps the custom layout out of a scroll wrapper. With cancelable
        // false, back presses and outside touches do not close the dialog.
        dialog = new MaterialDialog.Builder(context).customView(customView, false).cancelable(cancelable).build();
        dialog.show();
        View dView = dialog.getCustomView();
        TextView tvTitle = dView.findViewById(R.id.dialog_title);
        TextView tvContent = dView.findViewById(R.id.dialog_content);
        TextView tvConfirm = dView.findViewById(R.id.btn_confirm);
        TextView tvCancel = dView.findViewById(R.id.btn_cancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirmClick(dialog);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    /**
     * Same as the full overload, except the button texts stay as the layout defines them.
     */
    public MaterialDialog createCustomDialog(Context context, @LayoutRes int customView, String title, String content, boolean cancelable, OnMaterialDialogListener dialogListener) {
        dialog = new MaterialDialog.Builder(context).customView(customView, false).cancelable(cancelable).build();
        dialog.show();
        View dView = dialog.getCustomView();
        TextView tvTitle = dView.findViewById(R.id.dialog_title);
        TextView tvContent = dView.findViewById(R.id.dialog_content);
        TextView tvConfirm = dView.findViewById(R.id.btn_confirm);
        TextView tvCancel = dView.findViewById(R.id.btn_cancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirmClick(dialog);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    /**
     * Sets no text, so title, content and buttons show whatever the layout defines. The layout
     * still needs btn_confirm and btn_cancel for the click wiring.
     */
    public MaterialDialog createCustomDialog(Context context, @LayoutRes int customView, boolean cancelable, OnMaterialDialogListener dialogListener) {
        dialog = new MaterialDialog.Builder(context).customView(customView, false).cancelable(cancelable).build();
        dialog.show();
        View dView = dialog.getCustomView();
        TextView tvTitle = dView.findViewById(R.id.dialog_title);
        TextView tvContent = dView.findViewById(R.id.dialog_content);
        TextView tvConfirm = dView.findViewById(R.id.btn_confirm);
        TextView tvCancel = dView.findViewById(R.id.btn_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirmClick(dialog);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    /**
     * Single-button variant that needs only dialog_title, dialog_content and btn_confirm. It
     * reports clicks through OnMaterialDialogListener2, which has no cancel callback, so with
     * cancelable false the dialog stays open until code dismisses it.
     */
    public MaterialDialog createPuteDialog(Context context, @LayoutRes int customView, String title, String content, String confirm, boolean cancelable, OnMaterialDialogListener2 dialogListener) {
        dialog = new MaterialDialog.Builder(context).customView(customView, false).cancelable(cancelable).build();
        dialog.show();
        View dView = dialog.getCustomView();
        TextView tvTitle = dView.findViewById(R.id.dialog_title);
        TextView tvContent = dView.findViewById(R.id.dialog_content);
        TextView tvConfirm = dView.findViewById(R.id.btn_confirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirmClick(dialog);
            }
        });
        return dialog;
    }
    /**
     * Requires an earlier create call; before that, dialog is null and this throws
     * NullPointerException.
     */
    public View getCustomView() {
        return dialog.getCustomView();
    }

    /**
     * Does nothing before any create call, and afterwards closes only the most recently created
     * dialog.
     */
    public void dismissCustomDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Both callbacks receive the dialog so the listener can dismiss it, because nothing else
     * dismisses it.
     */
    public interface OnMaterialDialogListener {
        void onConfirmClick(MaterialDialog dialog);

        void onCancelClick(MaterialDialog dialog);

    }
    public interface OnMaterialDialogListener2 {
        void onConfirmClick(MaterialDialog dialog);
    }
}
