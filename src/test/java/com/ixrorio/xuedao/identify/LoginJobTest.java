/*
 * Robolectric tests of the sign-in rules, run against StubServer. They cover a good sign-in, the
 * client-side field checks, the failed-login counter that leads to a slider captcha, an account
 * not yet bound, and a college that requires a face check. Before each test
 * AccountJobsTest.isolate resets the process state, and AccountJobsTest.closeAll closes the
 * screens afterwards, so that login state and counters do not carry over between tests.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixrorio.xuedao.identify.activity.BdFaceDetectActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        AccountJobsTest.isolate();
    }

    @After
    public void closeScreens() throws Exception {
        AccountJobsTest.closeAll();
    }

    @Test
    public void signInWithIdCardAndPassword() {
        Session.signInAsStudent();
        assertEquals("李文静", MyApplication.getInstance().getUserInfo().getUser_true_name());
    }

    @Test
    public void emptyFieldsAndUntickedAgreementStopBeforeTheServer() {
        LoginActivity login = AccountJobsTest.open(LoginActivity.class, null);
        View signIn = login.findViewById(R.id.login_btn);
        AccountJobsTest.clickForToast(signIn, "请输入账号");
        // The checks run in order: account, then password, then agreement. Each toast appears only
        // once the earlier field is filled.
        AccountJobsTest.type(login, R.id.login_account, Session.STUDENT);
        AccountJobsTest.clickForToast(signIn, "请输入密码");
        AccountJobsTest.type(login, R.id.login_password, Session.STUDENT_PASSWORD);
        AccountJobsTest.clickForToast(signIn, "请阅读并同意使用协议和隐私政策");
        // The time given for any request to finish shows that the field checks, not a server
        // reply, kept the user signed out.
        AccountJobsTest.runFor(300);
        assertFalse(MyApplication.getInstance().getIsUserLogin());
    }

    /** Three wrong passwords: the fourth attempt shows the slider, whose pass lets the sign-in through. */
    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = AccountJobsTest.signInScreen(Session.STUDENT, "wrong");
        // signInScreen has already sent the first attempt. The screen finishing is also accepted
        // while waiting, and the assertion after it still requires the user to be signed out.
        assertTrue(Session.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())
                || login.isFinishing()));
        assertFalse(MyApplication.getInstance().getIsUserLogin());
        View signIn = login.findViewById(R.id.login_btn);
        AccountJobsTest.clickForToast(signIn, "账号或密码错误");
        AccountJobsTest.clickForToast(signIn, "账号或密码错误");
        // base_data's login_fail counts the wrong passwords: three after three attempts.
        assertEquals(3, SPUtils.getInstance("base_data").getInt("login_fail"));

        AccountJobsTest.type(login, R.id.login_password, Session.STUDENT_PASSWORD);
        // The toast count is taken before the fourth attempt. Because it is unchanged afterwards,
        // the slider page loading in the WebView replaced the sign-in request.
        int toasts = ShadowToast.shownToastCount();
        signIn.performClick();
        WebView slider = login.findViewById(R.id.slider_webview);
        assertTrue(shadowOf(slider).getLastLoadedUrl().endsWith("tCaptcha.php?app=zk"));
        AccountJobsTest.runFor(300);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(MyApplication.getInstance().getIsUserLogin());

        // the captcha page reports the passed check
        ((LoginActivity.JsBridge) shadowOf(slider).getJavascriptInterface("jsBridge"))
                .getData("{\"randstr\":\"@kP2\",\"ticket\":\"t03XyZ7\"}");
        // Once the bridge receives the passed check, the sign-in completes and the failure counter
        // is reset to 0.
        assertTrue(Session.waitFor(() -> MyApplication.getInstance().getIsUserLogin()));
        assertEquals(0, SPUtils.getInstance("base_data").getInt("login_fail"));
    }

    /** An account registered by phone and not yet bound to a student record. */
    @Test
    public void unboundAccountIsAskedToBind() {
        LoginActivity login = AccountJobsTest.signInScreen("13800138003", "Xd300003");
        assertTrue(Session.waitFor(() -> "请绑定学到培新账号~".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(MyApplication.getInstance().getIsUserLogin());
        assertFalse(login.isFinishing());
        // A refused bind is not counted as a wrong password, so the counter stays at zero or
        // below.
        assertTrue(SPUtils.getInstance("base_data").getInt("login_fail") <= 0);
    }

    /** The college's modules ask for a face check (im_id 188): the face screen opens before the login is kept. */
    @Test
    public void faceCheckWhenTheModuleAsks() {
        LoginActivity login = AccountJobsTest.signInScreen("440112198912090071", "Xd800008");
        assertTrue(Session.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent face = shadowOf(login).getNextStartedActivity();
        assertEquals(BdFaceDetectActivity.class.getName(), face.getComponent().getClassName());
        // The face screen receives identify_type 101 and the user record, while the login is not
        // yet kept.
        assertEquals(101, face.getIntExtra("identify_type", 0));
        assertEquals("周文博", ((UserInfo) face.getSerializableExtra("user_info")).getUser_true_name());
        assertFalse(MyApplication.getInstance().getIsUserLogin());
        assertFalse(login.isFinishing());
    }
}
