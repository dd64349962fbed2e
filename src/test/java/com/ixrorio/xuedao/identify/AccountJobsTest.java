package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrorio.xuedao.identify.activity.ForgetPasswordActivity;
import com.ixrorio.xuedao.identify.activity.RegisterSettingActivity;
import com.ixrorio.xuedao.identify.activity.RegisterUserActivity;
import com.ixrorio.xuedao.identify.activity.RegisterVerifyActivity;
import com.ixrorio.xuedao.identify.activity.ResetPasswordActivity;
import com.ixrorio.xuedao.identify.activity.SettingActivity;
import com.ixrorio.xuedao.identify.activity.StudentDetailsActivity;
import com.ixrorio.xuedao.identify.activity.StudentIDCardActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;
import stubserver.Json;
import stubserver.StubServer;

/**
 * The account jobs (jobs.md A3-A13) against the stub server's records: WeChat sign-in, the two
 * registrations, forgotten and changed passwords, the refresh on start, the major switch, the
 * student record, WeChat binding, logout and the cancellation notice. Each job uses its own
 * account (stubs/server/data/accounts.json) where it changes the records.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        isolate();
    }

    @After
    public void closeScreens() throws Exception {
        closeAll();
    }

    /** Destroys the screens this test opened, so that none of them works on into the next test. */
    static void closeAll() throws Exception {
        List<ActivityController<?>> screens = new ArrayList<>(OPENED);
        OPENED.clear();
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        isolate();
    }

    // ---- steps

    /**
     * As in a new process: screens of earlier tests (never destroyed) stay subscribed to the
     * default EventBus and to the SMS stand-in. No WeChat user is signed in on the device.
     */
    static void isolate() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SMSSDK.unregisterAllEventHandler();
        Wechat.signIn(null);
    }

    /** The profile WeChat reports for its user once the app is authorised. */
    static HashMap<String, Object> wechatUser(String unionid, String nickname) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("unionid", unionid);
        user.put("nickname", nickname);
        user.put("headimgurl", "https://thirdwx.qlogo.example/" + unionid + ".png");
        return user;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        OPENED.add(screen);
        return screen.setup().get();
    }

    /** The login screen with the account and password typed and the agreement ticked, signed in. */
    static LoginActivity signInScreen(String account, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_read).performClick();
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    static void type(Activity screen, int id, String text) {
        TextView field = screen.findViewById(id);
        field.requestFocus();
        // Robolectric keeps the activity's focused view apart from the view tree
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /** Clicks and waits for the toast that the click leads to. */
    static void clickForToast(View view, String text) {
        int before = ShadowToast.shownToastCount();
        view.performClick();
        assertTrue("toast " + text, Session.waitFor(() -> ShadowToast.shownToastCount() > before
                && text.equals(ShadowToast.getTextOfLatestToast())));
    }

    static void clickForToast(Activity screen, int id, String text) {
        clickForToast(screen.findViewById(id), text);
    }

    /** Runs the main looper for a while (background work that ends without a visible sign). */
    static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The screen that the previous one started (asserting its class), created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = open(type, intent);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return screen;
    }

    static void signIn(String account, String password) {
        signInScreen(account, password);
        assertTrue(Session.waitFor(() -> MyApplication.getInstance().getIsUserLogin()));
    }

    /** The main screen as the app opens it once signed in (terms agreed at first launch), on the My tab. */
    static MainActivity openMyTab() {
        SPUtils.getInstance("base_data").put("user_protocol", 1);
        MainActivity main = open(MainActivity.class, null);
        // the first frame lays the pager out; the tab switch then scrolls it (Main loads the modules)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.my_radiobtn).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static SettingActivity openSettings(String account, String password) {
        signIn(account, password);
        MainActivity main = openMyTab();
        main.mMyFragment.getView().findViewById(R.id.setting).performClick();
        return next(main, SettingActivity.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The button colours: active (common_btn_bg_green_selector) and unable (common_btn_bg_green_unable). */
    static final int GREEN = 0xff1aad19;
    static final int GREY = 0xffcccccc;

    static int colour(View button) {
        return ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    // ---- jobs

    /** Without a WeChat user the sign-in ends without one; a WeChat is bound to the account typed in, then signs it in. */
    @Test
    public void wechatSignInNeedsTheAgreementAndABoundWechat() {
        LoginActivity login = open(LoginActivity.class, null);
        clickForToast(login, R.id.wechat_login_btn, "请阅读并同意使用协议和隐私政策");

        login.findViewById(R.id.login_read).performClick();
        clickForToast(login, R.id.wechat_login_btn, "获取微信信息，请稍后");
        runFor(1000);
        assertFalse(MyApplication.getInstance().getIsUserLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        Wechat.signIn(wechatUser("oWx_union_10021", "晓东的微信"));
        clickForToast(login, R.id.wechat_login_btn, "该微信尚未绑定账号，请先用账号密码登录后绑定");
        // with the account typed in, the WeChat is bound to it and signs it in
        type(login, R.id.login_account, ExamRegJobsTest.GRADUATE);
        type(login, R.id.login_password, ExamRegJobsTest.GRADUATE_PASSWORD);
        clickForToast(login, R.id.wechat_login_btn, "微信绑定成功");
        assertTrue(Session.waitFor(login::isFinishing));
        assertTrue(MyApplication.getInstance().getIsUserLogin());
        assertEquals(ExamRegJobsTest.GRADUATE, MyApplication.getInstance().getUserInfo().getUser_id_card());
        // then the WeChat alone signs that account in
        LoginActivity again = open(LoginActivity.class, null);
        again.findViewById(R.id.login_read).performClick();
        again.findViewById(R.id.wechat_login_btn).performClick();
        assertTrue(Session.waitFor(again::isFinishing));
    }

    /** Phone, SMS code, name and password; the phone is then taken. */
    @Test
    public void registerByPhoneAndSmsCode() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.register_btn).performClick();
        RegisterVerifyActivity verify = next(login, RegisterVerifyActivity.class);
        type(verify, R.id.phone_num_input, "13900139011");
        clickForToast(verify, R.id.verification_code_btn, "验证码已经发送");
        type(verify, R.id.verification_code_input, "2468");
        verify.findViewById(R.id.agreed_protocol).performClick();
        assertEquals(GREEN, colour(verify.findViewById(R.id.next_step_btn)));
        verify.findViewById(R.id.agreed_protocol).performClick();
        assertEquals(GREY, colour(verify.findViewById(R.id.next_step_btn)));
        // without the agreement the code is not submitted
        verify.findViewById(R.id.next_step_btn).performClick();
        runFor(1000);
        assertNull(shadowOf(verify).getNextStartedActivity());
        verify.findViewById(R.id.agreed_protocol).performClick();
        assertEquals(GREEN, colour(verify.findViewById(R.id.next_step_btn)));
        clickForToast(verify, R.id.next_step_btn, "提交验证码成功");

        RegisterSettingActivity setting = next(verify, RegisterSettingActivity.class);
        type(setting, R.id.user_name_input, "孙立新");
        type(setting, R.id.password_input, "Reg20240");
        clickForToast(setting, R.id.register_btn, "注册成功,马上登陆享受学习之旅吧！");
        assertTrue(setting.isFinishing() && verify.isFinishing());

        login.findViewById(R.id.register_btn).performClick();
        RegisterVerifyActivity again = next(login, RegisterVerifyActivity.class);
        type(again, R.id.phone_num_input, "13900139011");
        clickForToast(again, R.id.verification_code_btn, "该手机号已经被注册，验证手机后可直接登录");
    }

    /** The form's checks, then the candidate record; the same ID card again is refused. */
    @Test
    public void registerAsExamCandidate() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.register_user_btn).performClick();
        RegisterUserActivity form = next(login, RegisterUserActivity.class);
        clickForToast(form, R.id.register_btn, "请输入真实姓名");
        type(form, R.id.student_name, "刘");
        clickForToast(form, R.id.register_btn, "姓名输入字符太短");
        type(form, R.id.student_name, "刘晓东");
        clickForToast(form, R.id.register_btn, "请选择性别");
        fillCandidate(form);
        type(form, R.id.identity_card_affirm, "440106199608181531");
        clickForToast(form, R.id.register_btn, "两次身份证输入不一致");
        type(form, R.id.identity_card_affirm, "44010619960818153X");
        clickForToast(form, R.id.register_btn, "注册成功");
        assertTrue(form.isFinishing());
        // the ID card and phone go in the form body, not in the URL
        assertFalse(StubServer.get().router().log().stream().anyMatch(l -> l.startsWith("GET ") && l.contains("ExamInfomationSaveToXd")));

        login.findViewById(R.id.register_user_btn).performClick();
        RegisterUserActivity again = next(login, RegisterUserActivity.class);
        fillCandidate(again);
        clickForToast(again, R.id.register_btn, "该身份证号已报名，请直接登录");
    }

    private static void fillCandidate(RegisterUserActivity form) {
        type(form, R.id.student_name, "刘晓东");
        form.findViewById(R.id.student_sex).performClick();
        MaterialDialog sex = (MaterialDialog) Screens.dialog("请选择性别");
        ShadowLooper.idleMainLooper();
        sex.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        type(form, R.id.identity_card, "44010619960818153X");
        type(form, R.id.identity_card_affirm, "44010619960818153X");
        form.findViewById(R.id.student_birthday).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) Screens.dialog("请选择出生日期");
        findDatePicker(picker.getWindow().getDecorView()).updateDate(1996, 7, 18);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1996-08-18", text(form.getWindow().getDecorView(), R.id.student_birthday));
        type(form, R.id.student_phone, "13900139012");
    }

    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = findDatePicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** ID card, phone, captcha and SMS code, the new password twice; then it signs in. */
    @Test
    public void resetForgottenPasswordBySmsCode() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.forget_password_btn).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.idcard_input, "440111199306210068");
        forget.findViewById(R.id.idcard_finish_btn).performClick();
        assertEquals(View.VISIBLE, forget.findViewById(R.id.user_phone_layout).getVisibility());
        type(forget, R.id.user_phone_input, "13800138007");
        forget.findViewById(R.id.get_code).performClick();
        android.webkit.WebView captcha = forget.findViewById(R.id.webview);
        assertTrue(shadowOf(captcha).getLastLoadedUrl().endsWith("tCaptcha.php?app=zs"));
        ForgetPasswordActivity.JsBridge bridge = (ForgetPasswordActivity.JsBridge) shadowOf(captcha).getJavascriptInterface("jsBridge");
        // closing the captcha unsolved sends no code
        int before = ShadowToast.shownToastCount();
        bridge.closeCaptcha();
        ShadowLooper.idleMainLooper();
        assertEquals(before, ShadowToast.shownToastCount());
        // the captcha page reports the passed check
        bridge.getData("{\"randstr\":\"@rS1\",\"ticket\":\"t03AbC9\"}");
        assertTrue(Session.waitFor(() -> ShadowToast.shownToastCount() > before
                && "验证码将会发送至你注册的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast())));

        type(forget, R.id.code_input, "503127");
        type(forget, R.id.password_input, "Simin2024");
        type(forget, R.id.password_affirm_input, "Simin2025");
        clickForToast(forget, R.id.keep_password_btn, "两次密码输入不一致");
        type(forget, R.id.password_affirm_input, "Simin2024");
        clickForToast(forget, R.id.keep_password_btn, "保存密码成功");
        assertTrue(forget.isFinishing());

        signIn("440111199306210068", "Simin2024");
    }

    /** My, Settings, change password; the app signs out to the login screen. */
    @Test
    public void changePasswordSignsOutToLogin() {
        SettingActivity setting = openSettings("440105199111030057", "Xd600006");
        setting.findViewById(R.id.reset_password_btn).performClick();
        ResetPasswordActivity reset = next(setting, ResetPasswordActivity.class);
        type(reset, R.id.password_old_input, "Xd600007");
        type(reset, R.id.password_new_input, "Junjie2024");
        type(reset, R.id.password_affirm_input, "Junjie2024");
        clickForToast(reset, R.id.keep_password_btn, "原始密码错误");
        type(reset, R.id.password_old_input, "Xd600006");
        clickForToast(reset, R.id.keep_password_btn, "修改密码成功");
        assertTrue(reset.isFinishing());

        LoginActivity login = next(reset, LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.back_btn).getVisibility());
        type(login, R.id.login_account, "440105199111030057");
        type(login, R.id.login_password, "Junjie2024");
        login.findViewById(R.id.login_read).performClick();
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Session.waitFor(login::isFinishing));
        next(login, MainActivity.class);
    }

    /**
     * The main screen reloads the user, the student record and the modules; an account
     * whose password was never set gets the prompt that leads to setting one.
     */
    @Test
    public void startRefreshesTheSessionAndPromptsForAPassword() {
        signIn("440103199402280044", "Xd500005");
        MainActivity main = openMyTab();
        assertTrue(Session.waitFor(() -> "明德理工学院".equals(text(main.mMyFragment.getView(), R.id.current_college))));
        assertEquals("陈雅琪", text(main.mMyFragment.getView(), R.id.login_tips));
        assertEquals("010122200312", MyApplication.getInstance().getStudentDetailsInfo().getKsZkz());
        Screens.dialog("密码设置提示").findViewById(R.id.btn_confirm).performClick();
        next(main, ResetPasswordActivity.class);
    }

    /** The learning tab's major dialog; the tabs follow the chosen major. */
    @Test
    public void switchTheActiveMajor() {
        signIn(Session.STUDENT, Session.STUDENT_PASSWORD);
        MainActivity main = openMyTab();
        main.findViewById(R.id.learning_radiobtn).performClick();
        View learning = main.mMyLearningFragment.getView();
        assertTrue(Session.waitFor(() -> "计算机科学与技术".equals(text(learning, R.id.major_title))));
        assertTrue(Session.waitFor(() -> learning.findViewById(R.id.major_switch).getVisibility() == View.VISIBLE));

        learning.findViewById(R.id.major_switch).performClick();
        MaterialDialog dialog = (MaterialDialog) Screens.dialog("汉语言文学");
        ListView majors = dialog.getCustomView().findViewById(R.id.major_lv);
        int chinese = -1;
        for (int i = 0; i < majors.getAdapter().getCount(); i++) {
            View row = majors.getAdapter().getView(i, null, majors);
            if (rowText(row).contains("汉语言文学")) {
                chinese = i;
            }
        }
        majors.performItemClick(majors.getAdapter().getView(chinese, null, majors), chinese, chinese);

        assertEquals("汉语言文学", text(learning, R.id.major_title));
        assertTrue(Session.waitFor(() -> "启智师范学院".equals(text(main.mMyFragment.getView(), R.id.current_college))));
        assertTrue(Session.waitFor(() -> "启智师范学院".equals(text(main.mHomePageFragment.getView(), R.id.certificate_explain))));
        assertEquals("050101", MyApplication.getInstance().getUserInfo().getMajor_code());
        assertEquals("2021045", MyApplication.getInstance().getStudentDetailsInfo().getId());
    }

    private static String rowText(View row) {
        StringBuilder all = new StringBuilder();
        if (row instanceof TextView) {
            all.append(((TextView) row).getText());
        } else if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(rowText(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** My, personal info: the student record, the resume and the ID-card photos. */
    @Test
    public void viewStudentRecordAndIdCard() {
        signIn(Session.STUDENT, Session.STUDENT_PASSWORD);
        MainActivity main = openMyTab();
        main.mMyFragment.getView().findViewById(R.id.my_personal_info).performClick();
        StudentDetailsActivity details = next(main, StudentDetailsActivity.class);
        ExamRegJobsTest.shows(details, "李文静/LI WENJING", "440106199205160027", "广州天河软件园");

        details.findViewById(R.id.idcard_back).performClick();
        StudentIDCardActivity card = next(details, StudentIDCardActivity.class);
        assertEquals("2/2", text(card.getWindow().getDecorView(), R.id.id_card_page));
    }

    /** Personal info with no student record held: the page loads the record first. */
    @Test
    public void studentRecordIsLoadedWhenNoneIsHeld() {
        signIn(Session.STUDENT, Session.STUDENT_PASSWORD);
        StudentDetailsInfo signedIn = MyApplication.getInstance().getStudentDetailsInfo();
        MainActivity main = openMyTab();
        // the main screen's own refresh of the record is in before the record is dropped
        assertTrue(Session.waitFor(() -> MyApplication.getInstance().getStudentDetailsInfo() != signedIn));
        MyApplication.getInstance().setStudentDetailsInfo(null);
        DbFactory.getInstance().getStudentDetailsHelper().deleteByKey(1L);
        main.mMyFragment.getView().findViewById(R.id.my_personal_info).performClick();
        StudentDetailsActivity details = next(main, StudentDetailsActivity.class);
        ExamRegJobsTest.shows(details, "李文静/LI WENJING", "广州天河软件园");
    }

    /** Unbind the WeChat (a failure is told); binding again needs a WeChat user, whose WeChat is then bound. */
    @Test
    public void unbindAndBindWechatFromSettings() throws Exception {
        SettingActivity setting = openSettings("440104199007150036", "Xd400004");
        assertEquals("浩然的微信", text(setting.getWindow().getDecorView(), R.id.binding_state));
        StubServer.stop();
        try {
            setting.findViewById(R.id.wx_binding).performClick();
            MaterialDialog confirm = (MaterialDialog) Screens.dialog("是否解除微信绑定");
            clickForToast(confirm.getActionButton(DialogAction.POSITIVE), "微信解绑失败");
        } finally {
            StubServer.start();
        }
        assertEquals("浩然的微信", text(setting.getWindow().getDecorView(), R.id.binding_state));
        setting.findViewById(R.id.wx_binding).performClick();
        MaterialDialog confirm = (MaterialDialog) Screens.dialog("是否解除微信绑定");
        assertEquals("是否解除微信绑定", confirm.getTitleView().getText().toString());
        clickForToast(confirm.getActionButton(DialogAction.POSITIVE), "微信解绑成功");
        assertEquals("去绑定", text(setting.getWindow().getDecorView(), R.id.binding_state));

        setting.findViewById(R.id.wx_binding).performClick();
        Dialog waiting = Screens.dialog("请稍等...");
        assertTrue(waiting.isShowing());
        assertTrue(Session.waitFor(() -> !waiting.isShowing()));
        assertEquals("去绑定", text(setting.getWindow().getDecorView(), R.id.binding_state));

        Wechat.signIn(wechatUser("oWx_union_10004b", "浩然的新微信"));
        clickForToast(setting, R.id.wx_binding, "微信绑定成功");
        assertEquals("浩然的新微信", text(setting.getWindow().getDecorView(), R.id.binding_state));
        assertEquals("oWx_union_10004b", Json.str(StubServer.get().store().first("accounts", "user_id", 10004), "unionid"));
    }

    /** Settings, log out: the local records go and the tabs show the signed-out state. */
    @Test
    public void logOutFromSettings() {
        signIn(Session.STUDENT, Session.STUDENT_PASSWORD);
        MainActivity main = openMyTab();
        main.mMyFragment.getView().findViewById(R.id.setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.exit_btn).performClick();
        Dialog confirm = Screens.dialog("确定要退出当前账号？");
        clickForToast(confirm.findViewById(R.id.alert_dialog_ensure), "退出登录成功");

        assertTrue(setting.isFinishing());
        assertEquals(60, shadowOf(setting).getResultCode());
        assertFalse(MyApplication.getInstance().getIsUserLogin());
        assertEquals("点击登录", text(main.mMyFragment.getView(), R.id.login_tips));
        assertEquals("登录学习", text(main.mMyLearningFragment.getView(), R.id.learning_btn));
    }

    /** Settings, account cancellation: an information dialog only. */
    @Test
    public void accountCancellationShowsTheNotice() {
        SettingActivity setting = openSettings(Session.STUDENT, Session.STUDENT_PASSWORD);
        setting.findViewById(R.id.account_close_btn).performClick();
        Dialog notice = Screens.dialog("账号注销");
        assertEquals(setting.getString(R.string.account_close_tips), text(notice.getWindow().getDecorView(), R.id.dialog_content));
        notice.findViewById(R.id.btn_confirm).performClick();
        assertFalse(notice.isShowing());
        assertTrue(MyApplication.getInstance().getIsUserLogin());
    }
}
