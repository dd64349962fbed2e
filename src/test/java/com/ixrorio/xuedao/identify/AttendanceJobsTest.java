/*
 * Tests class sign-in from the schedule screen against the stub server, with the JVM and Joda-Time
 * clocks set to Asia/Shanghai for each test and restored afterwards. classNow writes one class
 * into the store that is open for sign-in around the current time. standAt fakes the device's last
 * location and the address that reverse geocoding returns for it. openSchedule signs in and
 * reaches the schedule with location permission granted. signInWithFace drives the face screen
 * with synthetic camera bitmaps and hands its result back by hand. The tests call classNow, then
 * standAt, then openSchedule, then signInWithFace, so the schedule finds both the class and the
 * location when it loads.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.ixrorio.xuedao.identify.activity.BdFaceLivenessActivity;
import com.ixrorio.xuedao.identify.activity.ClassScheduleActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Class sign-in from the learning tab's "课程表": the device stands in China (its clock and the platform's),
 * at a location the test sets; the class of today is the test's own record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceJobsTest.PlaceNames.class)
public class AttendanceJobsTest {

    /** Android's reverse geocoding, answered with the address of the place a test stands at. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Shared by every Geocoder shadow instance; while it is null, lookups return an empty
         * list, so standAt is what gives the schedule an address.
         */
        static String address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address found = new Address(Locale.CHINA);
            found.setAddressLine(0, address);
            return address == null ? Collections.<Address>emptyList() : Collections.singletonList(found);
        }
    }

    private TimeZone zone;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void inChina() {
        // Saves the previous default so restoreZone can put it back; Joda's default is moved too
        // because the first test's neighbouring-day calculation uses Joda's LocalDate.now().
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        // Settles the session first, then restores both time zone defaults; Joda's is rebuilt from
        // the saved JDK zone.
        Session.settle();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /** Today's class of the student's course, open for sign-in from an hour ago (not before today) to an hour from now. */
    static void classNow(int scId) {
        // The opening is clamped to midnight so the class stays on today's date. At 00:30, now
        // minus one hour is 23:30 the day before, so begin becomes 00:00; at 14:20 begin is 13:20.
        // The end is now plus one hour and may fall on the next day, for example 23:30 gives
        // 00:30.
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        LocalDateTime begin = now.minusHours(1).isBefore(now.toLocalDate().atStartOfDay()) ? now.toLocalDate().atStartOfDay() : now.minusHours(1);
        // Minute precision only; seconds are dropped from both ends.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        JsonObject c = new JsonObject();
        c.addProperty("sc_id", scId);
        c.addProperty("fzdwId", "11");
        c.addProperty("subjectId", "301");
        c.addProperty("object_id", 3002);
        c.addProperty("curCode", "02331");
        c.addProperty("curName", "数据结构");
        c.addProperty("teacherName", "陈建国");
        c.addProperty("classAddress", "天河教学点 机房二");
        // Classroom coordinates: the first test stands 0.0001 degrees off in each axis, the second
        // at a point in another city, which the server refuses.
        c.addProperty("latitude", 23.1375);
        c.addProperty("longitude", 113.3290);
        c.addProperty("class_begin", begin.format(format));
        c.addProperty("class_end", now.plusHours(1).format(format));
        // Clears test classes left by earlier calls (sc_id 5900 and above) so today holds exactly
        // one; rows below 5900 are kept.
        StubServer.get().store().remove("class_schedules", row -> row.get("sc_id").getAsInt() >= 5900);
        StubServer.get().store().add("class_schedules", c);
    }

    /** The device stands here (Android's last known location and its address). */
    static void standAt(double latitude, double longitude, String address) {
        Application app = RuntimeEnvironment.getApplication();
        // A GPS fix with 15 m accuracy, which the sign-in confirmation later shows as "15.0米".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(15f);
        // Stamped with the current time so the fix reads as recent.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Set together with the fix so the geocoded address always belongs to the place just
        // simulated.
        PlaceNames.address = address;
    }

    /** From the learning tab's module row to the class schedule, location permission granted. */
    static ClassScheduleActivity openSchedule() {
        MainActivity main = LearningJobsTest.signedIn(Session.STUDENT, Session.STUDENT_PASSWORD, "（共4门）");
        // Granting both location permissions before the tap lets the schedule open directly;
        // without them the tap shows the "权限申请" explainer and starts nothing, as the first test
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LearningJobsTest.tap(main, "课程表");
        return Screens.next(main, ClassScheduleActivity.class);
    }

    /**
     * Face check with the camera's picture, then the sign-in confirmation's button. With blankFirst,
     * a flat picture (a covered camera) is first refused as not live, and the check is taken again.
     */
    static void signInWithFace(ClassScheduleActivity schedule, boolean blankFirst) {
        LearningJobsTest.tap(schedule, "签到");
        // The dialog's button carries the same label as the dialog, so the tap is scoped to the
        // dialog's decor view.
        LearningJobsTest.tap(Screens.dialog("人脸验证").getWindow().getDecorView(), "人脸验证");
        // The face screen is started for a result, so its result must later be delivered to the
        // schedule by hand.
        Intent faceIntent = shadowOf(schedule).getNextStartedActivityForResult().intent;
        assertEquals(BdFaceLivenessActivity.class.getName(), faceIntent.getComponent().getClassName());
        BdFaceLivenessActivity face = Robolectric.buildActivity(BdFaceLivenessActivity.class, faceIntent).setup().get();
        if (blankFirst) {
            // Records every text the failure label takes, so the first message can be checked
            // after the refusal.
            List<String> told = new ArrayList<>();
            ((TextView) face.findViewById(R.id.face_failed_info)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                public void afterTextChanged(Editable text) {
                    told.add(text.toString());
                }
            });
            // Both halves share one grey, a flat picture that must be refused as not live.
            shoot(face, 0xffcccccc, 0xffcccccc);
            // The face intent carries the class's sc_id as "object_id", which the server's
            // face-check rows are matched on.
            int scId = faceIntent.getIntExtra("object_id", 0);
            // A server row with live_status 0 and verify_status 0 confirms the refusal was
            // recorded, not just shown.
            assertTrue(Session.waitFor(() -> StubServer.get().store().first("face_checks",
                    f -> Json.same(f, "object_id", scId) && Json.same(f, "live_status", 0) && Json.same(f, "verify_status", 0)) != null));
            assertEquals("请拍摄真实人脸，再次进行人脸识别验证", told.get(0));
            assertFalse(face.isFinishing());
            // A refused check must leave no sign-in row and keep the face screen open.
            assertNull(StubServer.get().store().first("class_signins", "sc_id", scId));
            // Restarting makes the face screen request the camera again, which the next shoot call
            // consumes.
            face.findViewById(R.id.face_restart_btn).performClick();
        }
        // the registered photo is flat grey: halves a little lighter and darker still match it
        shoot(face, 0xffd8d8d8, 0xffc0c0c0);
        // Unlike the refused shot, this picture's halves differ, and the face screen must finish
        // with a result.
        assertTrue(Session.waitFor(face::isFinishing));
        // The schedule and the face screen were built separately, so the face screen's result code
        // and intent are handed back explicitly.
        shadowOf(schedule).receiveResult(faceIntent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        Dialog affirm = Screens.dialog("已完成人脸验证");
        // The confirmation shows the accuracy set by standAt.
        assertTrue(Screens.show(affirm).contains("[当前定位精度：15.0米]"));
        LearningJobsTest.tap(affirm.getWindow().getDecorView(), "签到");
    }

    /** The camera's picture: its left half in one grey, its right half in another. */
    private static void shoot(BdFaceLivenessActivity face, int left, int right) {
        // Each shot consumes the next pending capture request, so the face screen must have
        // started one.
        Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8×8 bitmap: erased to the left colour, then columns 4 to 7 repainted, so each half is
        // 4 columns wide.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(left);
        for (int x = 4; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                photo.setPixel(x, y, right);
            }
        }
        // Returned as a "data" bitmap extra, the form ACTION_IMAGE_CAPTURE uses for a small
        // picture.
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    static boolean toast(String prefix) {
        // Null-checked because no toast may have appeared yet when waitFor polls.
        return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix);
    }

    /** The permission explainer, today's class, location, face check (a flat picture refused, then live) and "签到成功"; an empty day. */
    @Test
    public void signInToTodaysClassWithLocationAndFace() {
        // sc_id 5901 is above 5900, so the next classNow call clears it.
        classNow(5901);
        MainActivity main = LearningJobsTest.signedIn(Session.STUDENT, Session.STUDENT_PASSWORD, "（共4门）");
        LearningJobsTest.tap(main, "课程表");
        Dialog explain = Screens.dialog("权限申请");
        assertTrue(Screens.show(explain).contains("[面授签到需要获取您的位置信息，用于确认签到地点。]"));
        // Before permission is granted, the tap shows only the explainer and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        LearningJobsTest.tap(explain.getWindow().getDecorView(), "拒绝");

        standAt(23.1376, 113.3291, "广东省广州市天河区天河北路 233 号");
        ClassScheduleActivity schedule = openSchedule();
        LearningJobsTest.waitFor(schedule, "数据结构");
        String shown = Screens.show(schedule);
        // The rendered text is passed as the failure message, so a mismatch prints what the screen
        // showed.
        assertTrue(shown, shown.contains("[当前定位：广东省广州市天河区天河北路 233 号附近]"));
        assertTrue(shown, shown.contains("[天河教学点 机房二]"));
        signInWithFace(schedule, true);
        // Waits for any toast starting with "签到", then requires the exact success text.
        assertTrue(Session.waitFor(() -> toast("签到")));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        LearningJobsTest.waitFor(schedule, "已签到");
        assertNotNull(StubServer.get().store().first("class_signins", "sc_id", 5901));
        // The verified row (verify_status 1) must carry live_status 1, distinct from the refused
        // row with 0.
        assertEquals("1", StubServer.get().store().first("face_checks",
                f -> Json.same(f, "object_id", 5901) && Json.same(f, "verify_status", 1)).get("live_status").getAsString());

        // Joda numbers days 1 (Monday) to 7 (Sunday). On Sunday the test picks Saturday, otherwise
        // tomorrow, so the other day stays in the same Monday-started week. The label indexes
        // names by day minus one: a Wednesday on the 15th gives "三\n15".
        LocalDate other = LocalDate.now().getDayOfWeek() == 7 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
        String[] names = {"一", "二", "三", "四", "五", "六", "日"};
        LearningJobsTest.tap(schedule, names[other.getDayOfWeek() - 1] + "\n" + other.getDayOfMonth());
        // The test class is dated today only, so the neighbouring day must show the empty message.
        LearningJobsTest.waitFor(schedule, "暂无上课安排");
    }

    /** The sign-in's refusal: the server turns down a sign-in far from the classroom. */
    @Test
    public void signInFarFromTheClassroomIsRefused() {
        classNow(5902);
        // A point far from the classroom coordinates set by classNow.
        standAt(23.0215, 113.1214, "广东省佛山市禅城区季华五路 18 号");
        ClassScheduleActivity schedule = openSchedule();
        LearningJobsTest.waitFor(schedule, "数据结构");
        signInWithFace(schedule, false);
        assertTrue(Session.waitFor(() -> toast("不在签到范围内")));
        // The refusal message must end with a whole number of metres.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("不在签到范围内，距上课地点约\\d+米"));
        assertNull(StubServer.get().store().first("class_signins", "sc_id", 5902));
        // After the refusal the row still offers "签到".
        assertTrue(LearningJobsTest.shows(schedule, "签到"));
    }

    /** With location and Wi-Fi off, the schedule asks to turn them on in Settings, again once back if still off. */
    @Test
    public void locationAndWifiOffLeadToSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Location and Wi-Fi are both switched off before the schedule opens, so it asks for both
        // in turn.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ClassScheduleActivity schedule = openSchedule();
        LearningJobsTest.tap(Screens.dialog("开启定位").getWindow().getDecorView(), "开启定位");
        Intent location = shadowOf(schedule).getNextStartedActivityForResult().intent;
        // The location dialog comes first and opens location settings; the Wi-Fi dialog follows
        // and opens Wi-Fi settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, location.getAction());
        LearningJobsTest.tap(Screens.dialog("开启WiFi").getWindow().getDecorView(), "开启WiFi");
        Intent wifi = shadowOf(schedule).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());

        // A cancelled result stands for coming back from Settings with the switch still off; each
        // dialog must show again.
        shadowOf(schedule).receiveResult(location, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.dialog("开启定位").isShowing());
        shadowOf(schedule).receiveResult(wifi, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.dialog("开启WiFi").isShowing());
    }
}
