/*
 * Drives the app's course screens under Robolectric against a stub server. A signed-in student who
 * has bought one subject goes through the class catalogue, a class's details and tabs, the online
 * player and its discussion, downloads run through DownloadService, the finished-download lists,
 * the textbook reader and shared study materials. Each test builds its own screens through the
 * step helpers. After every tap the helpers idle the main looper so posted work runs, and they
 * poll with Session.waitFor until the server's replies land. The stub server's store is read back
 * to check what the screens sent.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixrorio.xuedao.identify.Screens.findText;
import static com.ixrorio.xuedao.identify.Screens.next;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixrorio.xuedao.identify.activity.ClassActivity;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.activity.CourseDownloadFinishedDetailListActivity;
import com.ixrorio.xuedao.identify.activity.DownloadCourseActivity;
import com.ixrorio.xuedao.identify.activity.LocalVideoPlayerActivity;
import com.ixrorio.xuedao.identify.activity.DocViewActivity;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.activity.X5FileDisplayActivity;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.db.TextbookDao;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.service.DownloadService;
import com.ixrorio.xuedao.identify.utils.MD5;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Course video and materials, after signing in: the class catalogue, a class's
 * details and its course, question-bank, materials and textbook tabs; the player with its
 * catalogue and discussion; offline download through DownloadService. The student (10001)
 * buys 数据结构 first (Session.buy), not 计算机网络原理.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Title of the class row that openClass taps in the catalogue. The row is found by the text it
     * shows, so this must match the class title the stub server returns exactly.
     */
    private static final String CLASS = "2019级计算机科学与技术专升本班";

    @BeforeClass
    public static void startServer() throws Exception {
        // One stub server serves every test in the class. Rows a test adds, such as logs and
        // comments, stay in its store for later tests, which is why the checks below read the last
        // matching row.
        StubServer.start();
    }

    /** Destroys the screens a test opened through AccountJobsTest's steps, so that none works on into the next. */
    @After
    public void closeScreens() throws Exception {
        AccountJobsTest.closeAll();
    }

    // ---- steps

    /** Signs in, opens the class catalogue as the home tab's 学历课程 column does, and the class's details. */
    private static ClassDetailsActivity openClass() {
        // Signing in and buying come before any screen is built, so the class's course and
        // question-bank tabs already see the purchase. Subject 3002 is the id the question-bank
        // test later expects for 数据结构.
        Session.signInAsStudent();
        Session.buy(2, 3002, "199.00");
        // ClassActivity is built directly from the intent the column would send, so the home
        // screen is skipped. setup() runs the screen through create, start and resume.
        Intent catalogue = new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class);
        catalogue.putExtra("title", "学历课程");
        ClassActivity classes = Robolectric.buildActivity(ClassActivity.class, catalogue).setup().get();
        tap(classes, CLASS);
        ClassDetailsActivity details = next(classes, ClassDetailsActivity.class);
        // Waits until the details screen holds more than one tab, so the later lookups by tab
        // title have tabs to find.
        assertTrue(Session.waitFor(() -> ((TabLayout) details.findViewById(R.id.class_details_tabLayout)).getTabCount() > 1));
        return details;
    }

    /**
     * Selects the tab whose text matches the title and idles the main looper so the selected page
     * can load. When no tab matches, an AssertionError fails the test instead of leaving the tab
     * unselected.
     */
    private static void tab(Activity activity, int tabLayoutId, String title) {
        TabLayout tabs = activity.findViewById(tabLayoutId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Opens the course from the class's course tab; the bought course opens the player. */
    private static OnlineVideoPlayerActivity openCourse(ClassDetailsActivity details, String course) {
        tab(details, R.id.class_details_tabLayout, "课程");
        tapRow(details, R.id.playback_list, course);
        // Waits until an activity start is queued, because the click may start the player only
        // after a reply arrives. Peeking leaves the start queued for next() to take.
        assertTrue(Session.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        return next(details, OnlineVideoPlayerActivity.class);
    }

    /** On mobile data: the 网络提醒 dialog is accepted. */
    private static void confirmMobileData() {
        Dialog dialog = Screens.dialog("网络提醒");
        Screens.show(dialog);
        // Pressing the ensure button accepts the use of mobile data. Idling the looper then lets
        // the accepted action, playing or downloading, run.
        dialog.findViewById(R.id.alert_dialog_ensure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the download the screen handed to DownloadService and waits until the item (by its id) is
     * finished; the request it ran.
     */
    private static Intent runDownload(String key) {
        // Robolectric only records a service start. The test therefore takes the recorded intent
        // and runs DownloadService itself.
        assertTrue(Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // create() followed by startCommand(0, 1) delivers the recorded intent to onStartCommand,
        // as the system would, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        VideoDownloadFinishedDao finished = new VideoDownloadFinishedDao(RuntimeEnvironment.getApplication());
        // The download counts as finished once the finished-downloads table holds the key. For a
        // lesson the key is its video id (v900101); for a material it is the material's title.
        assertTrue(Session.waitFor(() -> finished.isHasdownloadFinishedVideo(key)));
        // The intent is returned so that callers can read its extras, such as the download_Path
        // address.
        return intent;
    }

    private static TextView await(Activity activity, String text) {
        // Polls the whole window for a TextView showing the text and then looks it up again to
        // return it. If the text never shows, the failure message names it.
        assertTrue("not shown: " + text, Session.waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null));
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row or button showing the text, as a finger would. */
    private static void tap(Activity activity, String text) {
        // Climbs from the text's view to the first ancestor that is either a list row or
        // clickable. A list row is clicked through performItemClick, so the list's item listener
        // fires with the row's position and id, as a finger tap would. Any other view is clicked
        // directly.
        View view = await(activity, text);
        while (true) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // getPositionForView needs the row itself, the view whose parent is the list. That
                // is why the climb stops at that view.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            }
            view = (View) parent;
        }
        ShadowLooper.idleMainLooper();
    }

    /** The position of the list's row showing the text, waiting for it to load; -1 when it never shows. */
    private static int row(Activity activity, int listId, String text) {
        AdapterView<?> list = activity.findViewById(listId);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found position back out.
        int[] found = {-1};
        Session.waitFor(() -> {
            // Each row is built through the adapter's getView with no recycled view, so rows that
            // are not laid out on screen are searched too. A null adapter counts as no rows, and
            // the poll keeps trying.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (findText(list.getAdapter().getView(i, null, (ViewGroup) list), text) != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // When polling gives up without a match, the assertion fails the test and names the text.
        // Callers therefore only ever receive a position of zero or more.
        assertTrue("no row " + text, found[0] >= 0);
        return found[0];
    }

    /** Taps the list row showing the text, as a finger would (rows scrolled out of sight too). */
    private static void tapRow(Activity activity, int listId, String text) {
        AdapterView<?> list = activity.findViewById(listId);
        int position = row(activity, listId, text);
        // The click uses a row freshly built by the adapter at that position, not a child on
        // screen. This way a row outside the visible range can be tapped, and the listener still
        // gets the row's real position and id.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The list row showing the text, as its adapter builds it (rows out of sight too), once it loads. */
    static View rowView(Activity activity, int listId, String text) {
        AdapterView<?> list = activity.findViewById(listId);
        int position = row(activity, listId, text);
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Taps the view with this id in the list row showing the text. */
    static void tapInRow(Activity activity, int listId, String text, int id) {
        // The row comes freshly from the adapter, so the click reaches whatever listener the
        // adapter attached to that child view while building the row, for example a download or
        // delete button.
        rowView(activity, listId, text).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The device's connection: Wi-Fi or mobile data. */
    private static void onNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network the app reads from ConnectivityManager with a connected and
        // available network of the given type, TYPE_WIFI or TYPE_MOBILE, with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private static String shownText(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void grantStorage() {
        // Grants both storage permissions up front so screens that check them go ahead without
        // requesting them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static JsonObject lastRow(String table, String field, String value) {
        // Lists the rows of the stub server's table whose field holds the value. The last row is
        // the newest, since rows from earlier tests remain; null means none yet, which callers
        // poll on.
        List<JsonObject> rows = StubServer.get().store().where(table, field, value);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    // ---- watch a recorded lesson

    @Test
    public void boughtCoursePlaysFromTheClassAndResumesWhereLeft() {
        // On mobile data with no_wifi_watch set to false, the player asks with the 网络提醒 dialog
        // before playing, and confirmMobileData accepts it.
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        SPUtils.getInstance("base_data").put("no_wifi_watch", false);
        ClassDetailsActivity details = openClass();
        OnlineVideoPlayerActivity player = openCourse(details, "数据结构（一）线性表与栈");
        confirmMobileData();
        // A listed second lesson shows that the catalogue has loaded before the first title is
        // read.
        row(player, R.id.learn_course_contents_list, "1.2 线性表的顺序存储");
        Screens.show(player);
        assertEquals("1.1 数据结构的基本概念", shownText(player, R.id.online_video_title));
        assertTrue(Session.waitFor(() -> "高清".equals(shownText(player, R.id.online_video_clear_btn))));
        assertTrue(Session.waitFor(() -> "12:34".equals(shownText(player, R.id.online_video_total_play_time))));
        // A study log row for the student appears once playback of the first lesson has begun.
        assertTrue(Session.waitFor(() -> lastRow("study_logs", "user_id", "10001") != null));

        // another lesson from the catalogue, then leave: the server keeps where the student was
        tapRow(player, R.id.learn_course_contents_list, "1.2 线性表的顺序存储");
        assertEquals("1.2 线性表的顺序存储", shownText(player, R.id.online_video_title));
        assertTrue(Session.waitFor(() -> "21:02".equals(shownText(player, R.id.online_video_total_play_time))));
        // Leaving with back stores a watch log for the lesson then playing. v900102 is the second
        // lesson's video id, the same id the download tests wait on.
        player.onBackPressed();
        assertTrue(Session.waitFor(() -> lastRow("watch_logs", "v_id", "v900102") != null));
        assertEquals("10001", Json.str(lastRow("watch_logs", "v_id", "v900102"), "user_id"));

        // Reopening the same course resumes at the second lesson, shown by both its title and its
        // 21:02 length.
        OnlineVideoPlayerActivity again = openCourse(details, "数据结构（一）线性表与栈");
        assertTrue(Session.waitFor(() -> "1.2 线性表的顺序存储".equals(shownText(again, R.id.online_video_title))));
        assertTrue(Session.waitFor(() -> "21:02".equals(shownText(again, R.id.online_video_total_play_time))));
    }

    @Test
    public void paidItemsNotBoughtStayLocked() {
        ClassDetailsActivity details = openClass();
        tab(details, R.id.class_details_tabLayout, "课程");
        // An unbought paid course only raises the no-permission toast. A null next started
        // activity proves that no player was opened.
        tapRow(details, R.id.playback_list, "计算机网络原理 概述");
        assertTrue(Session.waitFor(() -> "你没有权限学习".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(details).getNextStartedActivity());

        tab(details, R.id.class_details_tabLayout, "题库");
        tapRow(details, R.id.question_bank_list, "计算机网络原理");
        // Checked without polling, so this question-bank toast must appear from the tap itself
        // once the looper idles. Its text ends with ~, unlike the toast from the course tab.
        assertEquals("你没有权限学习~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    // ---- the discussion of a lesson

    @Test
    public void discussionListsCommentsAndTakesANewOne() {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        OnlineVideoPlayerActivity player = openCourse(openClass(), "数据结构（一）线性表与栈");
        tab(player, R.id.online_video_tab, "讨论");
        row(player, R.id.learn_course_comment_list, "顺序表插入时为什么要从后往前移动元素？");
        // A teacher's reply shows as the name, then [老师], a colon and the reply text.
        row(player, R.id.learn_course_comment_list, "陈建国[老师]: 从前往后移动会覆盖还没移动的元素，所以要从表尾开始依次后移。");

        // Opens the comment input. Submitting it while empty must be refused with a toast.
        player.findViewById(R.id.learn_course_comment_add_btn).performClick();
        player.findViewById(R.id.course_comment_add_btn).performClick();
        assertTrue(Session.waitFor(() -> "评论内容不能为空,提交失败".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) player.findViewById(R.id.course_comment_add_edit)).setText("栈的出栈顺序有几种？");
        player.findViewById(R.id.course_comment_add_btn).performClick();
        row(player, R.id.learn_course_comment_list, "栈的出栈顺序有几种？");
        // The new comment is stored under course 9001 with the signed-in student's name and the
        // text as entered.
        JsonObject saved = lastRow("video_comments", "course_id", "9001");
        assertEquals("栈的出栈顺序有几种？", Json.str(saved, "content"));
        assertEquals("李文静", Json.str(saved, "user_name"));
    }

    // ---- download a lesson for offline viewing

    @Test
    public void lessonDownloadsOnceOverMobileDataAfterConfirming() {
        grantStorage();
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        SPUtils.getInstance("base_data").put("no_wifi_watch", false);
        OnlineVideoPlayerActivity player = openCourse(openClass(), "数据结构（一）线性表与栈");
        confirmMobileData();
        // The lesson's download button, tapped on mobile data, raises the 网络提醒 dialog once more
        // before the item is queued.
        tapInRow(player, R.id.learn_course_contents_list, "1.1 数据结构的基本概念", R.id.learn_course_section_download);
        confirmMobileData();
        assertEquals("已加入下载列表,到缓存中查看", ShadowToast.getTextOfLatestToast());
        runDownload("v900101");
        // The saved file is named by the MD5 of the course title, two spaces and the lesson title,
        // with a .zh extension, under DownloadMember.savePath.
        File file = new File(DownloadMember.savePath, MD5.getMD5Str("数据结构（一）线性表与栈  1.1 数据结构的基本概念") + ".zh");
        // The whole body was written: 754 * 100 = 75,400 bytes.
        assertEquals(754 * 100, file.length());

        // Tapping the download button of a finished lesson again only raises the toast, and no new
        // download starts.
        tapInRow(player, R.id.learn_course_contents_list, "1.1 数据结构的基本概念", R.id.learn_course_section_download);
        assertEquals("此课程已下载完成~", ShadowToast.getTextOfLatestToast());
    }

    // ---- manage downloads

    @Test
    public void finishedLessonPlaysFromMyDownloadsAndIsDeleted() throws Exception {
        grantStorage();
        onNetwork(ConnectivityManager.TYPE_WIFI);
        OnlineVideoPlayerActivity player = openCourse(openClass(), "数据结构（一）线性表与栈");
        // On Wi-Fi no confirmation is asked, so the tap queues the download straight away.
        tapInRow(player, R.id.learn_course_contents_list, "1.2 线性表的顺序存储", R.id.learn_course_section_download);
        MainActivity main = AccountJobsTest.openMyTab();
        main.mMyFragment.getView().findViewById(R.id.my_download).performClick();
        next(main, DownloadCourseActivity.class);
        // Opening the downloads screen comes before the download runs. The downloading tab can
        // then see the lesson finish and hand it back to the service.
        String address = runDownload("v900102").getStringExtra("download_Path");
        // the downloading tab hands the finished lesson back to the service under the address it reads
        assertTrue(Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("delete", done.getStringExtra("download_flag"));
        assertEquals(address, done.getStringExtra("download_Path"));

        // Reopening the downloads screen loads the finished list afresh.
        main.mMyFragment.getView().findViewById(R.id.my_download).performClick();
        DownloadCourseActivity downloads = next(main, DownloadCourseActivity.class);
        tapRow(downloads, R.id.course_download_finished_list, "数据结构（一）线性表与栈");
        CourseDownloadFinishedDetailListActivity lessons = next(downloads, CourseDownloadFinishedDetailListActivity.class);
        tapRow(lessons, R.id.download_finished_course_detail_list, "数据结构（一）线性表与栈  1.2 线性表的顺序存储");
        // The local player receives the downloaded file's path in play_url, and its length, 1262 *
        // 100 = 126,200 bytes, proves the whole file is there.
        File file = new File(next(lessons, LocalVideoPlayerActivity.class).getIntent().getStringExtra("play_url"));
        assertEquals(1262 * 100, file.length());

        // After 编辑, the same row tap leads to the delete confirmation instead of the player.
        tap(lessons, "编辑");
        tapRow(lessons, R.id.download_finished_course_detail_list, "数据结构（一）线性表与栈  1.2 线性表的顺序存储");
        Screens.dialog("确定要删除所选文件？").findViewById(R.id.alert_dialog_ensure).performClick();
        // Once the only lesson is deleted, the list shows its empty text and the file is gone from
        // disk.
        await(lessons, "暂无已缓存的课程");
        assertFalse(file.exists());
    }

    /** Deleting one finished course keeps another course of the same type, its file and its record. */
    @Test
    public void deletingAFinishedCourseKeepsTheOthers() throws Exception {
        grantStorage();
        Session.signInAsStudent();
        VideoDownloadFinishedDao finished = new VideoDownloadFinishedDao(RuntimeEnvironment.getApplication());
        String[] courses = {"数据结构（一）线性表与栈", "计算机网络原理 概述"};
        File[] files = new File[2];
        for (int i = 0; i < 2; i++) {
            // Names follow the same course, two spaces and lesson form, and the same
            // MD5-of-name.zh file naming, that the real download produced above.
            String name = courses[i] + "  1.1 第一节";
            files[i] = new File(DownloadMember.savePath, MD5.getMD5Str(name) + ".zh");
            // mkdirs comes first because createNewFile fails when savePath does not exist yet.
            files[i].getParentFile().mkdirs();
            // createNewFile returns false when the file already exists, so this assertion also
            // catches a file left behind.
            assertTrue(files[i].createNewFile());
            finished.insertDownloadFinisedInfos(new DownloadInfo("https://www.learnhub.example/v" + i + ".mp4", name, MD5.getMD5Str(name),
                    "", 4, "v" + i, 1, "第一章", 1, "1.1 第一节", courses[i], "10:00", 1), RuntimeEnvironment.getApplication());
        }
        MainActivity main = AccountJobsTest.openMyTab();
        main.mMyFragment.getView().findViewById(R.id.my_download).performClick();
        DownloadCourseActivity downloads = next(main, DownloadCourseActivity.class);
        // Taps the delete button in the first course's row only. The second course must keep its
        // file and its record.
        tapInRow(downloads, R.id.course_download_finished_list, courses[0], R.id.download_finished_delete);
        Screens.dialog("确定要删除所选课程？").findViewById(R.id.alert_dialog_ensure).performClick();
        assertFalse(files[0].exists() || finished.isHasdownloadFinishedVideo("v0"));
        assertTrue(files[1].exists() && finished.isHasdownloadFinishedVideo("v1"));
    }

    // ---- read a textbook

    @Test
    public void textbookOpensAtThePageLastRead() {
        ClassDetailsActivity details = openClass();
        tab(details, R.id.class_details_tabLayout, "教材");
        tapRow(details, R.id.textbook_list, "概率论与数理统计(二)教材");
        assertTrue(Session.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        // This intent is kept so that the same textbook can be reopened later, both unchanged and
        // with a different class_id.
        Intent open = shadowOf(details).peekNextStartedActivity();
        DocViewActivity reader = next(details, DocViewActivity.class);
        // "1 / 2" reads as the current page of the total number of pages. The reader first opens
        // at page 1.
        assertTrue(Session.waitFor(() -> findText(reader.findViewById(R.id.dv_doc), "概率论与数理统计(二)教材\n1 / 2") != null));
        Screens.show(reader);

        reader.findViewById(R.id.page_search).performClick();
        Dialog jump = Screens.dialog("请输入查找页数");
        ((EditText) jump.findViewById(R.id.my_edit)).setText("0");
        jump.findViewById(R.id.alert_dialog_ensure).performClick();
        assertEquals("请输入大于0的页数", ShadowToast.getTextOfLatestToast());
        ((EditText) jump.findViewById(R.id.my_edit)).setText("2");
        jump.findViewById(R.id.alert_dialog_ensure).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(jump.isShowing());
        // The jump is saved for user 10001 under class key 0, the key this first opening is stored
        // under.
        assertEquals(2, new TextbookDao(reader).getPage(10001, 0, "doc-7003"));

        // A fresh reader built from the same intent opens at the saved page, page 2.
        DocViewActivity reopened = Robolectric.buildActivity(DocViewActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(reopened.findViewById(R.id.dv_doc), "概率论与数理统计(二)教材\n2 / 2"));

        // the same textbook read under another class keeps that class's own page
        Intent other = new Intent(open).putExtra("class_id", 502);
        DocViewActivity underOther = Robolectric.buildActivity(DocViewActivity.class, other).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(underOther.findViewById(R.id.dv_doc), "概率论与数理统计(二)教材\n1 / 2"));
        underOther.findViewById(R.id.page_search).performClick();
        jump = Screens.dialog("请输入查找页数");
        ((EditText) jump.findViewById(R.id.my_edit)).setText("2");
        jump.findViewById(R.id.alert_dialog_ensure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, new TextbookDao(reader).getPage(10001, 502, "doc-7003"));
    }

    // ---- download, open and share study materials

    @Test
    public void materialDownloadsThenOpensAndShares() {
        grantStorage();
        ClassDetailsActivity details = openClass();
        tab(details, R.id.class_details_tabLayout, "资料");
        tapInRow(details, R.id.class_course_data_list, "概率论与数理统计复习提纲", R.id.data_download);
        // A material's download is tracked by its title, not by an id.
        runDownload("概率论与数理统计复习提纲");
        // The cast truncates 1.2 * 1024 * 1024 = 1,258,291.2 to 1,258,291 bytes.
        assertEquals((long) (1.2 * 1024 * 1024), new File(DownloadMember.savePath, "概率论与数理统计复习提纲.pdf").length());
        row(details, R.id.class_course_data_list, "已下载");

        // A downloaded material opens in X5FileDisplayActivity. Its path is savePath and the file
        // name joined as plain strings.
        tapRow(details, R.id.class_course_data_list, "概率论与数理统计复习提纲");
        assertTrue(Session.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        X5FileDisplayActivity display = next(details, X5FileDisplayActivity.class);
        assertEquals(DownloadMember.savePath + "概率论与数理统计复习提纲.pdf", display.getIntent().getStringExtra("path"));
        Screens.show(display);

        // The row's more button starts a chooser that wraps an ACTION_SEND intent whose stream is
        // the file's Uri.
        tapInRow(details, R.id.class_course_data_list, "概率论与数理统计复习提纲", R.id.operate_more);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(DownloadMember.savePath, "概率论与数理统计复习提纲.pdf")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- a subject's question bank from the class

    @Test
    public void boughtSubjectOpensItsQuestionBank() {
        ClassDetailsActivity details = openClass();
        tab(details, R.id.class_details_tabLayout, "题库");
        tapRow(details, R.id.question_bank_list, "数据结构");
        // Read without polling, so the bought subject's tap must start the question bank directly,
        // carrying subject id 3002 and the subject's title.
        Intent bank = shadowOf(details).getNextStartedActivity();
        assertEquals(QuestionBankDetailsActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(3002, bank.getIntExtra("subject_id", 0));
        assertEquals("数据结构", bank.getStringExtra("subject_title"));
    }
}
