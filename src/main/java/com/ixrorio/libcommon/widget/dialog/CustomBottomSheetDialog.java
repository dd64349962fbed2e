/*
 * Builds a Material BottomSheetDialog from a layout the caller supplies, makes the sheet
 * container's background transparent, can open it fully expanded, and wires the layout's cancel
 * and confirm buttons to a listener. The dialog is returned without being shown and is kept in
 * mdialog. The clicks only notify the listener, so the caller shows and dismisses the sheet.
 */
package com.ixrorio.libcommon.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrorio.libcommon.R;

public class CustomBottomSheetDialog {
    private BottomSheetDialog mdialog;

    public BottomSheetDialog createCustomBottomSheet(Context context,@LayoutRes int layoutId, boolean isExpand, BottomSheetDialogListener dialogListener) {
        mdialog = new BottomSheetDialog(context);
        // Inflated with a null parent because setContentView supplies the container, so layout
        // parameters on the root tag are not applied.
        View dialogView = LayoutInflater.from(context).inflate(layoutId, null);
        mdialog.setContentView(dialogView);
        // design_bottom_sheet is the sheet frame that BottomSheetDialog creates. Clearing its
        // background lets the inflated layout's own background show through.
        mdialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isExpand) {
            // The view's parent is the sheet frame only after setContentView, so this step must
            // follow it, and BottomSheetBehavior.from throws if that parent has no bottom sheet
            // behavior. Expanding makes the sheet open at full height instead of the collapsed
            // peek height.
            BottomSheetBehavior.from((View) dialogView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // The layout must have btn_cancel as an ImageButton and, in this overload, btn_confirm as
        // a TextView; otherwise the cast or the click wiring fails.
        ImageButton btnCancel = (ImageButton) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancelClick(mdialog);
            }
        });
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btn_confirm);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirmClick(mdialog);
            }
        });
        return mdialog;
    }

    /**
     * Cancel-only variant that never looks up btn_confirm, so the layout does not need that view.
     */
    public BottomSheetDialog createCustomBottomSheet(Context context,@LayoutRes int layoutId, boolean isExpand, BottomSheetDialogListener2 dialogListener) {
        mdialog = new BottomSheetDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(layoutId, null);
        mdialog.setContentView(dialogView);
        mdialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isExpand) {
            BottomSheetBehavior.from((View) dialogView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        ImageButton btnCancel = (ImageButton) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancelClick(mdialog);
            }
        });
        return mdialog;
    }

    public interface BottomSheetDialogListener {
        void onConfirmClick(BottomSheetDialog dialog);

        void onCancelClick(BottomSheetDialog dialog);
    }

    public interface BottomSheetDialogListener2 {

        void onCancelClick(BottomSheetDialog dialog);
    }

}
