/*
 * Robolectric tests of the notice list and details, a notice opened from a push, the help videos,
 * the service contact screen and the agreement pages, all run against StubServer. The tests move
 * between screens with ExamRegJobsTest's helpers: opened starts the next intent as an activity,
 * shows waits for texts, tapItem and waitFor. The server is started once for the class, and
 * Session.settle runs after each test.
 */
package com.ixrorio.xuedao.identify;

import static com.ixrorio.xuedao.identify.ExamRegJobsTest.openLearningTab;
import static com.ixrorio.xuedao.identify.ExamRegJobsTest.opened;
import static com.ixrorio.xuedao.identify.ExamRegJobsTest.shows;
import static com.ixrorio.xuedao.identify.ExamRegJobsTest.tapItem;
import static com.ixrorio.xuedao.identify.ExamRegJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixrorio.xuedao.identify.activity.LocalVideoPlayerActivity;
import com.ixrorio.xuedao.identify.activity.NoticeDetailsActivity;
import com.ixrorio.xuedao.identify.activity.NoticeListActivity;
import com.ixrorio.xuedao.identify.activity.OperateHelpActivity;
import com.ixrorio.xuedao.identify.activity.ServiceContactActivity;
import com.ixrorio.xuedao.identify.activity.UserProtocolActivity;
import com.ixrorio.xuedao.identify.activity.X5FileDisplayActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.SplashActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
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

import stubserver.StubServer;

