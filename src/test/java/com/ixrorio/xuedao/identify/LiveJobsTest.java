/*
 * Robolectric tests that drive the live-class screens against StubServer. Each test signs in as
 * the student and goes from the splash screen to the main screen. From there it reaches the live
 * schedule, the replay list or a running live room, and checks the visible texts, the toasts, the
 * started intents and the rows written to the server's store. enterRunningLive moves live 7001's
 * times in the shared store so that it runs now, and keeps the old values in instance fields that
 * the @After method writes back. The helpers lay out windows at a fixed 1080x4000 size and flatten
 * the visible TextViews into one bracketed string that the assertions search.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.activity.MyLearningCenterActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.SplashActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;
import com.ixrorio.xuedao.identify.widget.MyRatingBar;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Live classes: the schedule with its purchase and time checks, the replays of
 * a subject, and a live room (details, attendance, IM group, mobile-data consent, chat, rating).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Original course_begin_time of live 7001, saved by enterRunningLive before it overwrites it.
     * JUnit makes a new instance for each test, so this stays null in any test that never moved
     * the schedule.
     */
    private String begin;
    private String end;

    /**
     * Started once for the whole class, so every test shares one store, and any change a test
     * makes to it must be undone afterwards.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void restoreSchedule() {
        Session.settle();
        // Only a test that went through enterRunningLive has set begin. The others skip the
        // write-back and leave the store as they found it.
        if (begin != null) {
            JsonObject live = StubServer.get().store().first("lives", "live_id", 7001);
            live.addProperty("course_begin_time", begin);
            live.addProperty("course_end_time", end);
        }
    }

    @Test
    public void browseLiveSchedule() {
        LiveActivity live = openSchedule();
        layout(live);
        // Laying out first makes the expandable list build its rows before the screen text is
        // read.
        String screen = Screens.show(live);
        assertTrue(screen, screen.contains("数据结构 第一讲：线性表") && screen.contains("概率论与数理统计 考前串讲")
                && screen.contains("陈建国老师") && screen.contains("未开始") && screen.contains("已结束"));
        // A live of another subject must not appear in this college's schedule.
        assertFalse(screen, screen.contains("中国现代文学史"));

        // A live that has not started and one that has ended each answer the tap with a toast
        // only. The null check at the end proves that neither tap started a screen.
        tapRow(live, R.id.living_expandable_list, "数据结构 第一讲");
        assertTrue(Session.waitFor(() -> "直播未开始".equals(ShadowToast.getTextOfLatestToast())));
        tapRow(live, R.id.living_expandable_list, "概率论与数理统计 考前串讲");
        assertTrue(Session.waitFor(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void paidLiveNotBoughtStaysLocked() {
        LiveActivity live = openSchedule();
        // launchSignedIn buys only one item, so this paid live is refused with the no-permission
        // toast and no room opens.
        tapRow(live, R.id.living_expandable_list, "计算机网络原理 第一讲");
        assertTrue(Session.waitFor(() -> "你没有权限学习".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void browseReplaysOfMySubject() {
        // Path: main screen, then the learning center of one subject, then its live classroom,
        // then the playback tab.
        MainActivity main = launchSignedIn();
        tapItem(main.findViewById(R.id.learning_subject_list), "概率论与数理统计(二)");
        Intent toCenter = shadowOf(main).getNextStartedActivity();
        assertEquals(MyLearningCenterActivity.class.getName(), toCenter.getComponent().getClassName());
        MyLearningCenterActivity center = Robolectric.buildActivity(MyLearningCenterActivity.class, toCenter).setup().get();
        tapRow(center, R.id.learning_center_event, "直播课堂");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        // The list is filtered to the chosen subject: its review live shows, and the
        // data-structures live of another subject does not.
        assertTrue(Session.waitFor(() -> texts(live).contains("概率论与数理统计 考前串讲")));
        assertFalse(texts(live).contains("数据结构 第一讲"));

        // The playback button switches the screen to the replays, and each replay row shows its
        // duration in minutes.
        live.findViewById(R.id.playback_btn).performClick();
        assertTrue(Session.waitFor(() -> texts(live).contains("概率论与数理统计 考前串讲（回放）")));
        assertTrue(texts(live).contains("时长:150分钟"));
        tapRow(live, R.id.playback_list, "考前串讲（回放）");
        Intent toPlayer = shadowOf(live).getNextStartedActivity();
        assertEquals(OnlineVideoPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player learns which recording to play only from the course_id extra. The 0 default
        // would mean the extra is missing.
        assertEquals(8802, toPlayer.getIntExtra("course_id", 0));
    }

    @Test
    public void attendLiveClass() {
        LiveCourseOnlinePlayActivity room = enterRunningLive();
        layout(room);
        String screen = Screens.show(room);
        assertTrue(screen, screen.contains("陈建国老师") && screen.contains("36"));
        assertTrue(screen, screen.contains("本节课讲义已上传，请在课前下载"));
        Store store = StubServer.get().store();
        // Entering the room writes an attendance record for user 10001 and live 7001 into the
        // server's store.
        assertNotNull(store.first("live_records", r -> Json.same(r, "user_id", 10001) && Json.same(r, "live_id", 7001)));
        // The online count is waited for because it arrives after the room opens. It should read
        // 1, since this student is the only one present.
        assertTrue(Session.waitFor(() -> "1".equals(((TextView) room.findViewById(R.id.online_students)).getText().toString())));

        // on mobile data the stream starts only after the user agrees
        Dialog consent = Screens.dialog("网络提醒");
        assertTrue(Screens.show(consent).contains("使用2G/3G/4G网络观看直播会消耗较多流量"));
        consent.findViewById(R.id.alert_dialog_ensure).performClick();
        // After consent the video background hides, and the choice is stored under the wifi_play
        // preference.
        assertTrue(Session.waitFor(() -> room.findViewById(R.id.video_background).getVisibility() == View.GONE));
        assertTrue(room.getSharedPreferences("wifi_play", 0).getBoolean("wifi_play", false));

        // the chat goes to the room's IM group, whose messages the chat shows
        List<String> group = new ArrayList<>();
        // Records every text message as "peer text". The assertion below then shows that the sent
        // line went to the group whose peer is the live id 7001, and that it went there exactly
        // once.
        TIMMessageListener member = msgs -> {
            for (TIMMessage m : msgs) {
                if (m.getElement(0) instanceof TIMTextElem) {
                    group.add(m.getConversation().getPeer() + " " + ((TIMTextElem) m.getElement(0)).getText());
                }
            }
            return false;
        };
        TIMManager.getInstance().addMessageListener(member);
        ChatLayout chat = room.findViewById(R.id.chat_layout);
        chat.getInputLayout().getInputText().setText("老师好");
        chat.getInputLayout().getSendButton().performClick();
        assertTrue(Session.waitFor(() -> texts(room).contains("10001: 老师好")));
        // TIMManager is a process-wide singleton, so the listener is removed before asserting and
        // does not leak into later tests.
        TIMManager.getInstance().removeMessageListener(member);
        assertEquals(Collections.singletonList("7001 老师好"), group);

        room.findViewById(R.id.document_download).performClick();
        // Downloading the handout opens a dialog named after the courseware.
        Screens.show(Screens.dialog("数据结构课件"));

        // 分享 to WeChat: complete for the device's WeChat user, who gets this live's title and link; failed with none
        Wechat.signIn(AccountJobsTest.wechatUser("oWx_union_10001", "文静的微信"));
        assertEquals("分享完成", share(room));
        // Wechat.shared holds what the app handed to the platform: the class name as the title,
        // and the live's title inside the text.
        assertEquals("2019级计算机科学与技术专升本班", Wechat.shared().getTitle());
        assertEquals("我正在学习直播课程数据结构 第一讲：线性表", Wechat.shared().getText());
        assertEquals("https://www.learnhub.example/share/live.php?live_id=7001", Wechat.shared().getUrl());
        Wechat.signIn(null);
        assertEquals("分享失败", share(room));
    }

    /** 分享 → Wechat: the toast the platform's answer gives. */
    private static String share(LiveCourseOnlinePlayActivity room) {
        room.findViewById(R.id.live_share).performClick();
        View list = Screens.dialog("分享到").getWindow().getDecorView();
        // The share sheet has its own window, which the activity's layout pass does not reach. It
        // is measured here so that the tap can find its rows.
        layout(list);
        LearningJobsTest.tap(list, "Wechat");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ratingTheTeacherNeedsBothScores() {
        LiveCourseOnlinePlayActivity room = enterRunningLive();
        // The network consent is accepted first, and only then is the evaluate button awaited.
        Screens.dialog("网络提醒").findViewById(R.id.alert_dialog_ensure).performClick();
        View evaluate = room.findViewById(R.id.live_video_player_select_video_btn);
        assertTrue(Session.waitFor(() -> evaluate.getVisibility() == View.VISIBLE));
        evaluate.performClick();
        Dialog sheet = Screens.dialog("提交");
        View submit = sheet.findViewById(R.id.submit_evaluate);

        // Validation runs in a fixed order: the teacher-style score first, then the class score.
        // Each empty score blocks the submit with its own toast, and nothing is sent.
        submit.performClick();
        assertEquals("请给老师授课风格评分", ShadowToast.getTextOfLatestToast());
        rate(sheet, R.id.my_rating_bar1, 4);
        submit.performClick();
        assertEquals("请给课堂评分", ShadowToast.getTextOfLatestToast());
        rate(sheet, R.id.my_rating_bar2, 5);
        ((TextView) sheet.findViewById(R.id.evaluate_edit)).setText("讲得很清楚");
        submit.performClick();
        assertTrue(Session.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
        // The scores are saved as teacher_fen and course_fen, and the comment as content.
        JsonObject saved = StubServer.get().store().first("live_evaluations",
                e -> Json.same(e, "user_id", 10001) && Json.same(e, "live_id", 7001));
        assertEquals(4, Json.integer(saved, "teacher_fen"));
        assertEquals(5, Json.integer(saved, "course_fen"));
        assertEquals("讲得很清楚", Json.str(saved, "content"));
    }

    // ---- steps

    private static MainActivity launchSignedIn() {
        Session.signInAsStudent();
        // Buys a single item, which is the subject later listed on the learning tab and the only
        // paid live the student may enter.
        Session.buy(2, 3002, "199.00");
        // Marks the agreement as accepted so the splash skips the privacy dialog; the notice tests
        // set -1 to make it appear.
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper for 2 seconds so the splash's delayed move to the main screen runs
        // and its intent can be picked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Waits until the live section shows and the bought subject is listed, which proves the
        // main screen finished loading.
        assertTrue(Session.waitFor(() -> main.findViewById(R.id.live_layout).getVisibility() == View.VISIBLE
                && texts(main).contains("概率论与数理统计(二)")));
        return main;
    }

    /** From the learning tab's "more lives" to the schedule of the selected major's college. */
    private static LiveActivity openSchedule() {
        MainActivity main = launchSignedIn();
        main.findViewById(R.id.live_more).performClick();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Session.waitFor(() -> texts(live).contains("数据结构 第一讲")));
        return live;
    }

    /** Live 7001 (paid, of 数据结构, which the student buys) moved to run now; entered from the schedule. */
    private LiveCourseOnlinePlayActivity enterRunningLive() {
        JsonObject record = StubServer.get().store().first("lives", "live_id", 7001);
        // The originals are saved before overwriting, so restoreSchedule can put them back even
        // when the test fails.
        begin = Json.str(record, "course_begin_time");
        end = Json.str(record, "course_end_time");
        // The times are stored as epoch seconds in strings. For example, with now at 10:00, the
        // begin becomes 09:50 and the end 11:00.
        long now = System.currentTimeMillis() / 1000;
        // Start of today in Asia/Shanghai. Taking the max with now - 600 keeps the begin on
        // today's date: at 00:05, now - 600 would be 23:55 of the previous day, so the begin
        // becomes 00:00 instead. That keeps the live under the today heading checked below.
        long today = LocalDate.now(ZoneId.of("Asia/Shanghai")).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond();
        record.addProperty("course_begin_time", String.valueOf(Math.max(now - 600, today)));
        record.addProperty("course_end_time", String.valueOf(now + 3600));

        LiveActivity live = openSchedule();
        assertTrue(texts(live).contains("今日直播"));
        tapRow(live, R.id.living_expandable_list, "数据结构 第一讲");
        // peek waits without consuming the intent, and getNextStartedActivity then takes it.
        assertTrue(Session.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null));
        Intent toRoom = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveCourseOnlinePlayActivity.class.getName(), toRoom.getComponent().getClassName());
        LiveCourseOnlinePlayActivity room = Robolectric.buildActivity(LiveCourseOnlinePlayActivity.class, toRoom).setup().get();
        // A non-empty lecturer name shows that the room has loaded the live's details.
        assertTrue(Session.waitFor(() -> ((TextView) room.findViewById(R.id.lecturer_name)).getText().length() > 0));
        return room;
    }

    private static void rate(Dialog sheet, int barId, int stars) {
        MyRatingBar bar = sheet.findViewById(barId);
        bar.setStarRating(stars);
        bar.performClick();
    }

    /** Taps the row of a list or grid that shows the text. */
    private static void tapRow(Activity activity, int listId, String text) {
        AbsListView list = activity.findViewById(listId);
        layout(activity);
        // Only attached children are searched, which is why the activity is laid out first. A row
        // beyond the 4000-pixel height would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // The adapter position is asked of the list, because a child's index differs from
                // its position when the list has headers or is scrolled.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + Screens.show(activity));
    }

    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View decor) {
        // Exact 1080x4000 specs make tall lists create many rows at once, without a device screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** Taps the item of a RecyclerView that shows the text. */
    private static void tapItem(ViewGroup recycler, String text) {
        // Clicks the item view itself, because a RecyclerView has no performItemClick.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View item = recycler.getChildAt(i);
            if (texts(item).contains(text)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item with " + text);
    }

    /** The texts a user sees in the view. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static String texts(Activity activity) {
        // Lays out again on each call, so data that arrived since the last pass is included in the
        // text.
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden and gone views are skipped together with their children, so the result holds only
        // what a user can see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Brackets separate the texts, for example "[a][b]". A contains check can still match
            // across two of them.
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
