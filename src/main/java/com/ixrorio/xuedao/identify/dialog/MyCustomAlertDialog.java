/*
 * Builds the app's custom-layout MaterialDialog prompts: privacy consent, a help note, version
 * upgrade, download notice, announcement and major selection. Every method inflates the given
 * layout as the dialog's custom view, stores the dialog in the inherited dialog field and shows
 * it. It then looks up buttons by fixed ids inside that layout and forwards their clicks, together
 * with the dialog, to the supplied listener. The button handlers here do not dismiss anything
 * themselves, so closing is left to the listener or to cancelling. The layout passed in must
 * contain the ids each method expects, or findViewById returns null and setting a listener throws.
 */
package com.ixrorio.xuedao.identify.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.Version;
import com.ixrorio.xuedao.identify.utils.StringUtils;

/***************************************************************************************************
 * app内使用的 dialog ，每个dialog实例都有其单独的布局，所以都放在这里
 ************************************************************/

public class MyCustomAlertDialog extends com.ixrorio.libcommon.widget.dialog.CustomAlertDialog {

    //用户协议与隐私政策，确认
    public MaterialDialog createPrivacyDialog(Context context, int layoutID, final com.ixrorio.libcommon.widget.dialog.CustomAlertDialog.OnMaterialDialogListener listener) {
        // The transparent background (alpha 00) lets only the custom layout's own drawing show,
        // without the dialog's default panel colour.
        dialog = new MaterialDialog.Builder(context)
                .customView(layoutID, false)
                .cancelable(false)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .build();
        dialog.show();

        View customView = dialog.getCustomView();
        TextView tip_choosen_ensure = customView.findViewById(R.id.btn_protocol_ensure);
        TextView tip_choosen_cancel = customView.findViewById(R.id.btn_protocol_cancel);
        TextView textView = customView.findViewById(R.id.user_protocol);
        // The protocol text carries clickable spans, and LinkMovementMethod is needed for taps on
        // those spans to fire.
        textView.setText(StringUtils.getClickableSpan(context));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        tip_choosen_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field at click time and passes it to the listener, which
                // decides whether to dismiss.
                listener.onConfirmClick(dialog);
            }
        });
        tip_choosen_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    public MaterialDialog createVerifaceHelpDialog(Context context, int layoutID, final com.ixrorio.libcommon.widget.dialog.CustomAlertDialog.OnMaterialDialogListener2 listener) {
        // Cancelable, so the single acknowledge button is not the only way to close this dialog.
        dialog = new MaterialDialog.Builder(context)
                .customView(layoutID, false)
                .cancelable(true)
                .build();
        dialog.show();

        View customView = dialog.getCustomView();
        TextView submitTxt = customView.findViewById(R.id.have_know);
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(dialog);
            }
        });
        return dialog;
    }

    /**
     * 版本升级
     */
    public MaterialDialog createVerupDialog(Context context, int layoutID, Version version, final com.ixrorio.libcommon.widget.dialog.CustomAlertDialog.OnMaterialDialogListener listener) {
        // Only a forced_update value of exactly 1 makes the upgrade mandatory. A value of 1 gives
        // a dialog that cannot be cancelled, with a second button labelled as exiting the app. A
        // value of 0, or any other value, allows cancelling and labels that button as a later
        // reminder.
        boolean isCancelable = version.getForced_update() != 1;
        String cancelStr = isCancelable ? "下次再说" : "退出应用";
        dialog = new MaterialDialog.Builder(context)
                .customView(layoutID, false)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .cancelable(isCancelable)
                .build();
        dialog.show();
        View customView = dialog.getCustomView();
        TextView msg = customView.findViewById(R.id.update_content);
        TextView ensure = customView.findViewById(R.id.update_ensure);
        TextView cancel = customView.findViewById(R.id.update_cancel);
        TextView version_code = customView.findViewById(R.id.version_code);
        cancel.setText(cancelStr);
        // The remark may contain the two characters backslash and n; replacing them turns text
        // such as A, backslash, n, B into two lines, A and B.
        msg.setText(version.getRemark().replace("\\n", "\n"));
        version_code.setText(version.getVersion_name());
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(dialog);
            }
        });
        // The cancel button uses the same callback in both modes; whether it postpones the update
        // or exits the app is up to the listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    //app下载通知
    public MaterialDialog createDownloadDialog(Context context, int layoutID, Version bean, final com.ixrorio.libcommon.widget.dialog.CustomAlertDialog.OnMaterialDialogListener2 listener) {
        // This dialog can never be cancelled. In forced mode the ensure button is hidden, so the
        // layout offers no button here and the dialog can only be dismissed by code.
        dialog = new MaterialDialog.Builder(context)
                .title("版本升级")
                .customView(layoutID, false)
                .cancelable(false)
                .build();
        dialog.show();

        View customView = dialog.getCustomView();
        TextView content = customView.findViewById(R.id.dialog_content);
        TextView submitTxt = customView.findViewById(R.id.update_ensure);
        String str ;
        // Same rule as the upgrade dialog: forced_update equal to 1 selects the forced-update text
        // and hides the ensure button, while any other value shows the routine text and the
        // button.
        if (bean.getForced_update() == 1) {
            str = context.getResources().getString(R.string.force_update);
            submitTxt.setVisibility(View.GONE);
        } else {
            str = context.getResources().getString(R.string.routine_update);
            submitTxt.setVisibility(View.VISIBLE);
        }
        content.setText(str);
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(dialog);
            }
        });
        return dialog;
    }

    //公告通知
    public MaterialDialog createNoticeDialog(Context context, int layoutID, final com.ixrorio.libcommon.widget.dialog.CustomAlertDialog.OnMaterialDialogListener listener) {
        // The back key cannot cancel this dialog; the ensure text and the close image are its two
        // exits, reported as confirm and cancel.
        dialog = new MaterialDialog.Builder(context)
                .customView(layoutID, false)
                .cancelable(false)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .build();
        dialog.show();

        View customView = dialog.getCustomView();
        TextView submitTxt = customView.findViewById(R.id.btn_ensure);
        ImageView cancelTxt = customView.findViewById(R.id.btn_cancel);
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(dialog);
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    //专业选择
    public MaterialDialog createMajorDialog(Context context, int layoutID, final com.ixrorio.libcommon.widget.dialog.CustomAlertDialog.OnMaterialDialogListener2 listener) {
        // Cancelable, and its close image button reports through onConfirmClick, so the listener
        // receives closing as its confirm event.
        dialog = new MaterialDialog.Builder(context)
                .customView(layoutID, false)
                .cancelable(true)
                .backgroundColor(Color.parseColor("#00ffffff"))
                .build();
        dialog.show();

        View customView = dialog.getCustomView();
        ImageButton cancel = customView.findViewById(R.id.btn_choose_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(dialog);
            }
        });
        return dialog;
    }

}