/**
 * Notices, help, contact and agreements against stubs/server/data (notices,
 * help_items, service_contacts, agreements).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void settle() {
        Session.settle();
    }

    private static MainActivity openMyTab() {
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        // Switches to the My tab, then idles the main looper 100 ms so the work posted by the
        // switch runs before its buttons are clicked.
        main.findViewById(R.id.my_radiobtn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main;
    }

    private static URLSpan link(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        for (URLSpan span : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            // Matches only a span whose covered text equals the given text exactly, and throws
            // when none does.
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                return span;
            }
        }
        throw new AssertionError("no link " + text + " in " + spanned);
    }

    @Test
    public void noticesAreReadWithTheirAttachmentAndMarkedRead() throws Exception {
        // Storage permissions are granted first, because the attachment is saved to a file that
        // the viewer then reads back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openLearningTab(Session.STUDENT, Session.STUDENT_PASSWORD);
        main.findViewById(R.id.my_message).performClick();
        NoticeListActivity list = opened(main, NoticeListActivity.class);
        String shown = shows(list, "数据结构课程直播提醒", "2024年上半年课程考试安排通知");
        // The live reminder must be listed above the exam notice.
        assertTrue(shown.indexOf("数据结构课程直播提醒") < shown.indexOf("2024年上半年课程考试安排通知"));

        tapItem(list.findViewById(R.id.notice_list), "2024年上半年课程考试安排通知");
        // The intent is kept before opened consumes it, so receiveResult can later answer that
        // same request.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        NoticeDetailsActivity details = opened(list, NoticeDetailsActivity.class);
        shows(details, "通知详情", "2024年上半年课程考试将于4月13日至14日举行", "附件：2024年上半年考试安排表.pdf");

        TextView content = details.findViewById(R.id.notice_content);
        link(content, "2024年上半年考试安排表.pdf").onClick(content);
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        X5FileDisplayActivity viewer = opened(details, X5FileDisplayActivity.class);
        File file = new File(viewer.getIntent().getStringExtra("path"));
        // The file the viewer received by its path extra holds the notice's own content.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("2024年上半年课程考试安排通知"));

        details.findViewById(R.id.notice_details_back_btn).performClick();
        assertTrue(details.isFinishing());
        // Going back finishes the details screen with result code 40. That result is fed to the
        // list by hand, and the list must still show the notice.
        assertEquals(40, shadowOf(details).getResultCode());
        shadowOf(list).receiveResult(open, 40, shadowOf(details).getResultIntent());
        shows(list, "2024年上半年课程考试安排通知");
    }

    @Test
    public void aPushedNoticeOpensFromTheLauncherWithItsContent() {
        Session.signInAsStudent();
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The notice_id and notice_type extras on the launcher intent make the app go on from the
        // main screen to that notice's details.
        push.putExtra("notice_id", 6002);
        push.putExtra("notice_type", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = opened(splash, MainActivity.class);

        NoticeDetailsActivity details = opened(main, NoticeDetailsActivity.class);
        shows(details, "通知详情", "李文静同学：你订购的数据结构课程直播将于本周六19:00开始");
    }

    @Test
    public void aHelpVideoPlaysAndLeadsToTheServiceStaff() {
        MainActivity main = openMyTab();
        main.findViewById(R.id.help_btn).performClick();
        OperateHelpActivity help = opened(main, OperateHelpActivity.class);
        String shown = shows(help, "如何观看直播课程", "如何下载课程资料");
        // The help list omits the home-page tour item.
        assertFalse(shown.contains("首页导览"));

        tapItem(help.findViewById(R.id.operate_help_list), "如何下载课程资料");
        LocalVideoPlayerActivity player = opened(help, LocalVideoPlayerActivity.class);
        shows(player, "如何下载课程资料");
        VideoView video = player.findViewById(R.id.local_video_view);
        // The player is given the help video's address directly as its path.
        assertEquals("https://www.learnhub.example/videos/help_download.mp4", shadowOf(video).getVideoPath());

        help.findViewById(R.id.service_way).performClick();
        shows(opened(help, ServiceContactActivity.class), "张敏");
    }

    @Test
    public void serviceStaffAreCalledOrReachedOnQq() {
        MainActivity main = openMyTab();
        main.findViewById(R.id.service_way).performClick();
        ServiceContactActivity contact = opened(main, ServiceContactActivity.class);
        shows(contact, "张敏", "电话：020-38001234", "Q  Q：800012345", "邮箱：service@mingde.example");

        contact.findViewById(R.id.phone_num).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-38001234", dial.getDataString());

        contact.findViewById(R.id.qq_num).performClick();
        // With no QQ installed the click only shows a toast. Once a package with QQ's name is
        // installed, the same click starts a chat intent that carries the listed QQ number.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new android.content.pm.ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        contact.findViewById(R.id.qq_num).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1", chat.getDataString());
    }

    /** The service staff, when the first load could not reach the platform, come on reloading. */
    @Test
    public void serviceStaffComeOnReloadingAfterAFailedLoad() throws Exception {
        MainActivity main = openMyTab();
        // The server is stopped so that the first load fails and the reload button appears. It is
        // restarted in finally, so the later tests of the class still find it even if this
        // assertion fails.
        StubServer.stop();
        ServiceContactActivity contact;
        try {
            main.findViewById(R.id.service_way).performClick();
            contact = opened(main, ServiceContactActivity.class);
            android.view.View reload = contact.findViewById(R.id.reload);
            assertTrue(Session.waitFor(() -> reload.isShown()));
        } finally {
            StubServer.start();
        }
        contact.findViewById(R.id.reload).performClick();
        shows(contact, "张敏", "电话：020-38001234");
    }

    @Test
    public void agreementsOpenFromThePrivacyDialog() throws Exception {
        // -1 makes the splash show the privacy dialog, where the other tests set 1 to skip it.
        SPUtils.getInstance("base_data").put("user_protocol", -1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = Screens.dialog("欢迎使用学到培训");
        TextView protocol = dialog.findViewById(R.id.user_protocol);
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"使用协议", "android_agreement.php", "欢迎使用学道学习平台"},
                {"隐私政策", "android_privacy.php", "我们仅在提供学习服务所必需的范围内收集和使用你的个人信息"}};
        assertEquals(2, links.length);
        // The two clickable spans are handled in order, the use agreement and then the privacy
        // policy. Each opens UserProtocolActivity, whose WebView URL must contain that page's
        // /api/ name.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(protocol);
            UserProtocolActivity page = opened(splash, UserProtocolActivity.class);
            shows(page, expected[i][0]);
            String url = shadowOf((WebView) page.findViewById(R.id.user_protocol_web)).getLastLoadedUrl();
            assertTrue(url, url.contains("/api/" + expected[i][1]));
            // The page is also fetched directly to check what the server serves. The "\A"
            // delimiter reads the whole stream as one token.
            try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                assertTrue(s.next().contains(expected[i][2]));
            }
        }
    }
}
