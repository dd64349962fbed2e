package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test steps shared by the jobs: wait for the app's background work, and sign in through the real
 * login screen (the records in stubs/server/data/accounts.json).
 */
public final class Session {

    /** Enrolled in two majors. */
    public static final String STUDENT = "440106199205160027";
    public static final String STUDENT_PASSWORD = "Xd123456";
    /** Enrolment expired. */
    public static final String EXPIRED = "440106198811230419";
    public static final String EXPIRED_PASSWORD = "Xd654321";

    private Session() {
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Types the account and password into the login screen, ticks the agreement and signs in. */
    public static LoginActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_read)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    public static void signInAsStudent() {
        signIn(STUDENT, STUDENT_PASSWORD);
        assertTrue(waitFor(() -> MyApplication.getInstance().getIsUserLogin()));
    }
}
