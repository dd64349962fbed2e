/*
 * Shared steps for the Robolectric tests that run the app against the stub server. The app's
 * requests run on other threads and hand their results back through the main looper, so waitFor
 * and settle pump that looper in short real-time rounds: waitFor stops when a condition holds, and
 * settle stops when the server's handled-request count stops changing. signIn drives the real
 * LoginActivity views, and signInAsStudent then waits for MyApplication to report the login. buy
 * needs that signed-in user, because the order carries its user id, and it talks to the stub
 * server directly over HttpURLConnection through post and read rather than through the app.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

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

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Session() {
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall time. Each round idles the main looper first, so
        // callbacks that worker threads posted run before the condition is checked. The 20 ms
        // sleep gives those threads time to make progress. A false result means the condition
        // never held, and callers assert on it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the test runner and gives up with false instead
                // of polling on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the app has sent no request for a while, so that no reply to a
     * request of this test lands in the next one.
     */
    public static void settle() {
        // Starting at -1 makes the first count read always count as a change, which starts the
        // quiet timer. For example, the count reads 5 at 0 ms, so seen becomes 5 and the timer
        // starts. If it still reads 5 at 420 ms, 420 is more than 400 and the loop ends. The
        // 6-second deadline ends the loop even when requests never stop.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            int now = StubServer.get().router().handled();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle runs any callbacks posted by the final replies after the quiet period was
        // detected.
        ShadowLooper.idleMainLooper();
    }

    /** Types the account and password into the login screen, ticks the agreement and signs in. */
    public static LoginActivity signIn(String account, String password) {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_read)).setChecked(true);
        // Only clicks. The login finishes later on other threads, so callers must wait for it, as
        // signInAsStudent does.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    public static void signInAsStudent() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // Fails the test if MyApplication does not report a login within waitFor's 15 seconds.
        assertTrue(waitFor(() -> MyApplication.getInstance().getIsUserLogin()));
    }

    /**
     * The signed-in user buys the item, unless bought before: the order is placed as the app places
     * it (api/set_order_v2.php), and the payment provider tells the platform that it is paid.
     */
    public static void buy(int objectType, int objectId, String price) {
        try {
            placeAndPay(objectType, objectId, price);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void placeAndPay(int objectType, int objectId, String price) throws IOException {
        // Needs a signed-in user, because the user id comes from MyApplication's user info. The
        // form is joined without URL encoding, so price must not hold characters that need
        // escaping. pay_type is always 2.
        JsonObject order = JsonParser.parseString(post("http://www.learning.example/api/set_order_v2.php?user_id="
                + MyApplication.getInstance().getUserInfo().getUser_id(), "object_type=" + objectType + "&object_id=" + objectId
                + "&price=" + price + "&pay_type=2")).getAsJsonObject();
        // A reply without paramArr is accepted only when it carries the already-bought message.
        // Any other error fails the assertion, and buying twice across tests passes without paying
        // again.
        if (!order.has("paramArr")) {
            assertEquals("您已购买过该课程，无需重复购买", order.get("err_msg").getAsString());
            return;
        }
        // The order number the platform issued in paramArr is what the payment notice must quote.
        providerNotifiesPaid(order.getAsJsonObject("paramArr").get("outTradeNo").getAsString());
    }

    /** The payment provider's notice to the platform (notify_url) that the order is paid. */
    public static void providerNotifiesPaid(String orderNum) throws IOException {
        // The platform must answer the notice with exactly "success". Any other body fails the
        // test.
        assertEquals("success", post("http://www.learning.example/api/pay_notify.php", "out_trade_no=" + orderNum + "&trade_status=SUCCESS"));
    }

    public static String get(String url) throws IOException {
        // Opened with no output, so HttpURLConnection sends its default GET.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    public static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output turns the request into a POST carrying the form.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and its stream closed before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // For an HTTP error status, getInputStream throws an IOException instead of returning the
        // error body, so callers only ever see successful replies.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4 KB chunks until read returns -1. The bytes are decoded as
            // UTF-8 whatever the response headers say.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
