/*
 * Robolectric tests of the app's update check, both when MainActivity resumes and from
 * SettingActivity, together with the mobile-data checkboxes and the About us screen, all run
 * against the stub server. The server starts once per class, so its store outlives each test.
 * Tests that need a new release edit the 1.1.0 record with publish, and the @After method settles
 * pending requests before setting that record back to draft and clearing
 * MyApplication.isUpdatting, so every test begins with no release offered. Before each test, the
 * download folder is pointed at this test's storage, storage permissions are granted, the student
 * signs in and the user protocol is marked accepted.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrorio.xuedao.identify.activity.AboutUsActivity;
import com.ixrorio.xuedao.identify.activity.SettingActivity;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.service.UpdateService;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The update check when Main resumes and from Settings (the releases in
 * versions.json; 1.1.0 is a draft until a test releases it), the mobile-data preferences and
 * About us.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests in the class. Changes to its store persist from test to test,
        // which is why withdrawRelease undoes them.
        StubServer.start();
    }

    @Before
    public void signIn() {
        // the download folder is read once per process; each test has a storage folder of its own
        DownloadMember.savePath2 = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/xuedao_identify/apk";
        // Grants the storage permissions so the app's permission checks pass and the downloaded
        // APK can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.signInAsStudent();
        // agreed to the terms at first launch, as the splash records it
        SPUtils.getInstance("base_data").put("user_protocol", 1);
    }

    @After
    public void withdrawRelease() {
        // Waits for in-flight requests such as a version check to finish first. Otherwise a reply
        // could arrive after the record is reset, or land in the next test.
        Session.settle();
        // publish and this method both edit the record that release() returns, and that is how the
        // stub server is expected to see the change.
        JsonObject next = release();
        next.addProperty("status", "draft");
        next.addProperty("forced_update", 0);
        // The flag is static. A test that ends mid-download would leave it set for the next one.
        MyApplication.isUpdatting = false;
    }

    /** The 1.1.0 release record (a draft in versions.json). */
    private static JsonObject release() {
        return StubServer.get().store().first("versions", "version_name", "1.1.0");
    }

    private static void publish(int forced) {
        release().addProperty("status", "released");
        release().addProperty("forced_update", forced);
    }

    /** Runs the main looper a second at a time (the download reports progress once a second). */
    private static boolean waitSeconds(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 30 rounds. Each round sleeps 200 ms of real time for the download thread,
        // then advances the main looper clock by one second so the per-second progress updates
        // run. At worst this takes about 6 real seconds and 30 looper seconds. The final check
        // decides the result.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return condition.getAsBoolean();
    }

    /**
     * Checks every dialog shown so far, not only the latest. A dialog counts only if it is still
     * showing, has the progress text view and shows exactly the given text.
     */
    private static boolean progressSays(String text) {
        return Session.waitFor(() -> {
            // findViewById gives null for dialogs without that view, hence the null check below.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView words = d.findViewById(R.id.progress_dialog_type2_content);
                if (d.isShowing() && words != null && text.equals(words.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void mainOffersANewReleaseAndDownloadsIt() {
        // Publishes before MainActivity is built, because the check runs when Main resumes. With
        // forced set to 0, the cancel button offers to postpone.
        publish(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = Screens.dialog("1.1.0");
        Screens.show(dialog);
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        assertEquals("下次再说", ((TextView) dialog.findViewById(R.id.update_cancel)).getText().toString());

        dialog.findViewById(R.id.update_ensure).performClick();
        // Main saves the APK under the external cache dir. The 300 KB floor, together with
        // isUpdatting being false, shows that the download ran to the end.
        File apk = new File(main.getExternalCacheDir(), "android_college.apk");
        assertTrue(Session.waitFor(() -> !MyApplication.isUpdatting && apk.length() > 300 * 1024));
        // the progress dialog closes at 100%
        Dialog progress = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.update_percentage) != null).reduce((first, last) -> last).get();
        Screens.show(progress);
        assertFalse(progress.isShowing());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.update_percentage)).getText().toString());
    }

    @Test
    public void refusingAForcedUpdateClosesTheApp() {
        // With forced set to 1, the cancel button turns into an exit button.
        publish(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = Screens.dialog("退出应用");
        TextView exit = dialog.findViewById(R.id.update_cancel);
        assertEquals("退出应用", exit.getText().toString());

        exit.performClick();
        // Refusing a forced update must finish MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsSaysUpToDateUntilAReleaseComes() {
        // Nothing is published, so 1.1.0 is still a draft and the check should find no newer
        // version.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.show(setting);
        setting.findViewById(R.id.update_version_btn).performClick();
        assertTrue(progressSays("当前已是最新版本~"));
    }

    @Test
    public void settingsDownloadsTheReleaseThroughUpdateService() throws Exception {
        publish(0);
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.update_version_btn).performClick();
        Dialog offer = Screens.dialog("版本升级");
        Screens.show(offer);

        offer.findViewById(R.id.alert_dialog_ensure).performClick();
        assertEquals("正在下载更新,请稍后~", ShadowToast.getTextOfLatestToast());
        // Settings starts the service by action. resolveService confirms that the manifest maps
        // this action to UpdateService.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.ixrorio.xuedao.identify.service.updateservice", start.getAction());
        assertEquals(UpdateService.class.getName(),
                app.getPackageManager().resolveService(start, 0).serviceInfo.name);

        // Robolectric records a started service without running it, so the test builds
        // UpdateService from the captured intent and calls handleIntent on it.
        Robolectric.buildIntentService(UpdateService.class, start).create().handleIntent();
        // This path differs from Main's: the file name is fixed and the folder is savePath2, which
        // the @Before method set for this test.
        File apk = new File(DownloadMember.savePath2 + "/xuedao_identify(2.0).apk");
        // waitSeconds is needed because the service reports progress once per looper second.
        assertTrue(waitSeconds(() -> !MyApplication.isUpdatting));
        assertTrue(apk.length() > 300 * 1024);
        // When the download completes, the app starts a VIEW intent with the APK MIME type, that
        // is, the package installer.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void mobileDataChoicesAreKept() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((CheckBox) setting.findViewById(R.id.no_wifi_watch_btn)).setChecked(true);
        ((CheckBox) setting.findViewById(R.id.no_wifi_download_btn)).setChecked(true);
        // Each checkbox writes at once to a preferences file named the same as its key, with no
        // separate save step.
        assertTrue(setting.getSharedPreferences("wifi_play", 0).getBoolean("wifi_play", false));
        assertTrue(setting.getSharedPreferences("wifi_download", 0).getBoolean("wifi_download", false));

        // A fresh activity has to read the stored choices back to tick the boxes.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.no_wifi_watch_btn)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.no_wifi_download_btn)).isChecked());
        ((CheckBox) again.findViewById(R.id.no_wifi_download_btn)).setChecked(false);
        // The default is true here, so a false result proves a stored false rather than a missing
        // key.
        assertFalse(again.getSharedPreferences("wifi_download", 0).getBoolean("wifi_download", true));
    }

    @Test
    public void aboutUsShowsTheVersion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.about_us_btn).performClick();
        // Robolectric records the started activity without launching it, so About us is built from
        // that intent.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertNotNull(Screens.show(about));
        // Expects 1.0.0, which is older than the 1.1.0 record these tests publish.
        assertEquals("当前版本:1.0.0", ((TextView) about.findViewById(R.id.about_us_version)).getText().toString());
    }
}
