/*
 * Drives account sign-in and WeChat sign-in through two injected presenters, with this activity
 * acting as the view for both. It supplies field values, builds the request maps and navigates in
 * response to presenter callbacks. A login click asks LoginPresenter for the account's
 * certificate. When the presenter calls showSlider, the captcha page loads into the WebView, and
 * its JsBridge callback stores randstr and ticket and repeats the certificate request, so those
 * two values go into every later login map. On success, navigatetoMainActivity posts an event and
 * finishes this screen.
 */
package com.ixrorio.xuedao.identify.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.BdFaceDetectActivity;
import com.ixrorio.xuedao.identify.activity.BdFaceLivenessActivity;
import com.ixrorio.xuedao.identify.activity.ForgetPasswordActivity;
import com.ixrorio.xuedao.identify.activity.RegisterUserActivity;
import com.ixrorio.xuedao.identify.activity.RegisterVerifyActivity;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.mvp.contract.LoginContract;
import com.ixrorio.xuedao.identify.mvp.contract.WechatContract;
import com.ixrorio.xuedao.identify.mvp.presenter.LoginPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.WechatPresenter;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.xuedao.identify.utils.StringUtils;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.utils.TokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with account (ID card or phone) and password, driven by LoginPresenter. After three
 * failures the slider captcha is shown in a WebView before the next attempt. WeChat sign-in and
 * binding go through WechatPresenter.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, WechatContract.View {

    @InjectPresenter protected LoginPresenter mLoginPresenter;
    @InjectPresenter protected WechatPresenter mWechatPresenter;
    private EditText accountInput;
    private EditText passwordInput;
    private CheckBox loginRead;
    private WebView sliderWebview;
    /**
     * True from onPageStarted to onPageFinished. While it is true, login clicks are ignored, and
     * the presenter can read it through getWebLoading.
     */
    private boolean webLoading;
    /**
     * True while the captcha WebView is visible; the back key then hides the captcha instead of
     * leaving the screen.
     */
    private boolean webShowing;
    /**
     * Filled by JsBridge.getData. Empty until a captcha is passed, and sent as is in every login
     * map.
     */
    private String randstr = "";
    private String ticket = "";
    private UserInfo mUserInfo;
    /**
     * Taken from the binding result because the type 2 branch of startToLogin sends it.
     */
    private String wxUnionid;
    /**
     * Both flags come from the launching intent in initData. hideBack hides the base class's back
     * button, and restart decides whether MainActivity is started on success.
     */
    private boolean hideBack;
    private boolean restart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected after initView, so the permission check runs here.
        showAddPermissionExplainTask();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean showTitlebar() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setImmersionStatusBar() {
        // White status bar with dark icons so they stay readable on it.
        StatusBarUtil.setColor(this, 0xffffffff, 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        hideBack = intent.getBooleanExtra("hide_back", false);
        restart = intent.getBooleanExtra("restart", false);
    }

    @Override
    public void initView() {
        if (hideBack) {
            mBackBtn.setVisibility(View.GONE);
        }
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);
        loginRead = (CheckBox) findViewById(R.id.login_read);
        TextView protocol = (TextView) findViewById(R.id.login_protocol);
        protocol.setText(StringUtils.getClickableSpan(this));
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.login_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.forget_password_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.register_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.register_user_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.wechat_login_btn).setOnClickListener(mOnClickListener);
        initWebView();
    }

    /**
     * Sets up the captcha WebView once: fit-to-width page, no cache so each captcha load is fresh,
     * a transparent background over the form, and JavaScript on for the bridge.
     */
    private void initWebView() {
        sliderWebview = (WebView) findViewById(R.id.slider_webview);
        WebSettings webSettings = sliderWebview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        sliderWebview.setBackgroundColor(0);
        sliderWebview.setWebViewClient(new WebViewClient() {
            // Set by onReceivedError and cleared in onPageFinished, so a failed load never makes
            // the WebView visible and the next load starts clean.
            boolean isError = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webLoading = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView instead of leaving the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isError) {
                    // The WebView becomes visible only when a page finishes without error;
                    // showSlider alone does not reveal it.
                    sliderWebview.setVisibility(View.VISIBLE);
                    webShowing = true;
                }
                isError = false;
                webLoading = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any resource error, not only one on the main page, marks the load as failed and
                // shows the timeout toast.
                isError = true;
                showToast("请求超时，请检查网络连接");
            }
        });
        // The captcha page reports back through "jsBridge".
        sliderWebview.addJavascriptInterface(new JsBridge(), "jsBridge");
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One empty intent is shared, and each navigation case sets its own target class.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.login_btn:
                    // No new attempt while the slider page is loading.
                    if (!webLoading) {
                        // The same call is repeated from JsBridge.getData with true as the last
                        // argument; this first click passes false.
                        mLoginPresenter.getMyCertificate(getUserName(), 1, false);
                    }
                    break;
                case R.id.forget_password_btn:
                    intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.register_btn:
                    intent.setClass(LoginActivity.this, RegisterVerifyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.register_user_btn:
                    intent.setClass(LoginActivity.this, RegisterUserActivity.class);
                    startActivity(intent);
                    break;
                case R.id.wechat_login_btn:
                    mWechatPresenter.wxAuthorize();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getUserName() {
        // Trimmed, so spaces around the account do not count; the password is taken exactly as
        // typed.
        return accountInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void getPasswordState() {
        passwordInput.requestFocus();
        showToast("请输入密码");
    }

    @Override
    public boolean getLoginread() {
        return loginRead.isChecked();
    }

    @Override
    public boolean getWebLoading() {
        return webLoading;
    }

    @Override
    public void showSlider() {
        // Only starts loading; the WebView appears in onPageFinished.
        mLoginPresenter.loadSlider(sliderWebview);
    }

    @Override
    public void startToLogin(int loginType, String majorCode, boolean isMobile) {
        // Builds the login request. The account and password, or the ID card, are AES-encrypted
        // through AESUtils, and is_encrypt is sent as "2". randstr and ticket carry the last
        // captcha result, or empty strings if no captcha has been passed.
        Map<String, Object> map = new HashMap<>();
        map.put("port", "2");
        map.put("login_type", "zs");
        // Login type 2 signs in the account bound to the WeChat, which is named instead of a password.
        if (loginType == 2) {
            // Requires mUserInfo and wxUnionid, which onWechatBindingSuccess sets before it asks
            // for type 2.
            map.put("ID_card", AESUtils.encrypt(mUserInfo.getUser_id_card()));
            map.put("unionid", wxUnionid);
        } else {
            map.put("ID_card", AESUtils.encrypt(getUserName()));
            map.put("pass_word", AESUtils.encrypt(getPassword()));
        }
        map.put("major_code", majorCode);
        map.put("randstr", randstr);
        map.put("ticket", ticket);
        map.put("is_encrypt", "2");
        map.put("_token", TokenUtils.getToken());
        mLoginPresenter.login(map, true);
    }

    @Override
    public void updateUserInfo(UserInfo userInfo, List<UserInfo.StudentInfo> studentList) {
        // Keeps the user for the "user_login" event and for the type 2 login; the student list is
        // not kept.
        mUserInfo = userInfo;
    }

    @Override
    public void getStudentDetailsSuccess(UserInfo userInfo) {
        Map<String, Object> map = new HashMap<>();
        // The user id is sent as text together with the user's project type to fetch the modules.
        map.put("user_id", "" + userInfo.getUser_id());
        map.put("login_type", "zs");
        map.put("project_type", userInfo.getUser_project_type());
        mLoginPresenter.getUseMoudule(map, userInfo);
    }

    @Override
    public void getUserDetilsSuccess(UserInfo userInfo, UserInfo.StudentInfo infoList) {
    }

    @Override
    public void navigatetoFaceCheck(UserInfo userInfo, int faceType) {
        mUserInfo = userInfo;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The user travels to the face activity as a Serializable extra under "user_info".
        bundle.putSerializable("user_info", userInfo);
        intent.putExtras(bundle);
        intent.putExtra("identify_type", 101);
        // veriface_action 1 is the collecting check, anything else the liveness check
        if (faceType == 1) {
            intent.setClass(this, BdFaceDetectActivity.class);
        } else {
            intent.setClass(this, BdFaceLivenessActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void navigatetoSignatureProtocol(UserInfo userInfo, UserInfo.StudentInfo studentInfo, boolean isProtocol,
                                            int webid, String webUrl, String webTitle) {
    }

    @Override
    public void navigatetoLearningNotice(UserInfo userInfo, UserInfo.StudentInfo studentInfo, int protocolid) {
    }

    @Override
    public void navigatetoAccountBinding() {
    }

    @Override
    public void navigatetoMainActivity() {
        hideLoadingDialog();
        // Posted for other EventBus subscribers before this screen finishes.
        EventBusManager.postEvent(new Event<>(1118481, "login_success"));
        // Opened after a password change or a forced sign-out, nothing is left under this screen.
        if (restart) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Set on every success, whether or not MainActivity was started.
        setResult(21, new Intent());
        finish();
    }

    @Override
    public void showPermissionExplain() {
        // Explains the storage and camera permission groups using the permission_explain2 text.
        PermissExplainUtils.showPermissExplain(this, getResources().getString(R.string.permission_explain2),
                Permission.Group.STORAGE, Permission.Group.CAMERA);
    }

    @Override
    public void showAddPermissionExplainTask() {
        mLoginPresenter.showPermissionExplain(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showAddBindingTask(boolean isBinding, HashMap<String, Object> params) {
        // Builds the WeChat request from the authorised profile in params: unionid, head image URL
        // and nickname.
        Map<String, Object> map = new HashMap<>();
        map.put("login_type", "zs");
        map.put("port", "2");
        map.put("unionid", params.get("unionid"));
        map.put("wximage", params.get("headimgurl"));
        map.put("wx_name", params.get("nickname"));
        map.put("is_encrypt", "2");
        map.put("_token", TokenUtils.getToken());
        // With an account typed in, the WeChat is bound to it; otherwise the account bound to the
        // WeChat signs in.
        if (TextUtil.isEmpty(getUserName())) {
            mWechatPresenter.wxLogin(map);
        } else {
            map.put("ID_card", AESUtils.encrypt(getUserName()));
            map.put("pass_word", AESUtils.encrypt(getPassword()));
            // isBinding is passed to the presenter unchanged.
            mWechatPresenter.wxBinding(isBinding, map);
        }
    }

    @Override
    public void onWechatBindingSuccess(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Both are stored before the certificate request because the type 2 branch of startToLogin
        // reads mUserInfo and wxUnionid.
        wxUnionid = userInfo.getUnionid();
        mLoginPresenter.getMyCertificate(userInfo.getUser_id_card(), 2, true);
    }

    @Override
    public void onWechatUnBindingSuccess() {
        // Only hides the loading dialog; no other state changes on unbinding.
        hideLoadingDialog();
    }

    @Override
    public void showMajorDialog(UserInfo userInfo) {
    }

    @Override
    public void showSignatureDialog(UserInfo.StudentInfo studentInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(Event event) {
        // Events with other tags are ignored, and a null mUserInfo also skips the face-check step.
        switch (event.getTag()) {
            // Face check passed (identify type 101): the login is saved and Main opens.
            case "user_login":
                if (mUserInfo != null) {
                    mLoginPresenter.getFaceCheck(mUserInfo, mLoginPresenter.getProjectModule(), true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible captcha and consumes the key; only when no captcha is
        // showing does the base handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webShowing) {
            sliderWebview.setVisibility(View.GONE);
            webShowing = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the captcha page from a WebView thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void getData(final String response) {
            // Views and fields may only be changed on the UI thread, so all the work is posted
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sliderWebview.setVisibility(View.GONE);
                    webShowing = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys are required. If either is missing, the JSONException returns
                        // early, the old values stay and no new attempt is made. Example:
                        // {"randstr":"a","ticket":"b"} sets both and retries.
                        randstr = jsonObject.getString("randstr");
                        ticket = jsonObject.getString("ticket");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The fields were checked before the slider was shown.
                    mLoginPresenter.getMyCertificate(getUserName(), 1, true);
                }
            });
        }

        @JavascriptInterface
        public void cancelOperation(final String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling only hides the captcha; randstr and ticket keep their last values
                    // and no request is sent.
                    sliderWebview.setVisibility(View.GONE);
                    webShowing = false;
                }
            });
        }
    }
}
