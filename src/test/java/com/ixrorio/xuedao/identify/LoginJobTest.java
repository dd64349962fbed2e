package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;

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

    @Test
    public void signInWithIdCardAndPassword() {
        Session.signInAsStudent();
        assertEquals("李文静", MyApplication.getInstance().getUserInfo().getUser_true_name());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Session.signIn(Session.STUDENT, "wrong");
        assertTrue(Session.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())
                || login.isFinishing()));
        assertFalse(MyApplication.getInstance().getIsUserLogin());
    }
}
