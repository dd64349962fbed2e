/*
 * Builds and shows styled alert dialogs through NiftyDialogBuilder in three variants that share
 * one styling chain: a white title over a teal divider, a dark grey message on a white body, a 500
 * ms entry effect taken from the shared EFFECT field, and two button labels. Each factory calls
 * show() before returning the builder, so callers get back a dialog that is already visible and
 * attach their own behaviour to it. The variants differ only in what follows the chain: the first
 * may rebind both buttons, the second hides the cancel button, and the third passes an edit text
 * flag.
 */
package com.ixrorio.xuedao.identify.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.effects.Effectstype;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

public class CustomAlertDialog {
    /**
     * Entry animation used by every variant; because it is static, changing it affects all dialogs
     * built afterwards.
     */
    private static Effectstype EFFECT = Effectstype.Fadein;

    /**
     * Shows a two-button dialog; when partition is true, the ensure and cancel buttons get new
     * click listeners that replace any listener already set on those buttons.
     */
    public static NiftyDialogBuilder niftyDialogType1(final Context context, String message, String title, String button1text, String button2text, boolean partition, boolean cancelableOnTouchOutside) {
        final NiftyDialogBuilder alertSMG = NiftyDialogBuilder.getInstance(context);
        // Colour strings are ARGB hex, so the leading FF makes each colour fully opaque.
        alertSMG.withTitle(title)
                .withTitleColor("#FFffffff")
                .withDividerColor("#FF1abc9c")
                .withMessage(message)
                .withMessageColor("#FF333333")
                .withDialogColor("#FFffffff")
                .isCancelable(cancelableOnTouchOutside)
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withEffect(EFFECT)
                .withButton1Text(button1text)
                .withButton2Text(button2text)
                .show();
        if (partition) {
            Button ensureBtn = (Button) alertSMG.findViewById(R.id.alert_dialog_ensure);
            ensureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            Button cancleBtn = (Button) alertSMG.findViewById(R.id.alert_dialog_cancle);
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        return alertSMG;
    }

    /**
     * Single-button variant: the same dialog as the first, with the cancel button removed from the
     * layout after it is shown.
     */
    public static NiftyDialogBuilder niftyDialogType2(final Context context, String message, String title, String button1text, String button2text, boolean cancelableOnTouchOutside) {

        final NiftyDialogBuilder alertSMG = NiftyDialogBuilder.getInstance(context);
        alertSMG.withTitle(title)
                .withTitleColor("#FFffffff")
                .withDividerColor("#FF1abc9c")
                .withMessage(message)
                .withMessageColor("#FF333333")
                .withDialogColor("#FFffffff")
                .isCancelable(cancelableOnTouchOutside)
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withEffect(EFFECT)
                .withButton1Text(button1text)
                .withButton2Text(button2text)
                .show();
        Button ensureBtn = (Button) alertSMG.findViewById(R.id.alert_dialog_ensure);
        Button cancleBtn = (Button) alertSMG.findViewById(R.id.alert_dialog_cancle);
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
        cancleBtn.setVisibility(View.GONE);

        return alertSMG;
    }

    /**
     * Same styling chain plus withEditText, which receives the iSedittext flag unchanged; no
     * buttons are rebound here.
     */
    public static NiftyDialogBuilder niftyDialogType3(final Context context, String message, String title, String button1text, String button2text, boolean cancelableOnTouchOutside, boolean iSedittext) {

        final NiftyDialogBuilder alertSMG = NiftyDialogBuilder.getInstance(context);
        alertSMG.withTitle(title)
                .withTitleColor("#FFffffff")
                .withDividerColor("#FF1abc9c")
                .withMessage(message)
                .withMessageColor("#FF333333")
                .withDialogColor("#FFffffff")
                .isCancelable(cancelableOnTouchOutside)
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withEffect(EFFECT)
                .withButton1Text(button1text)
                .withButton2Text(button2text)
                .withEditText(iSedittext)
                .show();

        return alertSMG;
    }
}
