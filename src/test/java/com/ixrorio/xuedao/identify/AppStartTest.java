/*
 * Drives the app's launch against the stub server. Each test builds the splash screen, acts on the
 * privacy-agreement dialog or checks that it is absent, then follows the splash's next started
 * intent into the main screen. The "user_protocol" value in the "base_data" preferences links the
 * cases: agreeing must leave it at 1, declining at -1, and writing 1 before the splash is built
 * suppresses the dialog. openMain is the shared ending, and it first advances the main looper past
 * the splash's wait.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.SplashActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The start: the launcher's splash asks for the privacy agreement on first launch; agreeing leads to
 * the main screen with its three tabs, declining closes the app, and a second launch skips the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Started once for the whole class, before any activity is built, so every screen's requests
     * reach the stub server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        // Runs after every test, passing or failing, so the next test starts from whatever state
        // Session.settle leaves.
        Session.settle();
    }

    /**
     * waitSeconds must cover the splash's wait before it starts the main screen: the agreeing path
     * idles 1 second and the already-agreed launch idles 2. If it is too short,
     * getNextStartedActivity returns null and next.getComponent() fails.
     */
    private static MainActivity openMain(SplashActivity splash, long waitSeconds) {
        ShadowLooper.idleMainLooper(waitSeconds, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is built from the exact intent the splash started, so its extras reach
        // MainActivity as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets work posted during setup run before the screen is rendered.
        ShadowLooper.idleMainLooper();
        Screens.show(main);
        return main;
    }

    @Test
    public void firstLaunchAgreeOpensMainWithThreeTabs() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.show(splash.get());
        Dialog dialog = Screens.dialog("欢迎使用学到培训");
        Screens.show(dialog);

        // The dialog must be closed by the time the click returns, before any looper time passes.
        dialog.findViewById(R.id.btn_protocol_ensure).performClick();
        assertFalse(dialog.isShowing());
        MainActivity main = openMain(splash.get(), 1);

        // The tab row and the pager must agree, with three radio buttons and three pages.
        assertEquals(3, main.mRadioGroup.getChildCount());
        assertEquals(3, main.mViewPager.getAdapter().getCount());
        assertEquals(1, SPUtils.getInstance("base_data").getInt("user_protocol"));
    }

    @Test
    public void firstLaunchDeclineClosesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Declining needs no looper time: the splash is expected to finish as soon as the click
        // returns.
        Screens.dialog("欢迎使用学到培训").findViewById(R.id.btn_protocol_cancel).performClick();

        assertTrue(splash.get().isFinishing());
        // Three idle seconds exceed both waits used by openMain, so a null next activity means the
        // splash never scheduled the main screen, not that it was still pending.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // After a refusal the stored agreement must read -1, not 1.
        assertEquals(-1, SPUtils.getInstance("base_data").getInt("user_protocol"));
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        // Written before the splash is built, because the dialog's absence is checked right after
        // setup.
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        assertNull(ShadowDialog.getLatestDialog());
        openMain(splash.get(), 2);
    }
}
