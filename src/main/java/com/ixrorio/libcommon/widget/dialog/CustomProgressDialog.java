/*
 * A Dialog subclass whose createDialog builds and returns a second, separately themed instance.
 * That instance shows the progress layout centred and at full width, and the back key cannot
 * cancel it. The object createDialog is called on only supplies the context.
 */
package com.ixrorio.libcommon.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.ixrorio.libcommon.R;

public class CustomProgressDialog extends Dialog {

    /**
     * Set only by the one-argument constructor, and createDialog passes it on to the new themed
     * instance.
     */
    private Context context = null;
    private CustomProgressDialog customProgressDialog = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomProgressDialog createDialog() {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        // 加载5号样式
        customProgressDialog.setContentView(R.layout.progress_dialog_type5);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        //去除默认边距
        customProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        customProgressDialog.setCancelable(false);// 不允许通过返回键取消
        return customProgressDialog;
    }

}
