package com.ixrorio.xuedao.identify;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Prints what a user sees: the screen's name and the texts of its visible views.
 */
public final class Screens {

    private Screens() {
    }

    public static String show(Activity activity) {
        return print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    public static String show(Dialog dialog) {
        return print("  dialog", dialog.getWindow().getDecorView());
    }

    private static String print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String line = name + ":" + texts;
        System.out.println("[screen] " + line);
        return line;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.append(" [").append(text.toString().trim().replace('\n', ' ')).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
