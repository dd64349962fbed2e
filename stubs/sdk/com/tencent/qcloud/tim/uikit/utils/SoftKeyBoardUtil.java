// Stand-in for TUIKit (not served here): hides the soft keyboard through Android's InputMethodManager.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyBoardUtil {

    public static void hideKeyBoard(EditText editor) {
        InputMethodManager imm = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    /**
     * Finds the application by reflection rather than from TUIKit's own stored context, and hides
     * nothing if that lookup fails.
     */
    public static void hideKeyBoard(IBinder token) {
        Context context = currentApplication();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
