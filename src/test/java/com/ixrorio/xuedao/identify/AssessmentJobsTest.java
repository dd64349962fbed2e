/*
 * Covers the student's online assessments backed by the stub server's assessment data.
 * details(position) walks from the assessment list to one ongoing assessment's details screen, and
 * each test starts from there. The full path answers a paper, lets 61 seconds of looper time pass
 * so a face-status request reaches the server, submits, then reads the score back on a fresh
 * details screen and in the report. The second test shows that one assessment refuses to start on
 * the phone. Waiting, list clicks and answering come from QuestionBankJobsTest's helpers.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.OnlineExamActivity;
import com.ixrorio.xuedao.identify.activity.OnlineExamDetailsActivity;
import com.ixrorio.xuedao.identify.activity.QuestionReportActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Online assessments of the student's major (stubs/server/data/exam_assessments.json). */
@RunWith(RobolectricTestRunner.class)
public class AssessmentJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        Session.settle();
    }

    /**
     * Runs before each test, so details() can assume a signed-in student.
     */
    @Before
    public void signIn() {
        Session.signInAsStudent();
    }

    /** The assessment list as the learning tab's module 203 opens it, then the details of the nth ongoing one. */
    static OnlineExamDetailsActivity details(int position) {
        // The list is opened with only "student_type" set to 1, so it must load everything else
        // from the server.
        Intent intent = new Intent().putExtra("student_type", 1);
        OnlineExamActivity list = Robolectric.buildActivity(OnlineExamActivity.class, intent).setup().get();
        // Waiting for one course name proves the list has loaded, which makes the second course
        // name safe to check at once.
        QuestionBankJobsTest.waitShown(list, "数据结构");
        assertTrue(Screens.show(list).contains("计算机网络原理"));
        // Positions index the ongoing list: 0 is the assessment taken in full, 1 is the one that
        // must not start on the phone.
        QuestionBankJobsTest.clickItem((AdapterView<?>) list.findViewById(R.id.underway_exam_list), position);
        OnlineExamDetailsActivity details = Screens.next(list, OnlineExamDetailsActivity.class);
        QuestionBankJobsTest.waitShown(details, "开始测评");
        return details;
    }

    @Test
    public void takeAnAssessmentAndGetTheScore() {
        OnlineExamDetailsActivity details = details(0);
        details.findViewById(R.id.exam_start_btn).performClick();
        // Starting is asynchronous, so the test waits until an activity is queued before openPaper
        // takes it.
        assertTrue(Session.waitFor(() -> org.robolectric.Shadows.shadowOf(details).peekNextStartedActivity() != null));
        ChapterPracticePaperActivity paper = QuestionBankJobsTest.openPaper(details);
        assertEquals(6, paper.mExamPaperList.size());
        // Opening the paper alone must produce a face check with identify_type "10" on the server,
        // before anything is answered.
        assertTrue(Session.waitFor(() -> StubServer.get().store().first("face_checks", "identify_type", "10") != null));
        // The second argument is the option to pick; the trailing note gives the question id and
        // the letter it stands for.
        QuestionBankJobsTest.answer(paper, 3);      // 90001 C
        QuestionBankJobsTest.answer(paper, 1);      // 90002 A
        // 61 seconds of main-looper time let a timed request fire; the router log must then show
        // an "auto_check_status" call.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(Session.waitFor(() -> StubServer.get().router().log().stream().anyMatch(l -> l.contains("auto_check_status"))));

        // Submitting asks for confirmation, and only the alert's positive button sends the paper.
        paper.findViewById(R.id.question_submit).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        QuestionBankJobsTest.waitToast("提交成功");
        // The paper screen closes itself after the success toast.
        assertTrue(Session.waitFor(paper::isFinishing));

        // A newly built details screen, so the score shown comes from a fresh server load rather
        // than kept screen state.
        OnlineExamDetailsActivity again = details(0);
        // The two answers submitted are expected to score 4 out of 18, shown both as this
        // attempt's score and as the best score.
        QuestionBankJobsTest.waitShown(again, "成绩：4分");
        assertTrue(Screens.show(again).contains("最高分：4分"));
        // The first attempt record opens its report, whose total must match the score on the
        // details screen.
        QuestionBankJobsTest.clickItem((AdapterView<?>) again.findViewById(R.id.exam_recode_list), 0);
        QuestionReportActivity report = Screens.next(again, QuestionReportActivity.class);
        QuestionBankJobsTest.waitShown(report, "试卷满分：18分");
        assertEquals("4", ((TextView) report.findViewById(R.id.total_score)).getText().toString());
    }

    @Test
    public void aMachineRoomAssessmentIsNotStartedOnThePhone() {
        OnlineExamDetailsActivity details = details(1);
        details.findViewById(R.id.exam_start_btn).performClick();
        assertEquals("请在机房进行测评", ShadowToast.getTextOfLatestToast());
        // No paper rows for subject 3002 shows the refusal happened before any paper was
        // requested.
        assertTrue(StubServer.get().store().where("exam7_papers", "subject_id", 3002).isEmpty());
    }
}
