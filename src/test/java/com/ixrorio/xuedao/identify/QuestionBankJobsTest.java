/*
 * Walks the question bank of one free subject end to end in Robolectric against the stub server.
 * hub builds QuestionBankDetailsActivity as the learning centre would, Screens.next opens each
 * screen a tap started, and openPaper, answer and submit take a paper through to its
 * QuestionReportActivity. Answers are tapped as list rows, the current pager page is found by its
 * shown question number, and the main looper is idled so that delayed moves to the next question
 * run. Assertions read printed screen texts, the latest toast and the stub server's store; each
 * test signs in first and settles afterwards.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixrorio.xuedao.identify.Screens.next;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrorio.xuedao.identify.activity.ChapterPracticeActivity;
import com.ixrorio.xuedao.identify.activity.ChapterPracticeFiltrateActivity;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.activity.QuestionReportActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The question bank of 概率论与数理统计(二) (subject 3001, free) as the learning centre opens it;
 * papers and keys in stubs/server/data/exam_questions.json, exam_papers.json, exam_chapters.json.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankJobsTest {

    /**
     * One stub server serves the class; wrongQuestionsAreListedAndRedone stops and restarts it
     * within its own test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        Session.settle();
    }

    @Before
    public void signIn() {
        Session.signInAsStudent();
    }

    /** The hub as MyLearningCenterActivity (module 183) starts it. */
    static QuestionBankDetailsActivity hub(int subjectId, String title) {
        Intent intent = new Intent().putExtra("subject_title", title).putExtra("subject_id", subjectId)
                .putExtra("class_level", 1).putExtra("is_my_course", true);
        intent.setClassName("com.ixrorio.xuedao.identify", QuestionBankDetailsActivity.class.getName());
        // setup() runs create through resume, so the hub's data requests have started before
        // callers wait on its texts.
        return Robolectric.buildActivity(QuestionBankDetailsActivity.class, intent).setup().get();
    }

    static QuestionBankDetailsActivity hub() {
        return hub(3001, "概率论与数理统计(二)");
    }

    /**
     * The message is built once before waiting, so a failure shows the screen as it was when the
     * wait began; each poll prints the screen again.
     */
    static void waitShown(Activity a, String text) {
        assertTrue(text + " not in " + Screens.show(a), Session.waitFor(() -> Screens.show(a).contains(text)));
    }

    /**
     * As with waitShown, the message holds the toast seen before waiting; only the latest toast is
     * compared.
     */
    static void waitToast(String text) {
        assertTrue(text + " not toasted: " + ShadowToast.getTextOfLatestToast(),
                Session.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * A fresh row from getView(position, null, list) is passed as the tapped view, and position
     * doubles as the row id; the adapter's own ids are never consulted.
     */
    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the row showing this text. */
    static void clickItem(AdapterView<?> list, String text) {
        // Rows are built fresh and the first one containing the text is tapped, with its position
        // as id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            // A plain TextView row is matched on its own text; any other row is matched on the
            // joined texts of all views below it, with no separator, so "模拟" in one view followed
            // by "考试（一）" in the next also matches "模拟考试（一）".
            if (row instanceof TextView ? ((TextView) row).getText().toString().contains(text) : texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first and regardless of visibility, unlike Screens.show, so hidden views can make a
     * row match.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The page of the paper now shown (the one numbered as the current question). */
    static View page(ChapterPracticePaperActivity paper) {
        ViewPager pager = paper.findViewById(R.id.exam_paper_viewpager);
        // The pager keeps neighbouring pages as children in no fixed order, so the child index
        // can't be used; the page is picked by its shown number instead, e.g. current item 1 is
        // the page showing "2".
        String no = String.valueOf(pager.getCurrentItem() + 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView shown = pager.getChildAt(i).findViewById(R.id.cuttent_question_no);
            if (shown != null && no.equals(shown.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    static void idle() {
        // Runs main-looper tasks due within one second of fake time, so delayed posts such as the
        // automatic move after a single choice run before the caller looks at the pager.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps option n (1 = A) of the question shown, then goes on to the next question (a single choice goes on by itself). */
    static void answer(ChapterPracticePaperActivity paper, int... options) {
        ViewPager pager = paper.findViewById(R.id.exam_paper_viewpager);
        // The position before tapping, compared after idling to see whether the pager moved on by
        // itself.
        int at = pager.getCurrentItem();
        ListView list = page(paper).findViewById(R.id.choice_question_list);
        // Each number is used directly as the adapter position of the row tapped; several numbers
        // tap several rows of the same question.
        for (int option : options) {
            clickItem(list, option);
        }
        idle();
        // Next is pressed only when the pager stayed put, so a single choice that already moved on
        // is not moved twice.
        if (pager.getCurrentItem() == at) {
            paper.findViewById(R.id.question_next).performClick();
            idle();
        }
    }

    static ChapterPracticePaperActivity openPaper(Activity from) {
        ChapterPracticePaperActivity paper = next(from, ChapterPracticePaperActivity.class);
        // Waits until the paper's question list is filled, then idles so the pager's pages are
        // laid out before page() looks for one.
        assertTrue(Session.waitFor(() -> paper.mExamPaperList.size() > 0));
        idle();
        return paper;
    }

    /** Submits through the paper's dialog and opens the report it goes to. */
    static QuestionReportActivity submit(ChapterPracticePaperActivity paper) {
        paper.findViewById(R.id.question_submit).performClick();
        // The latest alert dialog is taken to be the submit confirmation, and its positive button
        // confirms.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("提交成功");
        // The report is read from the paper's started intents only once the paper is finishing.
        assertTrue(Session.waitFor(paper::isFinishing));
        return next(paper, QuestionReportActivity.class);
    }

    @Test
    public void hubShowsTheProjectsModulesAndRefusesADisabledOne() {
        QuestionBankDetailsActivity hub = hub();
        String screen = Screens.show(hub);
        // The four module labels must appear in this order.
        assertTrue(screen, screen.contains("[章节练习] [历年真题] [模拟演练] [组卷练习]"));
        hub.findViewById(R.id.chapter_practice_layout).performClick();
        // Read without waiting, so the refusal toast has to be shown within the click itself.
        assertEquals("暂无内容！", ShadowToast.getTextOfLatestToast());
    }

    // Chapter list, filter, paper in exam mode, submit, report with per-module counts
    @Test
    public void practiseAChapterAndSeeTheReport() {
        QuestionBankDetailsActivity hub = hub();
        // Row 0 of question_bank_event is chapter practice; the tests below use row 1 for past
        // papers, 2 for mock exams and 3 for composed papers.
        clickItem((AdapterView<?>) hub.findViewById(R.id.question_bank_event), 0);
        ChapterPracticeActivity chapters = next(hub, ChapterPracticeActivity.class);
        waitShown(chapters, "第一章 随机事件与随机变量");
        assertEquals("10", ((TextView) chapters.findViewById(R.id.question_total_num)).getText().toString());
        clickItem((AdapterView<?>) chapters.findViewById(R.id.chapter_practice_list), 0);
        ChapterPracticeFiltrateActivity filter = next(chapters, ChapterPracticeFiltrateActivity.class);
        waitShown(filter, "单项选择题");
        filter.findViewById(R.id.exam_mode_btn).performClick();

        ChapterPracticePaperActivity paper = openPaper(filter);
        // The filtered paper holds six questions; only two are answered before it is submitted.
        assertEquals(6, paper.mExamPaperList.size());
        answer(paper, 3);       // 90001 C, right
        answer(paper, 2);       // 90002 B, wrong (A)
        QuestionReportActivity report = submit(paper);
        waitShown(report, "单项选择题");
        String shown = Screens.show(report);
        assertTrue(shown, shown.contains("[正确1]") && shown.contains("[错误1]") && shown.contains("[未做1]"));
        assertTrue(shown, shown.contains("[得分：2]") && shown.contains("[错题重做]"));
    }

    /** Answers kept after a failed submit belong to the student who gave them, on a shared phone. */
    @Test
    public void keptAnswersAreEachStudentsOwn() {
        // The first int argument keeps the two students (1 and 2) apart, while subject "3512" and
        // question 90001 stay the same throughout.
        com.ixrorio.xuedao.identify.mvp.model.ExamPaperModel model = new com.ixrorio.xuedao.identify.mvp.model.ExamPaperModel();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertFalse(model.isPracticeInfo(app, 1, "3512", 90001));
        model.savePracticeInfo(app, 1, "3512", 90001, "C", "");
        assertFalse(model.isPracticeInfo(app, 2, "3512", 90001));
        // getPracticeInfo gives null when the student has nothing kept for the question.
        assertEquals(null, model.getPracticeInfo(app, 2, "3512", 90001));
        model.savePracticeInfo(app, 2, "3512", 90001, "A", "");
        model.updatePracticeInfo(app, 2, "3512", 90001, "B", "");
        model.deletePracticeInfo(app, 2, "3512", 90001);
        // Student 1's "C" survives student 2's save, update and delete, and student 2 ends with
        // nothing kept.
        assertEquals("C", model.getPracticeInfo(app, 1, "3512", 90001).getAnswer_content());
        assertFalse(model.isPracticeInfo(app, 2, "3512", 90001));
    }

    /** The mock paper 7001 from the hub: a new one, or once taken, "再做一次" on its last report. */
    static ChapterPracticePaperActivity mockPaper() {
        QuestionBankDetailsActivity hub = hub();
        clickItem((AdapterView<?>) hub.findViewById(R.id.question_bank_event), 2);
        Activity mock = next(hub, com.ixrorio.xuedao.identify.activity.MockExaminationActivity.class);
        waitShown(mock, "概率论与数理统计(二)模拟考试（一）");
        clickItem((AdapterView<?>) mock.findViewById(R.id.mock_examination_list), 0);
        // peek leaves the intent in place, so next() below still consumes it; its class tells
        // whether the paper was taken before (report) or not (paper).
        Intent opened = shadowOf(mock).peekNextStartedActivity();
        if (opened.getComponent().getClassName().equals(QuestionReportActivity.class.getName())) {
            QuestionReportActivity last = next(mock, QuestionReportActivity.class);
            waitShown(last, "试卷满分");
            // quiz_again starts a new paper from the old report, which openPaper then opens from
            // that report.
            last.findViewById(R.id.quiz_again).performClick();
            return openPaper(last);
        }
        return openPaper(mock);
    }

    /** Takes the mock paper, answering the first two questions (keys C, A) with these options. */
    static QuestionReportActivity takeMockExam(int first, int second) {
        ChapterPracticePaperActivity paper = mockPaper();
        // Only the first two questions are answered; the rest are left empty.
        answer(paper, first);
        answer(paper, second);
        return submit(paper);
    }

    // The server scores the paper against the key, the report shows that score
    @Test
    public void mockExamIsScoredAgainstTheKey() {
        // Option 3 is C and option 1 is A, both matching the keys, so the report shows 正确2 and a
        // score of 4 out of a full 24.
        QuestionReportActivity report = takeMockExam(3, 1);
        waitShown(report, "试卷满分：24分");
        assertEquals("4", ((TextView) report.findViewById(R.id.total_score)).getText().toString());
        String shown = Screens.show(report);
        assertTrue(shown, shown.contains("[正确2]") && shown.contains("[再做一次]"));
    }

    @Test
    public void pastPapersFilterByYearAndOpenATimedPaper() {
        QuestionBankDetailsActivity hub = hub();
        clickItem((AdapterView<?>) hub.findViewById(R.id.question_bank_event), 1);
        Activity old = next(hub, com.ixrorio.xuedao.identify.activity.OldExamActivity.class);
        waitShown(old, "共1套相关真题");
        assertTrue(Screens.show(old).contains("2019年10月概率论与数理统计(二)真题"));
        clickItem((AdapterView<?>) old.findViewById(R.id.old_exam_list), 0);
        ChapterPracticePaperActivity paper = openPaper(old);
        // The past paper holds seven questions and is timed, its timer text starting with "01:29:"
        // once opened.
        assertEquals(7, paper.mExamPaperList.size());
        assertTrue(((TextView) paper.findViewById(R.id.exam_paper_timer)).getText().toString().startsWith("01:29:"));
    }

    // Compose a paper, take it, the list then opens its report; an unbought subject is refused
    @Test
    public void composeAPaperAndTakeIt() {
        QuestionBankDetailsActivity hub = hub();
        clickItem((AdapterView<?>) hub.findViewById(R.id.question_bank_event), 3);
        Activity organize = next(hub, com.ixrorio.xuedao.identify.activity.OrganizeExamActivity.class);
        // A non-null adapter means the list has loaded; the compose button is pressed only after
        // that.
        assertTrue(Session.waitFor(() -> ((AdapterView<?>) organize.findViewById(R.id.organize_exam_list)).getAdapter() != null));
        organize.findViewById(R.id.organize_exam_btn).performClick();
        waitToast("组卷成功");
        assertTrue(Screens.show(organize).contains("《概率论与数理统计(二)》组卷练习("));
        clickItem((AdapterView<?>) organize.findViewById(R.id.organize_exam_list), 0);
        ChapterPracticePaperActivity paper = openPaper(organize);
        // The composed paper holds ten questions; one is answered, giving 2 out of a full 30.
        assertEquals(10, paper.mExamPaperList.size());
        answer(paper, 3);
        QuestionReportActivity report = submit(paper);
        waitShown(report, "试卷满分：30分");
        assertEquals("2", ((TextView) report.findViewById(R.id.total_score)).getText().toString());
    }

    @Test
    public void composingIsRefusedWithoutPurchase() {
        // Subject 3003 is opened without a purchase.
        QuestionBankDetailsActivity hub = hub(3003, "计算机网络原理");
        clickItem((AdapterView<?>) hub.findViewById(R.id.question_bank_event), 3);
        Activity organize = next(hub, com.ixrorio.xuedao.identify.activity.OrganizeExamActivity.class);
        assertTrue(Session.waitFor(() -> ((AdapterView<?>) organize.findViewById(R.id.organize_exam_list)).getAdapter() != null));
        organize.findViewById(R.id.organize_exam_btn).performClick();
        // The refusal toast is read at once, and the store check shows that no combination reached
        // the server.
        assertEquals("你没有权限，请购买后再学习~", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.get().store().where("exam_combinations", "subject_id", 3003).isEmpty());
    }

    // A wrongly answered paper question is listed (on retry, the first load having failed), redone and shown as the latest record
    @Test
    public void wrongQuestionsAreListedAndRedone() throws Exception {
        // 3 matches key C and 2 misses key A, so question 90002 is recorded as wrong.
        takeMockExam(3, 2);
        QuestionBankDetailsActivity hub = hub();
        waitShown(hub, "[概率论与数理统计(二)模拟考试（一）]");
        assertFalse(Screens.show(hub).contains("[暂无错题]"));
        // With the server down, the wrong list's first load fails; the finally block restarts the
        // server even if an assertion fails, so later tests still have one.
        StubServer.stop();
        Activity wrong;
        try {
            hub.findViewById(R.id.wrong_que_bank).performClick();
            wrong = next(hub, com.ixrorio.xuedao.identify.activity.WrongQueBankActivity.class);
            waitShown(wrong, "加载失败，点击重试");
        } finally {
            StubServer.start();
        }
        takeMockExam(3, 2);     // the platform is back with its first records
        // Tapping the empty view retries the load, now against the running server.
        wrong.findViewById(R.id.content_empty).performClick();
        waitShown(wrong, "概率论与数理统计(二)模拟考试（一）");
        clickItem((AdapterView<?>) wrong.findViewById(R.id.wrong_que_list), "模拟考试（一）");
        ChapterPracticePaperActivity paper = openPaper(wrong);
        // The redo paper opens on the wrongly answered question 90002.
        assertEquals(90002, paper.mExamPaperList.get(0).getQuestion_id());
        answer(paper, 0);
        submit(paper);
        waitShown(hub(), "[[错题]概率论与数理统计(二)模拟考试（一）]");     // the hub's latest record is the redo
    }

    @Test
    public void collectedQuestionsAreListedAndOpened() {
        ChapterPracticePaperActivity paper = mockPaper();
        // Collects the question shown first in the mock paper, 90001, which the collected list
        // later opens.
        paper.findViewById(R.id.question_collect).performClick();
        waitToast("收藏成功");
        assertEquals("已收藏", ((TextView) paper.findViewById(R.id.question_collect)).getText().toString());

        QuestionBankDetailsActivity again = hub();
        again.findViewById(R.id.collect_question).performClick();
        Activity collected = next(again, com.ixrorio.xuedao.identify.activity.CollectQuestionActivity.class);
        waitShown(collected, "收藏的试题");
        clickItem((AdapterView<?>) collected.findViewById(R.id.collect_question_list), 0);
        ChapterPracticePaperActivity redo = openPaper(collected);
        assertEquals(90001, redo.mExamPaperList.get(0).getQuestion_id());
    }

    // Records open the report, its analysis takes a note, the note is listed under my notes
    @Test
    public void recordsOpenTheReportAndANoteIsKept() {
        // Both answers are right, so the record shows 4 points.
        takeMockExam(3, 1);
        QuestionBankDetailsActivity hub = hub();
        waitShown(hub, "[[模拟考试]概率论与数理统计(二)模拟考试（一）]");
        assertFalse(Screens.show(hub).contains("[还未开始练习]"));
        hub.findViewById(R.id.practice_records).performClick();
        Activity records = next(hub, com.ixrorio.xuedao.identify.activity.PracticeRecordsActivity.class);
        waitShown(records, "[模拟考试]");
        assertTrue(Screens.show(records).contains("4分"));
        clickItem((AdapterView<?>) records.findViewById(R.id.practice_records_list), 0);
        QuestionReportActivity report = next(records, QuestionReportActivity.class);
        waitShown(report, "试卷满分：24分");
        assertEquals("4", ((TextView) report.findViewById(R.id.total_score)).getText().toString());

        // Full analysis opens the same paper activity; idling lets its pages lay out before page()
        // searches them.
        report.findViewById(R.id.all_analysis).performClick();
        ChapterPracticePaperActivity analysis = next(report, ChapterPracticePaperActivity.class);
        idle();
        page(analysis).findViewById(R.id.question_notes).performClick();
        Activity notes = next(analysis, com.ixrorio.xuedao.identify.activity.QuestionNotesActivity.class);
        notes.findViewById(R.id.add_question_notes).performClick();
        ((android.widget.EditText) notes.findViewById(R.id.short_answer_edit)).setText("互不相容时概率相加");
        notes.findViewById(R.id.short_answer_keep_btn).performClick();
        waitToast("提交成功");
        // a note that names an error is listed with the others when the notes are opened again
        notes.findViewById(R.id.add_question_notes).performClick();
        ((android.widget.EditText) notes.findViewById(R.id.short_answer_edit)).setText("standard error 即标准误差");
        // The second save is checked only for any new toast, not its text; whether it was kept is
        // decided by the reopened notes list below.
        int toasts = ShadowToast.shownToastCount();
        notes.findViewById(R.id.short_answer_keep_btn).performClick();
        assertTrue(Session.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        // Reopening notes from the analysis page must list both saved notes.
        page(analysis).findViewById(R.id.question_notes).performClick();
        Activity reopened = next(analysis, com.ixrorio.xuedao.identify.activity.QuestionNotesActivity.class);
        waitShown(reopened, "standard error 即标准误差");
        waitShown(reopened, "互不相容时概率相加");

        QuestionBankDetailsActivity again = hub();
        again.findViewById(R.id.my_notes).performClick();
        Activity mine = next(again, com.ixrorio.xuedao.identify.activity.MyNotesActivity.class);
        waitShown(mine, "互不相容时概率相加");
    }

    @Test
    public void anErrorReportNeedsAKindAndANote() {
        ChapterPracticePaperActivity paper = mockPaper();
        paper.findViewById(R.id.correct_error).performClick();
        Activity correct = next(paper, com.ixrorio.xuedao.identify.activity.CorrectErrorActivity.class);

        // An empty submit is refused for lacking a kind first; the note is checked only after a
        // kind is chosen.
        correct.findViewById(R.id.correct_error_submit_btn).performClick();
        assertEquals("请至少选择一个错误类型", ShadowToast.getTextOfLatestToast());
        // Position 1 in the kind grid is the one stored as type "答案不正确" below.
        clickItem((AdapterView<?>) correct.findViewById(R.id.correct_error_gv), 1);
        correct.findViewById(R.id.correct_error_submit_btn).performClick();
        assertEquals("请填写备注说明", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) correct.findViewById(R.id.correct_error_edit)).setText("选项C应为0.6");
        correct.findViewById(R.id.correct_error_submit_btn).performClick();
        // The confirmation is found by its text rather than as the latest dialog.
        android.app.Dialog confirm = Screens.dialog("确认提交题目纠错？");
        confirm.findViewById(R.id.alert_dialog_ensure).performClick();
        waitToast("提交成功");
        assertEquals("答案不正确", Json.str(StubServer.get().store().first("question_errors", "content", "选项C应为0.6"), "type"));
    }
}
