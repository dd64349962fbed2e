/*
 * Turns a screen into one printed line of its visible texts, finds a view or dialog by its exact
 * text, and opens the activity a tap started. show walks the view tree from the decor view and
 * collects the trimmed, non-blank texts of visible views in brackets; the line is both printed and
 * returned so that assertions can search it. dialog polls Robolectric's shown dialogs through
 * Session.waitFor, and next builds the started activity from its recorded intent.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Prints what a user sees: the screen's name and the texts of its visible views; finds a shown
 * text and opens the screen a tap started.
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

    /**
     * The result reads like "ConfirmOrderActivity: [a] [b]"; the printed copy carries a "[screen]
     * " prefix for the test log.
     */
    private static String print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String line = name + ":" + texts;
        System.out.println("[screen] " + line);
        return line;
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view drops its whole subtree, so children of a hidden parent never
        // appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones skipped, and newlines become spaces so that the
            // whole screen stays on one line.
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

    /** The visible view showing exactly this text, or null. */
    static TextView findText(View view, String text) {
        // Same visibility rule as collect; the match is exact after trimming, and the first view
        // found depth-first wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shown dialog with a view showing exactly this text, once it shows (the newest first): a
     * dialog found by its own content, not whichever dialog opened last.
     */
    static Dialog dialog(String text) {
        // The one-element array lets the lambda keep the dialog it found across polls; once it is
        // set, the loop stops and later polls return true.
        Dialog[] found = {null};
        BooleanSupplier showing = () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searches newest first and skips dialogs that are still in the shown list but no
            // longer showing.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        };
        // Checks once before waiting, so a dialog that is already shown is returned at once.
        if (!showing.getAsBoolean()) {
            Session.waitFor(showing);
        }
        assertNotNull("no dialog showing " + text, found[0]);
        return found[0];
    }

    /** The screen the activity started last, opened as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so calling next twice needs a
        // second start; with nothing started, the assertion names the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-looper tasks posted during setup before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
