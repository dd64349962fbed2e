/*
 * Drives the home tab and the discovery screens under Robolectric against the stub server.
 * openHome signs in, runs the splash screen and lands on MainActivity's home tab. Each test then
 * taps its way forward by visible text into college, certificate, class, subject, question-bank
 * and video screens. It checks what they show, what they start and the toasts they raise. Replies
 * that arrive later are covered by polling with Session.waitFor. Tests that edit the server's
 * store put it back in finally blocks, and Session.settle runs after each test.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixrorio.xuedao.identify.Screens.findText;
import static com.ixrorio.xuedao.identify.Screens.next;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixrorio.xuedao.identify.activity.ClassActivity;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.activity.CollegeChooseActivity;
import com.ixrorio.xuedao.identify.activity.ConfirmOrderActivity;
import com.ixrorio.xuedao.identify.activity.CourseActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.activity.SubjectActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.mvp.ui.activity.CertificateDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.CollegeDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.SplashActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;
import com.ixrorio.xuedao.identify.widget.PullToRefreshView;

import java.lang.reflect.Field;

import java.util.ArrayList;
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
 * Home and discovery: the home tab's colleges and column grid, a college's page,
 * certificate and class details with the buy bar, and the class, subject, question-bank and
 * video catalogues, from the launcher after signing in. Paid items the student has not bought
 * stay locked.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        // Runs after every test. The empty-records test also calls it before emptying the store,
        // so that reloads still pending end first.
        Session.settle();
    }

    // ---- steps

    /** Signs in, starts the app from the launcher and opens the home tab once its lists are in. */
    private static MainActivity openHome() {
        return openHome(Session.STUDENT, Session.STUDENT_PASSWORD);
    }

    private static MainActivity openHome(String account, String password) {
        // Set before any screen is built, so the splash screen runs with the protocol flag already
        // at 1.
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        Session.signIn(account, password);
        // Sign-in completes asynchronously, so this waits until the application reports a
        // logged-in user.
        assertTrue(Session.waitFor(() -> MyApplication.getInstance().getIsUserLogin()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so that the splash screen's delayed work
        // runs and queues the activity that MainActivity is then built from.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.class_radiobtn).performClick();
        // loaded is asserted only after Screens.show, so a failing run still prints the screen.
        boolean loaded = Session.waitFor(() -> text(main, "明德理工学院") != null && text(main, "学历课程") != null);
        Screens.show(main);
        assertTrue(loaded);
        return main;
    }

    private static Intent started(Activity from, Class<?> type) {
        // Takes the next started intent off the queue and checks that it targets the given class.
        // Nothing is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the screen shows the text, then prints it. */
    private static void await(Activity activity, String text) {
        // Prints the screen before asserting, so the output shows what was on screen when the text
        // never appeared.
        boolean shown = Session.waitFor(() -> text(activity, text) != null);
        Screens.show(activity);
        assertTrue("not shown: " + text, shown);
    }

    private static TextView text(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row or button showing the text, as a finger would. */
    private static void tap(Activity activity, String text) {
        await(activity, text);
        assertTrue("nothing to tap at " + text, Session.waitFor(() -> tap(activity.getWindow().getDecorView(), text)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first through visible views only, so a hidden subtree, such as an unselected
     * page, is skipped whole. It returns true only when a click was performed, which is the value
     * the caller polls on.
     */
    private static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            // The climb starts at the TextView itself, so a TextView with its own listener is
            // clicked directly. Otherwise the nearest list row or clickable ancestor takes the
            // click.
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
            // A matching text with nothing clickable above it returns false, and the parent's loop
            // goes on to its later children.
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> tabs(TabLayout tabLayout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" rather than failing. Tests
            // compare the list as its toString, "[a, b]".
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * The home page pulled down and let go: what the pull-to-refresh view does on release (a
     * synthetic drag does not start its drag under Robolectric).
     */
    private static void pullDown(View view) throws Exception {
        // Reads the private refresh listener by reflection and calls onRefresh, as a release
        // would. NoSuchFieldException fails the test if the field is renamed.
        Field listener = PullToRefreshView.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshView.OnRefreshListener) listener.get(view)).onRefresh();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only this view's own flag. A VISIBLE view inside a hidden parent still counts as
        // shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ---- the home tab

    @Test
    public void homeTabListsCollegesAndMyCertificatesAndRefreshesOnPull() throws Exception {
        MainActivity main = openHome();
        for (String college : new String[]{"明德理工学院", "启智师范学院", "博学在线学院"}) {
            await(main, college);
        }
        // my certificates: the student's two majors
        RecyclerView carousel = main.findViewById(R.id.certification_picker);
        // The carousel holds one item for each of the student's majors, two here.
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertNotNull(text(main, "计算机科学与技术"));
        // Scrolling brings the second major into layout before the test waits for its text.
        carousel.scrollToPosition(1);
        await(main, "汉语言文学");

        Store store = StubServer.get().store();
        // A college added to the store shows only after the pull makes the home tab reload.
        JsonObject added = Json.obj("project_type", 20250, "project_title", "远航商学院", "display", 1,
                "project_image_cos", "https://www.learnhub.example/images/college_20250.png");
        store.add("colleges", added);
        try {
            pullDown(main.findViewById(R.id.home_page_refresh));
            await(main, "远航商学院");
        } finally {
            // Removed by identity (c == added), so only the object this test added goes, even if
            // an equal row exists.
            store.remove("colleges", c -> c == added);
        }
    }

    @Test
    public void homeTabWithNothingInTheRecordsSaysSo() throws Exception {
        MainActivity main = openHome();
        // the reloads the start-up events ask for end before the records are emptied, so none of
        // their replies comes after the pull's
        Session.settle();
        Store store = StubServer.get().store();
        // The rows are read out before the tables are emptied and added back in finally, so later
        // tests see them again.
        List<JsonObject> colleges = store.all("colleges");
        List<JsonObject> enrolments = store.all("enrolments");
        store.remove("colleges", c -> true);
        store.remove("enrolments", e -> true);
        try {
            pullDown(main.findViewById(R.id.home_page_refresh));
            await(main, "暂无学习内容~");
        } finally {
            colleges.forEach(c -> store.add("colleges", c));
            enrolments.forEach(e -> store.add("enrolments", e));
        }
    }

    // ---- a college's page

    @Test
    public void collegePageShowsMyMajorLivesAndCourseCount() {
        MainActivity main = openHome();
        tap(main, "明德理工学院");
        CollegeDetailsActivity college = next(main, CollegeDetailsActivity.class);
        // The course count comes with the college page's data, so waiting on it waits for the
        // whole page.
        await(college, "课程数量：3个");
        assertEquals("明德理工学院", ((TextView) college.findViewById(R.id.college_title)).getText().toString());
        assertNotNull(text(college, "计算机科学与技术"));
        assertNotNull(text(college, "数据结构 第一讲：线性表"));
        assertNotNull(text(college, "2016级会计学专升本班"));
        // the free audition list belongs to 博学在线学院 only
        assertFalse(shown(college, R.id.audition_layout) && text(college, "学习方法导学（免费试听）") != null);
    }

    @Test
    public void auditionCollegeListsItsFreeCourseToPlay() {
        MainActivity main = openHome();
        tap(main, "博学在线学院");
        CollegeDetailsActivity college = next(main, CollegeDetailsActivity.class);
        tap(college, "学习方法导学（免费试听）");
        // A free audition starts the player with course_type "audition" and the course id, without
        // any permission check.
        Intent play = started(college, OnlineVideoPlayerActivity.class);
        assertEquals("audition", play.getStringExtra("course_type"));
        assertEquals(9101, play.getIntExtra("course_id", 0));
    }

    // ---- certificate or class details and the buy bar

    @Test
    public void paidCertificateShowsBuyBarAndLocksItsContent() {
        MainActivity main = openHome();
        tap(main, "启智师范学院");
        CollegeDetailsActivity college = next(main, CollegeDetailsActivity.class);
        await(college, "课程数量：2个");
        tap(college, "人力资源管理师（三级）");
        CertificateDetailsActivity details = next(college, CertificateDetailsActivity.class);
        await(details, "发证单位：启智师范学院继续教育学院");
        assertTrue(shown(details, R.id.pay_layout));
        assertNotNull(text(details, "¥680.00"));

        ((ViewPager) details.findViewById(R.id.certificate_viewpager)).setCurrentItem(1);
        tap(details, "中国古代文学史(一)");
        // Checked without polling, so the no-permission toast must come from the tap itself.
        assertEquals("你没有权限学习", ShadowToast.getTextOfLatestToast());
        // its class's live session (19:00 to 20:30 in Shanghai) is listed by the hour it starts
        java.time.ZonedDateTime begin = java.time.ZonedDateTime.of(2030, 5, 8, 19, 0, 0, 0,
                java.time.ZoneId.of("Asia/Shanghai")).withZoneSameInstant(java.time.ZoneId.systemDefault());
        java.time.format.DateTimeFormatter hour = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        String learn = Screens.show(details);
        assertTrue(learn, learn.contains(begin.format(hour) + "开始")
                && !learn.contains(begin.plusMinutes(90).format(hour) + "开始"));

        tap(details, "立即购买");
        // The order screen receives the object and class relation ids as strings, 801 and 601.
        Intent order = started(details, ConfirmOrderActivity.class);
        assertEquals("801", order.getStringExtra("object_id"));
        assertEquals("601", order.getStringExtra("class_relation"));
    }

    @Test
    public void freeCertificateHasNoBuyBarAndSendsToTheLearningCenter() {
        MainActivity main = openHome();
        tap(main, "启智师范学院");
        CollegeDetailsActivity college = next(main, CollegeDetailsActivity.class);
        tap(college, "普通话水平测试培训");
        CertificateDetailsActivity details = next(college, CertificateDetailsActivity.class);
        await(details, "普通话水平测试培训");
        ((ViewPager) details.findViewById(R.id.certificate_viewpager)).setCurrentItem(1);
        tap(details, "中国现代文学史");
        assertEquals("请前往学习中心学习", ShadowToast.getTextOfLatestToast());
        // A free certificate shows no buy bar. Its locked courses point to the learning center
        // instead.
        assertFalse(shown(details, R.id.pay_layout));
    }

    @Test
    public void paidClassOfACollegeShowsBuyBar() {
        MainActivity main = openHome();
        tap(main, "明德理工学院");
        CollegeDetailsActivity college = next(main, CollegeDetailsActivity.class);
        tap(college, "数据结构与算法精讲班");
        CertificateDetailsActivity details = next(college, CertificateDetailsActivity.class);
        await(details, "¥399.00");
        assertTrue(shown(details, R.id.pay_layout));
        assertNotNull(text(details, "数据结构与算法精讲班"));
    }

    /**
     * My tab, 切换院校: a college where the student has two majors asks which one; the choice is kept,
     * and back on the main screen every tab shows the chosen college and major.
     */
    @Test
    public void chooseAnotherCollegeAndOneOfItsMajors() {
        MainActivity main = openHome("440105199111030057", "Xd600006");   // 黄俊杰: 启智, and two majors at 明德
        main.findViewById(R.id.my_radiobtn).performClick();
        main.mMyFragment.getView().findViewById(R.id.choose_college).performClick();
        CollegeChooseActivity choose = next(main, CollegeChooseActivity.class);
        assertTrue(Session.waitFor(() -> findText(choose.getWindow().getDecorView(), "明德理工学院") != null));
        LearningJobsTest.tap(choose, "明德理工学院");

        // The major dialog is found by the text of one of its majors and must list both majors.
        Dialog majors = Screens.dialog("会计学");
        assertTrue(Screens.show(majors).contains("计算机科学与技术"));
        LearningJobsTest.tap(majors.getWindow().getDecorView(), "会计学");
        // Choosing a major finishes the choice screen.
        assertTrue(choose.isFinishing());
        // The choice is stored in the user_base_data preferences as the college title, project id
        // and major code, and the application's college type becomes 20180.
        SharedPreferences chosen = choose.getSharedPreferences("user_base_data", 0);
        assertEquals("明德理工学院", chosen.getString("college_title", ""));
        assertEquals("11", chosen.getString("project_id_bj", ""));
        assertEquals("120203", chosen.getString("major_code", ""));
        assertEquals(20180, MyApplication.getInstance().getCollegeType());
        // The choice screen also starts MainActivity. Taking it here keeps that start out of later
        // lookups.
        next(choose, MainActivity.class);
        // Robolectric does not deliver results between separately built activities, so the choice
        // screen's result code and intent are handed to main by hand, matched by the intent that
        // started the choice screen.
        shadowOf(main).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // Waits until the learning tab, the my tab and the home tab all show the chosen major or
        // college.
        assertTrue(Session.waitFor(() -> "会计学".equals(AccountJobsTest.text(main.mMyLearningFragment.getView(), R.id.major_title))
                && "明德理工学院".equals(AccountJobsTest.text(main.mMyFragment.getView(), R.id.current_college))
                && "明德理工学院".equals(AccountJobsTest.text(main.mHomePageFragment.getView(), R.id.certificate_explain))));
    }

    /**
     * Learning tab, a major of a college the student is not of: its 切换院校 opens the college
     * choice, and the major chosen there is the one learnt.
     */
    @Test
    public void learningTabSwitchesCollegeWhenNotAStudentOfIt() {
        MainActivity main = openHome("440105199111030057", "Xd600006");
        main.findViewById(R.id.learning_radiobtn).performClick();
        // A selected major of a college the student does not belong to. Calling switchMajor makes
        // the learning tab react by offering 切换院校.
        MyApplication.getInstance().setSelectedMajor(new SelectedMajor("501", "082002", "交通运输", "专升本", 0, 10006, "致远交通学院", 20210));
        main.switchMajor();
        TextView button = main.mMyLearningFragment.getView().findViewById(R.id.learning_btn);
        assertTrue(Session.waitFor(() -> "切换院校".equals(button.getText().toString())));
        button.performClick();
        CollegeChooseActivity choose = next(main, CollegeChooseActivity.class);
        assertTrue(Session.waitFor(() -> findText(choose.getWindow().getDecorView(), "明德理工学院") != null));
        LearningJobsTest.tap(choose, "明德理工学院");
        LearningJobsTest.tap(Screens.dialog("会计学").getWindow().getDecorView(), "会计学");
        shadowOf(main).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(Session.waitFor(() -> "会计学".equals(AccountJobsTest.text(main.mMyLearningFragment.getView(), R.id.major_title))));
    }

    // ---- the class catalogue and a class's details

    @Test
    public void classCatalogueOpensAClassWithItsTabsAndLearnBar() {
        MainActivity main = openHome();
        tap(main, "学历课程");
        ClassActivity classes = next(main, ClassActivity.class);
        await(classes, "2019级计算机科学与技术专升本班");
        // The class catalogue has two tabs. Its second page is where the paid class is found.
        assertEquals("[学历班级, 精品班级]", tabs(classes.findViewById(R.id.class_tabLayout)).toString());
        tap(classes, "2019级计算机科学与技术专升本班");
        ClassDetailsActivity details = next(classes, ClassDetailsActivity.class);
        await(details, "教材");
        assertNotNull(text(details, "4人在学习"));
        // Tab titles are compared in order. An enrolled class shows the learn bar, not the pay
        // bar.
        assertEquals("[简介, 课程, 直播, 题库, 资料, 教材]", tabs(details.findViewById(R.id.class_details_tabLayout)).toString());
        assertTrue(shown(details, R.id.learn_layout));
        assertFalse(shown(details, R.id.pay_layout));
    }

    @Test
    public void classLevelWithoutClassesSaysNoContent() {
        MainActivity main = openHome();
        tap(main, "学历课程");
        ClassActivity classes = next(main, ClassActivity.class);
        // Picking a level that has no classes shows the empty text instead of a list.
        tap(classes, "高起专");
        await(classes, "暂无内容");
    }

    /** The class catalogue's second tab and its paid class 数据结构与算法精讲班, loaded. */
    private static ClassDetailsActivity openPaidClass(MainActivity main) {
        tap(main, "学历课程");
        ClassActivity classes = next(main, ClassActivity.class);
        ((ViewPager) classes.findViewById(R.id.class_viewpager)).setCurrentItem(1);
        tap(classes, "数据结构与算法精讲班");
        ClassDetailsActivity details = next(classes, ClassDetailsActivity.class);
        // Waits for the class introduction, which comes with the class's details.
        await(details, "数据结构与算法专题精讲，配套直播答疑与章节练习。");
        return details;
    }

    @Test
    public void paidClassDetailsShowTheLearnBarToAnEnrolledStudent() {
        ClassDetailsActivity details = openPaidClass(openHome());
        // an enrolled student (student_type 1) is never asked to buy
        assertTrue(shown(details, R.id.learn_layout));
        assertFalse(shown(details, R.id.pay_layout));
    }

    /** A learner of muke type 2 (林浩然) buys a paid class from its page: the order names the class. */
    @Test
    public void paidClassPageOrdersTheClassForALearnerWhoPays() {
        // This account must pay for the class, so the page offers 立即购买.
        ClassDetailsActivity details = openPaidClass(openHome("440104199007150036", "Xd400004"));
        tap(details, "立即购买");
        ConfirmOrderActivity order = next(details, ConfirmOrderActivity.class);
        // Submitting the order raises the success toast and stores an order row naming class 503.
        order.findViewById(R.id.subject_buy).performClick();
        assertTrue(Session.waitFor(() -> "订单提交成功，支付跳转中~".equals(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> orders = StubServer.get().store().all("orders");
        // Orders from earlier tests stay in the store, so the newest one is read.
        assertEquals("503", Json.str(orders.get(orders.size() - 1), "object_id"));
    }

    // ---- subject, question-bank and video catalogues from the column grid

    @Test
    public void subjectCatalogueOpensASubjectsDetails() {
        MainActivity main = openHome();
        tap(main, "考试科目");
        SubjectActivity subjects = next(main, SubjectActivity.class);
        await(subjects, "概率论与数理统计(二)");
        assertEquals("[公共课, 专业课]", tabs(subjects.findViewById(R.id.subject_tabLayout)).toString());
        tap(subjects, "概率论与数理统计(二)");
        // A subject in the catalogue opens in ClassDetailsActivity, titled 科目详情.
        ClassDetailsActivity details = next(subjects, ClassDetailsActivity.class);
        await(details, "科目详情");
        assertNotNull(text(details, "概率论与数理统计(二)"));
    }

    @Test
    public void questionBankCatalogueOpensASubjectsQuestionBank() {
        MainActivity main = openHome();
        tap(main, "题库练习");
        QuestionBankActivity banks = next(main, QuestionBankActivity.class);
        tap(banks, "概率论与数理统计(二)");
        Intent bank = started(banks, QuestionBankDetailsActivity.class);
        // The subject's question bank receives its subject id, 3001.
        assertEquals(3001, bank.getIntExtra("subject_id", 0));
    }

    @Test
    public void videoCatalogueLocksUnboughtPaidCourseAndPlaysBoughtOne() {
        MainActivity main = openHome();
        // Buys after home has loaded. The video catalogue loads only after the tap, so it sees the
        // purchase.
        Session.buy(2, 3002, "199.00");
        tap(main, "精品课程");
        CourseActivity courses = next(main, CourseActivity.class);
        tap(courses, "计算机网络原理 概述");
        assertTrue(Session.waitFor(() -> "你没有权限学习".equals(ShadowToast.getTextOfLatestToast())));
        // A null next started activity shows that the locked course opened nothing.
        assertEquals(null, shadowOf(courses).getNextStartedActivity());

        tap(courses, "数据结构（一）线性表与栈");
        assertTrue(Session.waitFor(() -> shadowOf(courses).peekNextStartedActivity() != null));
        // The bought course starts the player with course id 9001, the same course whose
        // discussion stores comments under 9001.
        assertEquals(9001, started(courses, OnlineVideoPlayerActivity.class).getIntExtra("course_id", 0));
    }
}
