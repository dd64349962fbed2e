/*
 * Drives the app under Robolectric from the splash screen through sign-in to the learning tab and
 * a subject's learning centre, against a stub server that is started once for the whole class. The
 * launch helper builds the splash and then builds MainActivity from the intent the splash started.
 * The signedIn and centre helpers build on launch, and tap clicks whatever view or list row holds
 * a given text. Each test compares bracketed screen dumps or started intents with values from
 * stubs/server/data, and Session.settle runs after every test.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixrorio.xuedao.identify.Screens.findText;
import static com.ixrorio.xuedao.identify.Screens.next;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrorio.xuedao.identify.activity.LearningStatisticalActivity;
import com.ixrorio.xuedao.identify.activity.MyCourseActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.MyCoursewareActivity;
import com.ixrorio.xuedao.identify.activity.MyDocumentDownloadActivity;
import com.ixrorio.xuedao.identify.activity.MyLearningCenterActivity;
import com.ixrorio.xuedao.identify.activity.OnlineExamDetailsActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.activity.SignInRecordActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServer;

/**
 * From the launcher through sign-in to the learning tab and a subject's learning
 * centre; the values asserted come from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest {

    /**
     * Runs once before any test, so every activity built afterwards loads its data from the
     * already running stub server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, whether it passed or failed.
        Session.settle();
    }

    static MainActivity launch() {
        // The preference is written before the splash is created, so it is already stored when the
        // splash's setup runs.
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by two seconds so that tasks the splash posted with a
        // delay inside that window run before its started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the splash's own intent, so any extras the splash put in
        // carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    static String screen(Activity activity) {
        return Screens.show(activity);
    }

    /** Taps the text: the list row holding it, or the nearest clickable view. */
    static void tap(Activity activity, String text) {
        // The search starts at the decor view, so text anywhere in the activity's window can be
        // found, but not text in separate dialog windows.
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        // Idles first so posted layout and data updates are on screen before the text is looked
        // up.
        ShadowLooper.idleMainLooper();
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\"", view);
        View child = view;
        ViewParent parent = view.getParent();
        // The climb stops at the first clickable view, at the top of the tree, or just below an
        // AdapterView, because a row of a list is clicked through the list and not as a view.
        while (!child.isClickable() && parent instanceof View && !(parent instanceof AdapterView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (child.isClickable()) {
            child.performClick();
            return;
        }
        // Reached only when the climb ended without a clickable view; if it stopped below a list,
        // child is the row itself, and performItemClick with that row's position and id fires the
        // list's item listener as a real tap would.
        while (parent instanceof View) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        // Fallback when the climb reached the root with no clickable view and no list: it climbs
        // again and calls performClick on the view it ends at.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** Launches the app, signs in and waits for the learning tab's subject cards. */
    static MainActivity signedIn(String account, String password, String subjects) {
        MainActivity main = launch();
        Session.signIn(account, password);
        // The expected subject-count text, for example （共4门）, appearing in the window marks the
        // subject cards as loaded after sign-in.
        assertTrue(Session.waitFor(() -> findText(main.getWindow().getDecorView(), subjects) != null));
        return main;
    }

    static MyLearningCenterActivity centre(String subject) {
        // Always signs in as the student whose learning tab shows four subjects.
        MainActivity main = signedIn(Session.STUDENT, Session.STUDENT_PASSWORD, "（共4门）");
        tap(main, subject);
        MyLearningCenterActivity centre = next(main, MyLearningCenterActivity.class);
        // The centre counts as loaded once the score line has its prefix; the exact score is left
        // to the calling test.
        assertTrue(Session.waitFor(() -> ((TextView) centre.findViewById(R.id.learn_score)).getText().toString().startsWith("线上学习得分：")));
        return centre;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    static void waitFor(Activity activity, String text) {
        // The failure message carries the whole screen dump, to show what was on screen instead.
        assertTrue(text + " not on " + screen(activity), Session.waitFor(() -> shows(activity, text)));
    }

    /** Signed out: the tab asks for a login and its button opens the login screen. */
    @Test
    public void signedOutLearningTabLeadsToLogin() {
        MainActivity main = launch();
        // The tab's radio button is clicked by id, not by text.
        main.findViewById(R.id.learning_radiobtn).performClick();
        waitFor(main, "登录学习");
        assertTrue(shows(main, "每天进步多一点"));
        tap(main, "登录学习");
        next(main, LoginActivity.class);
    }

    /** The learning tab of a signed-in student, then switching to the other major. */
    @Test
    public void learningTabShowsTheMajorAndSwitchesMajors() {
        MainActivity main = signedIn(Session.STUDENT, Session.STUDENT_PASSWORD, "（共4门）");
        String tab = screen(main);
        // The expected strings read the dump as bracketed texts in sequence, so each contains
        // check tests order as well as content.
        assertTrue(tab, tab.contains("[计算机科学与技术] [计算机科学与技术]"));
        assertTrue(tab, tab.contains("[课程表]"));
        assertTrue(tab, tab.contains("[02197 概率论与数理统计(二)] [开始学习] [02331 数据结构] [开始学习] [04741 计算机网络原理] [开始学习] [02326 操作系统]"));
        assertTrue(tab, tab.contains("[概率论与数理统计 考前串讲] [周敏老师]"));

        tap(main, "切换专业");
        // The new major is picked inside the dialog's own window, since the dialog is not under
        // the main decor view.
        tap(Screens.dialog("汉语言文学").getWindow().getDecorView(), "汉语言文学");
        // The switch counts as done once the other major's count of two subjects shows.
        waitFor(main, "（共2门）");
        tab = screen(main);
        assertTrue(tab, tab.contains("[汉语言文学] [汉语言文学]"));
        assertTrue(tab, tab.contains("[00537 中国现代文学史] [开始学习] [00538 中国古代文学史(一)]"));
    }

    /** The learning tab's gate: an expired enrolment keeps the subjects and modules shut. */
    @Test
    public void expiredEnrolmentBlocksEveryEntry() {
        MainActivity main = signedIn(Session.EXPIRED, Session.EXPIRED_PASSWORD, "（共2门）");
        tap(main, "00067 财务管理学");
        assertEquals("报名已过期", ShadowToast.getTextOfLatestToast());
        tap(main, "课程表");
        assertEquals("报名已过期", ShadowToast.getTextOfLatestToast());
        // A single check after both taps proves that neither tap started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A subject's learning centre, its score and the screens its modules open. */
    @Test
    public void subjectCentreShowsTheScoreAndOpensItsModules() {
        MyLearningCenterActivity centre = centre("02197 概率论与数理统计(二)");
        assertEquals("线上学习得分：13/100分", ((TextView) centre.findViewById(R.id.learn_score)).getText().toString());
        // Each pair is a module label and the activity it should start; 课件资料 and 教材 both expect
        // MyCoursewareActivity.
        String[][] modules = {{"题库练习", QuestionBankDetailsActivity.class.getName()}, {"课程学习", MyCourseActivity.class.getName()},
                {"直播课堂", LiveActivity.class.getName()}, {"在线考试", OnlineExamDetailsActivity.class.getName()},
                {"学习统计", LearningStatisticalActivity.class.getName()}, {"课件资料", MyCoursewareActivity.class.getName()},
                {"签到记录", SignInRecordActivity.class.getName()}, {"教材", MyCoursewareActivity.class.getName()},
                {"资料下载", MyDocumentDownloadActivity.class.getName()}};
        for (String[] module : modules) {
            tap(centre, module[0]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent of its own tap.
            Intent intent = shadowOf(centre).getNextStartedActivity();
            assertEquals(module[0], module[1], intent.getComponent().getClassName());
            // Modules pass the course under object_id or under subject_id; String.valueOf lets an
            // int extra and a string extra both compare equal to "3001".
            Object id = intent.getExtras().get(intent.hasExtra("object_id") ? "object_id" : "subject_id");
            assertEquals(module[0], "3001", String.valueOf(id));
        }
    }

    /** A bought course's videos open the player. */
    @Test
    public void myCourseOpensThePlayer() {
        MyLearningCenterActivity centre = centre("02331 数据结构");
        // The purchase is recorded before 课程学习 is tapped, so the course list loaded afterwards
        // already reflects it.
        Session.buy(2, 3002, "199.00");
        tap(centre, "课程学习");
        MyCourseActivity courses = next(centre, MyCourseActivity.class);
        waitFor(courses, "数据结构（一）线性表与栈");
        assertTrue(screen(courses).contains("[时长：50:01]"));
        tap(courses, "数据结构（一）线性表与栈");
        Intent player = shadowOf(courses).getNextStartedActivity();
        assertEquals(OnlineVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(9001, player.getIntExtra("course_id", 0));
    }

    /** More courses than a page holds: a tap on the list's foot loads the next page. */
    @Test
    public void myCourseListLoadsItsNextPage() {
        Store store = StubServer.get().store();
        try {
            // Adds 100 rows to the shared store; the finally block removes every row with
            // course_id above 99000, so later tests see the seed data even if an assertion fails.
            for (int i = 1; i <= 100; i++) {
                store.add("videos", Json.obj("course_id", 99000 + i, "course_title", "补充课程 " + i, "object_id", 3002, "cost_type", 1));
            }
            MyLearningCenterActivity centre = centre("02331 数据结构");
            tap(centre, "课程学习");
            MyCourseActivity courses = next(centre, MyCourseActivity.class);
            ListView list = courses.findViewById(R.id.my_playback_list);
            assertTrue(Session.waitFor(() -> list.getFooterViewsCount() == 1));
            // With the seeded course this gives 101 courses; the first page holds 100 rows, and
            // the footer makes the count 100 + 1.
            assertEquals(100 + 1, list.getCount());
            // Position 100 is the footer, and clicking it asks for the next page; that page holds
            // the one remaining course, so the count becomes 101 rows plus the footer.
            list.performItemClick(list.getAdapter().getView(100, null, list), 100, 100);
            assertTrue(Session.waitFor(() -> list.getCount() == 101 + 1));
        } finally {
            store.remove("videos", v -> Json.integer(v, "course_id") > 99000);
        }
    }

    /** A paid course not bought and without classes: locked videos, no sign-ins. */
    @Test
    public void unboughtCourseIsLockedAndHasNoSignIns() {
        MyLearningCenterActivity centre = centre("04741 计算机网络原理");
        tap(centre, "课程学习");
        MyCourseActivity courses = next(centre, MyCourseActivity.class);
        waitFor(courses, "计算机网络原理 概述");
        tap(courses, "计算机网络原理 概述");
        // The toast and the missing intent together show the tap was refused rather than opening
        // the player.
        assertEquals("你没有权限学习~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(courses).getNextStartedActivity());

        // The centre activity is still alive behind the course list, so its window can be tapped
        // again.
        tap(centre, "签到记录");
        SignInRecordActivity signs = next(centre, SignInRecordActivity.class);
        waitFor(signs, "暂无签到记录");
    }

    /** The statistics tabs from the records, and "start learning" opening the videos. */
    @Test
    public void statisticsShowTheRecordsAndStartLearning() {
        MyLearningCenterActivity centre = centre("02197 概率论与数理统计(二)");
        tap(centre, "学习统计");
        LearningStatisticalActivity stats = next(centre, LearningStatisticalActivity.class);
        waitFor(stats, "已签到次数：2个");
        String shown = screen(stats);
        // The dump begins with the activity's simple name followed by the tab titles in order.
        assertTrue(shown, shown.startsWith("LearningStatisticalActivity: [作业] [测试] [签到] [直播] [视频]"));
        assertTrue(shown, shown.contains("[已完成题数：0题] [未完成题数：10题] [得分：0/30分]"));
        assertTrue(shown, shown.contains("[已签到次数：2个] [未签到次数：1个] [得分：13/20分]"));
        assertTrue(shown, shown.contains("[参加次数：0次] [缺席次数：1次] [已完成个数：0个] [未完成个数：2个] [得分：0/10分]"));
        assertTrue(shown, shown.contains("[已完成个数：0个] [未完成个数：2个] [得分：0/40分]"));

        // Climbs from the video tab's score text to the ViewPager's direct child, so the following
        // tap looks for 开始学习 only on the video page.
        View videoPage = findText(stats.getWindow().getDecorView(), "得分：0/40分");
        while (!(videoPage.getParent() instanceof ViewPager)) {
            videoPage = (View) videoPage.getParent();
        }
        tap(videoPage, "开始学习");
        ShadowLooper.idleMainLooper();
        // The started intent is expected on the centre's shadow, not on the statistics screen's.
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3001", intent.getStringExtra("object_id"));
    }

    /** The sign-in history of a course, newest class first. */
    @Test
    public void signInHistoryListsTheClasses() {
        MyLearningCenterActivity centre = centre("02197 概率论与数理统计(二)");
        tap(centre, "签到记录");
        SignInRecordActivity signs = next(centre, SignInRecordActivity.class);
        waitFor(signs, "天河教学点 302 教室");
        String shown = screen(signs);
        // Each [^]]* matches one bracketed time text whatever it holds, so the pattern checks only
        // the rooms, the sign-in states, the course names and their newest-first order.
        assertTrue(shown, shown.matches(".*\\[天河教学点 302 教室\\] \\[[^]]*\\] \\[已签到\\] \\[概率论与数理统计\\(二\\)\\]"
                + " \\[天河教学点 301 教室\\] \\[[^]]*\\] \\[未签到\\] \\[概率论与数理统计\\(二\\)\\]"
                + " \\[天河教学点 301 教室\\] \\[[^]]*\\] \\[已签到\\] \\[概率论与数理统计\\(二\\)\\].*"));
    }
}
