/*
 * Drives the exam registration, results and certificate screens end to end under Robolectric
 * against the stub server's seeded records. Each test signs in, opens the main screen's learning
 * tab, taps a module and then follows each started activity by rebuilding it from the intent it
 * was launched with. The shared helpers keep running the main looper until the rendered view text
 * holds what is expected, so the assertions wait for asynchronous loads instead of sleeping. The
 * server is started once for the class. Tests that stop it restart it in a finally block, and the
 * registration test removes the rows it added, so every test sees the same data.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ixrorio.xuedao.identify.activity.CertificateApplyActivity;
import com.ixrorio.xuedao.identify.activity.CertificateInfoActivity;
import com.ixrorio.xuedao.identify.activity.CertificateOperateActivity;
import com.ixrorio.xuedao.identify.activity.ExamPlanPeriodsActivity;
import com.ixrorio.xuedao.identify.activity.ExamResultHistoryActivity;
import com.ixrorio.xuedao.identify.activity.ExamResultQueryActivity;
import com.ixrorio.xuedao.identify.activity.MyExamCenterActivity;
import com.ixrorio.xuedao.identify.activity.MyExamRegisterActivity;
import com.ixrorio.xuedao.identify.activity.RegisterExaminationActivity;
import com.ixrorio.xuedao.identify.activity.TicketPrintActivity;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Exam registration, results and certificates, from the learning tab's module row
 * after signing in, against the records in stubs/server/data (exam_plans, exam_registrations,
 * course_scores, score_history, certificates).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRegJobsTest {

    /** Graduate of 计算机科学与技术: every course passed, certificate issued. */
    static final String GRADUATE = "440104199107210035";
    static final String GRADUATE_PASSWORD = "Xd135790";

    /**
     * The one server serves every test in the class, so no test may leave it stopped.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, failed ones included, so whatever Session.settle
        // resets doesn't leak into the next test.
        Session.settle();
    }

    // ---- steps shared with NoticeJobsTest

    /** Signs in and opens the main screen on its learning tab with the module row loaded. */
    static MainActivity openLearningTab(String account, String password) {
        Session.signIn(account, password);
        // MainActivity is built only after the login flag is set, so it is created once the
        // sign-in has taken effect.
        assertTrue(Session.waitFor(() -> MyApplication.getInstance().getIsUserLogin()));
        // agreed to the terms at first launch, as the splash records it
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        // setup() takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.learning_event);
        // tapModule walks the adapter's items, so the row must hold at least one before a module
        // can be tapped.
        assertTrue(waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 0));
        // the learning data (the student's majors, which the modules hand on) has come in once its
        // live list is shown or hidden
        RecyclerView lives = main.findViewById(R.id.live_course_list);
        View liveLayout = main.findViewById(R.id.live_layout);
        assertTrue(waitFor(() -> lives.getAdapter() != null || liveLayout.getVisibility() == View.GONE));
        return main;
    }

    /** Runs the main looper (frames and layout included) until the condition holds. */
    static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // Each poll first advances the main looper by 50 ms, which runs work posted to the UI
        // thread such as loaded results, and then tests the condition. The return value is
        // whatever Session.waitFor reports, true only if the condition held before it gave up.
        return Session.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Waits until the screen shows every one of the texts; returns what it shows. */
    static String shows(Activity activity, String... texts) {
        // The result of this wait is ignored on purpose. If it times out, the assertions below
        // name the first missing text alongside what Screens.show returns.
        waitFor(() -> {
            String shown = text(activity.getWindow().getDecorView());
            for (String t : texts) {
                if (!shown.contains(t)) {
                    return false;
                }
            }
            return true;
        });
        String shown = Screens.show(activity);
        for (String t : texts) {
            assertTrue("no \"" + t + "\" in " + shown, shown.contains(t));
        }
        return shown;
    }

    /**
     * Builds the bracketed text of every visible TextView, depth first, so a layout holding
     * TextViews "A" and "B" gives "[A][B]". Buttons count too, since they are TextViews. A view
     * that isn't VISIBLE yields "" for itself and its whole subtree, which lets callers tell a
     * hidden view ("") from an empty one ("[]").
     */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Taps the learning tab's module with this title. */
    static void tapModule(MainActivity main, String title) {
        RecyclerView modules = main.findViewById(R.id.learning_event);
        for (int i = 0; i < modules.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling lays the item out. findViewHolderForAdapterPosition
            // returns null for a position that isn't laid out, and such a position is skipped.
            modules.scrollToPosition(i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = modules.findViewHolderForAdapterPosition(i);
            // The title must match event_title exactly, not just contain it.
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.event_title)).getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        fail("no module " + title);
    }

    /** Taps the row of a list or grid that shows this text. */
    static void tapItem(AdapterView<?> list, String title) {
        // Only rows currently attached are searched, so a row scrolled out of view is not found.
        // Matching is by contains, so the first row whose text includes the title wins. For
        // example, "数据结构" matches a row showing "数据结构（02331）".
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row).contains(title)) {
                // Turns the child index into an adapter position. With the first visible position
                // at 3 and the row at child 2, the click goes to position 5.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("no row " + title + " in " + text(list));
    }

    /** The screen the last tap started, opened as the system would. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Robolectric records started activities without launching them. getNextStartedActivity
        // removes and returns the oldest one, so each call consumes one start in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands the new screen the extras its caller put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps an item of the popup list last shown. */
    static void tapPopupItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Both the major popup and the period popup are found under the list id
        // old_exam_year_list.
        tapItem((ListView) popup.getContentView().findViewById(R.id.old_exam_year_list), title);
    }

    // ---- jobs

    @Test
    public void examPlanShowsTheLatestPeriodThenAnotherPeriodAndMajor() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        tapModule(main, "报考中心");
        MyExamCenterActivity center = opened(main, MyExamCenterActivity.class);
        shows(center, "考试计划", "我的报考", "准考证打印");
        tapItem(center.findViewById(R.id.exam_plan_event), "考试计划");
        ExamPlanPeriodsActivity plan = opened(center, ExamPlanPeriodsActivity.class);

        // The plan screen opens on the latest period and on the major listed first.
        shows(plan, "计算机科学与技术", "2030-04考期", "共3个考试计划", "数据结构（02331）",
                "计算机网络原理（04741）", "考试时间：2030年04月14日 09:00-11:30");
        // Tapping the title opens the major popup. Switching back restores the first major's count
        // of three.
        plan.findViewById(R.id.exam_plan_title).performClick();
        tapPopupItem("汉语言文学");
        shows(plan, "汉语言文学", "共1个考试计划", "美学（00037）", "考试时间：2030年04月13日 09:00-11:30");
        plan.findViewById(R.id.exam_plan_title).performClick();
        tapPopupItem("计算机科学与技术");
        shows(plan, "共3个考试计划");

        // filtrate opens the period popup instead.
        plan.findViewById(R.id.filtrate).performClick();
        tapPopupItem("2024-04考期");
        String shown = shows(plan, "2024-04考期", "共2个考试计划", "概率论与数理统计(二)（02197）",
                "考试时间：2024年04月13日 09:00-11:30");
        // Shows that the 2024-04 list replaced the 2030-04 rows rather than being added below
        // them.
        assertFalse(shown.contains("计算机网络原理"));
    }

    @Test
    public void myRegistrationListsTheLatestPeriodAndNoneInTheOtherMajor() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        tapModule(main, "报考中心");
        MyExamCenterActivity center = opened(main, MyExamCenterActivity.class);
        tapItem(center.findViewById(R.id.exam_plan_event), "我的报考");
        MyExamRegisterActivity register = opened(center, MyExamRegisterActivity.class);

        // These times are formatted differently from the plan screen's (dashes, two spaces), and
        // the check is on the exact string.
        shows(register, "2030-04考期", "共2个报考信息", "数据结构", "计算机网络原理",
                "考试时间：2030-04-13  14:30-17:00", "考试地点：广州市天河区华景中学");
        // Period first, then major: the major switch below keeps the chosen period, and that
        // period has no registrations in the other major.
        register.findViewById(R.id.filtrate).performClick();
        tapPopupItem("2024-04考期");
        String shown = shows(register, "共1个报考信息", "考试时间：2024-04-14  14:30-17:00");
        assertFalse(shown.contains("计算机网络原理"));

        register.findViewById(R.id.exam_register_title).performClick();
        tapPopupItem("汉语言文学");
        // An empty period shows this message instead of a zero count.
        shows(register, "本期没有报考信息");
    }

    @Test
    public void admissionTicketIsPrintedOnTheComputer() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        tapModule(main, "报考中心");
        MyExamCenterActivity center = opened(main, MyExamCenterActivity.class);
        tapItem(center.findViewById(R.id.exam_plan_event), "准考证打印");
        TicketPrintActivity ticket = opened(center, TicketPrintActivity.class);

        // The ticket screen shows only this notice for a student with registrations.
        shows(ticket, "请登录电脑端进行操作");
    }

    @Test
    public void withoutRegistrationsThereIsNoTicketToPrint() {
        MainActivity main = openLearningTab(GRADUATE, GRADUATE_PASSWORD);
        tapModule(main, "报考中心");
        MyExamCenterActivity center = opened(main, MyExamCenterActivity.class);
        tapItem(center.findViewById(R.id.exam_plan_event), "我的报考");
        shows(opened(center, MyExamRegisterActivity.class), "本期没有报考信息");
        // center is still usable after opened(), because Robolectric neither finishes nor covers
        // it when another screen is built.
        tapItem(center.findViewById(R.id.exam_plan_event), "准考证打印");
        shows(opened(center, TicketPrintActivity.class), "暂无准考证打印");
    }

    /** The history of a course, retried after the platform could not be reached. */
    @Test
    public void resultsThenTheHistoryOfACourse() throws Exception {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        tapModule(main, "成绩查询");
        ExamResultQueryActivity results = opened(main, ExamResultQueryActivity.class);
        shows(results, "计算机科学与技术", "概率论与数理统计(二)（02197）", "78分", "数据结构（02331）", "52分",
                "考试时间：2023年10月");

        // Stopping the server before the tap makes the history load fail. The finally block
        // restarts it even if an assertion throws, and history is only used after the try has
        // completed normally.
        StubServer.stop();
        ExamResultHistoryActivity history;
        try {
            tapItem(results.findViewById(R.id.exam_result_list), "数据结构");
            history = opened(results, ExamResultHistoryActivity.class);
            shows(history, "加载失败，点击重试");
        } finally {
            StubServer.start();
        }
        // Tapping the empty view retries the load, now with the server back.
        history.findViewById(R.id.content_empty).performClick();
        String shown = shows(history, "考试时间：2023年4月", "45分", "考试时间：2023年10月", "52分");
        // The earlier attempt is listed first: "45分" for 2023年4月 comes before "52分" for 2023年10月.
        assertTrue(shown.indexOf("45分") < shown.indexOf("52分"));
        // 78分 belongs to a different course, so only the tapped course's history is shown.
        assertFalse(shown.contains("78分"));
        assertFalse(shown.contains("加载失败"));

        results.findViewById(R.id.exam_result_title).performClick();
        tapPopupItem("汉语言文学");
        shows(results, "中国现代文学史（00537）", "71分");
        tapItem(results.findViewById(R.id.exam_result_list), "中国现代文学史");
        shows(opened(results, ExamResultHistoryActivity.class), "考试时间：2022年4月", "55分", "考试时间：2022年10月", "71分");
    }

    /** 成绩查询 on the My tab, signed in: the results of the student's own major. */
    @Test
    public void myTabResultsShowTheStudentsOwnResults() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        // The My tab's entry is reached by id without switching tabs, because its views already
        // exist in MainActivity.
        main.findViewById(R.id.my_exam_result).performClick();
        shows(opened(main, ExamResultQueryActivity.class), "成绩查询", "概率论与数理统计(二)（02197）", "78分");
    }

    /**
     * 考试报名 on the My tab, retried after the platform could not be reached: after the pledge, a
     * cancelled application and two applied for, each sending only its own plan; read again, the
     * list shows them applied.
     */
    @Test
    public void examApplicationFromTheMyTabIsListedAsApplied() throws Exception {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_exam_apply).getVisibility());
        StubServer.stop();
        RegisterExaminationActivity apply;
        try {
            main.findViewById(R.id.my_exam_apply).performClick();
            apply = opened(main, RegisterExaminationActivity.class);
            // The pledge dialog is still accepted below, after the failed load, so it does not
            // depend on the list having loaded.
            shows(apply, "加载失败，点击重试");
        } finally {
            StubServer.start();
        }
        ((MaterialDialog) Screens.dialog("报考承诺书")).getActionButton(DialogAction.POSITIVE).performClick();
        apply.findViewById(R.id.content_empty).performClick();
        // An empty string means the state view is not visible, that is, nothing has been applied
        // for yet.
        assertEquals("", text(CourseJobsTest.rowView(apply, R.id.register_examination_list, "操作系统").findViewById(R.id.register_state)));
        CourseJobsTest.tapInRow(apply, R.id.register_examination_list, "离散数学", R.id.register_btn);
        // Cancelling the confirmation should send nothing for 离散数学.
        Screens.dialog("确认报考该科目？").findViewById(R.id.alert_dialog_cancle).performClick();
        CourseJobsTest.tapInRow(apply, R.id.register_examination_list, "操作系统", R.id.register_btn);
        Screens.dialog("确认报考该科目？").findViewById(R.id.alert_dialog_ensure).performClick();
        try {
            assertTrue(waitFor(() -> "报考成功".equals(ShadowToast.getTextOfLatestToast())));
            // Checks that no registration with curCode 02324 is stored at this point, after one
            // cancelled and one confirmed application.
            assertNull(StubServer.get().store().first("exam_registrations", g -> Json.same(g, "curCode", "02324")));
            // Clearing the toast keeps the next wait from being satisfied by the first "报考成功".
            ShadowToast.reset();
            CourseJobsTest.tapInRow(apply, R.id.register_examination_list, "离散数学", R.id.register_btn);
            Screens.dialog("确认报考该科目？").findViewById(R.id.alert_dialog_ensure).performClick();
            assertTrue(waitFor(() -> "报考成功".equals(ShadowToast.getTextOfLatestToast())));
            // Opening the screen again reads the list anew from the server instead of reusing the
            // rows updated locally.
            main.findViewById(R.id.my_exam_apply).performClick();
            View again = CourseJobsTest.rowView(opened(main, RegisterExaminationActivity.class), R.id.register_examination_list, "操作系统");
            // The state is matched exactly, line break included.
            assertEquals("[已报考\n未缴费]", text(again.findViewById(R.id.register_state)));
        } finally {
            // Removing both added rows even on failure keeps the seeded registrations unchanged
            // for the other tests.
            StubServer.get().store().remove("exam_registrations", g -> Json.same(g, "curCode", "02326") || Json.same(g, "curCode", "02324"));
        }
    }

    /** Results when no student record is held: StudentInfoHelper loads it and the majors first. */
    @Test
    public void resultsLoadTheStudentFirstWhenNoneIsHeld() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        // Clearing both the in-memory record and the stored row under key 1 leaves the results
        // screen with no student record, so it must load one before listing.
        MyApplication.getInstance().setStudentDetailsInfo(null);
        DbFactory.getInstance().getStudentDetailsHelper().deleteByKey(1L);
        tapModule(main, "成绩查询");
        shows(opened(main, ExamResultQueryActivity.class), "计算机科学与技术", "概率论与数理统计(二)（02197）", "78分");
    }

    @Test
    public void certificateIsShownDownloadedAndShared() {
        // With storage already granted, the download proceeds without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openLearningTab(GRADUATE, GRADUATE_PASSWORD);
        tapModule(main, "证书办理");
        CertificateOperateActivity operate = opened(main, CertificateOperateActivity.class);
        tapItem(operate.findViewById(R.id.certificate_operate_event), "证书查询");
        CertificateInfoActivity info = opened(operate, CertificateInfoActivity.class);
        // The image arrives asynchronously, so download is only tapped once it is shown.
        assertTrue(waitFor(() -> ((ImageView) info.findViewById(R.id.certificate_image)).getDrawable() != null));

        info.findViewById(R.id.certificate_download).performClick();
        assertTrue(waitFor(() -> "证书下载成功".equals(ShadowToast.getTextOfLatestToast())));
        // The saved name depends on the certificate record, so the file only exists if the
        // download wrote it under DownloadMember.savePath.
        File saved = new File(DownloadMember.savePath, "证书文件cert_5021.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.certificate_share).getVisibility());

        info.findViewById(R.id.certificate_share).performClick();
        // opened() isn't used here, because sharing starts a chooser whose component isn't one of
        // the app's screens. The actual send intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share carries a file URI of the downloaded copy, not the image's remote address.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void certificateApplicationIsSubmittedOnceEveryCourseIsPassed() {
        MainActivity main = openLearningTab(GRADUATE, GRADUATE_PASSWORD);
        tapModule(main, "证书办理");
        CertificateOperateActivity operate = opened(main, CertificateOperateActivity.class);
        tapItem(operate.findViewById(R.id.certificate_operate_event), "证书申请");
        CertificateApplyActivity apply = opened(operate, CertificateApplyActivity.class);
        // The passed courses are listed with their scores alongside the eligibility message.
        shows(apply, "课程已全部通过，可申请证书", "概率论与数理统计(二)", "83", "数据结构", "71");

        apply.findViewById(R.id.certificate_apply_btn).performClick();
        shows(apply, "证书申请已提交，请等待审核");
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // After submitting, the button is hidden, so the application can't be sent twice from this
        // screen.
        assertEquals(View.GONE, apply.findViewById(R.id.certificate_apply_btn).getVisibility());
    }

    @Test
    public void aFailedCourseBarsTheApplicationAndNoCertificateIsShown() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        tapModule(main, "证书办理");
        CertificateOperateActivity operate = opened(main, CertificateOperateActivity.class);
        tapItem(operate.findViewById(R.id.certificate_operate_event), "证书申请");
        CertificateApplyActivity apply = opened(operate, CertificateApplyActivity.class);
        shows(apply, "尚有课程未通过，暂不能申请证书", "数据结构", "52");
        // With a failed course, the submit button is never shown.
        assertEquals(View.GONE, apply.findViewById(R.id.certificate_apply_btn).getVisibility());

        // operate is still usable, so the second entry is tapped without reopening the module.
        tapItem(operate.findViewById(R.id.certificate_operate_event), "证书查询");
        CertificateInfoActivity info = opened(operate, CertificateInfoActivity.class);
        shows(info, "暂无证书");
    }
}
