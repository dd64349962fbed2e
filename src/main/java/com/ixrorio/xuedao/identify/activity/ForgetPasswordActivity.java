/*
 * Runs a password-reset screen: the user enters an account identifier, then a phone number, an SMS
 * code and a new password twice, and the new password is posted to the server. Tapping get-code
 * loads a captcha page in a WebView, and its JavaScript bridge stores randstr and ticket and then
 * asks the SMS SDK for a code. A second captcha path through the GT3 SDK checks its result with
 * the server before asking for the code the same way. SMS SDK events reach mMyHandler as message
 * 2, which starts a 60-second resend countdown driven by repeated message 1. Text watchers enable
 * each button only when its inputs are complete.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3LoadImageView;
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.xuedao.identify.utils.PwdCheckUtil;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.widget.DeletableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * First stage of the form; the finish button, the back button and the back key swap its
     * visibility with userPhoneLayout.
     */
    private LinearLayout idcardLayout;
    private DeletableEditText idcardInput;
    private TextView idcardFinishBtn;
    private LinearLayout userPhoneLayout;
    private DeletableEditText phoneInput;
    private DeletableEditText codeInput;
    private LinearLayout passwordSetLayout;
    private DeletableEditText passwordInput;
    private DeletableEditText passwordAffirmInput;
    private Dialog mDialog;
    private TextView remindWords;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private TextView keepPassword;
    private ImageButton backBtn;
    private MyHandler mMyHandler;
    /**
     * Seconds left on the resend timer; 60 is the idle value, which mPasswordTextWatcher checks
     * before it changes the get-code button.
     */
    private int countDown;
    private TextView getCodeBtn;
    /**
     * Set to true once the SMS SDK reports that a code was sent.
     */
    private boolean alreadyCode;
    private InputMethodManager imm;
    private WebView webview;
    /**
     * True from onPageStarted to onPageFinished, so a get-code tap during a load does not start
     * the page again.
     */
    private boolean webLoading;
    /**
     * Whether the captcha WebView is on screen; the back key hides it first before it leaves the
     * stage.
     */
    private boolean webShowing;
    /**
     * Set by the page's closeCaptcha call so that the next onPageFinished keeps the view hidden;
     * onPageFinished clears it again.
     */
    private boolean closeCaptcha;
    private WebSettings webSettings;
    /**
     * Captcha results filled in by JsBridge.getData and sent by keepPassword; they stay empty
     * strings until the page reports them.
     */
    private String randstr = "";
    private String ticket = "";
    private GT3ConfigBean gt3ConfigBean;
    private GT3GeetestUtils gt3GeetestUtils;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.forget_password_back_btn:
                    // On the phone stage the back button returns to the identifier stage instead
                    // of closing the screen.
                    if (userPhoneLayout.getVisibility() == View.VISIBLE) {
                        idcardLayout.setVisibility(View.VISIBLE);
                        userPhoneLayout.setVisibility(View.GONE);
                        break;
                    }
                    finish();
                    break;
                case R.id.idcard_finish_btn:
                    idcardLayout.setVisibility(View.GONE);
                    userPhoneLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.get_code:
                    // An empty or malformed number stops here with a toast, and no captcha page is
                    // loaded.
                    if (TextUtil.isEmpty(phoneInput.getText().toString()) || !TextUtil.isPhoneNumber(phoneInput.getText().toString())) {
                        Toast.makeText(ForgetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // getCurrentFocus can be null when no view has focus, so both checks come
                    // before the keyboard is hidden.
                    if (ForgetPasswordActivity.this.getCurrentFocus() != null && ForgetPasswordActivity.this.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(ForgetPasswordActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    // Only loads the page; the view is made visible later in onPageFinished, and a
                    // tap during a load is ignored.
                    if (!webLoading) {
                        webview.loadUrl("https://www.studyapp.example/tCaptcha.php?app=zs");
                    }
                    break;
                case R.id.keep_password_btn:
                    // The button is enabled only for 8 to 20 characters; this adds the
                    // letter-and-digit rule and the match check, and each failure stops with a
                    // toast before any request.
                    if (!PwdCheckUtil.isLetterDigit(passwordInput.getText().toString(), false)) {
                        Toast.makeText(ForgetPasswordActivity.this, "密码中需含有数字和字母", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!passwordInput.getText().toString().equals(passwordAffirmInput.getText().toString())) {
                        Toast.makeText(ForgetPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
                        return;
                    }
                    keepPassword();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        StatusBarUtil.setColor(this, 0xffffffff, 0);
        StatusBarUtil.setLightMode(this);
        initForgetPassword();
    }

    private void initForgetPassword() {
        idcardLayout = (LinearLayout) findViewById(R.id.idcard_layout);
        idcardInput = (DeletableEditText) findViewById(R.id.idcard_input);
        idcardFinishBtn = (TextView) findViewById(R.id.idcard_finish_btn);
        idcardInput.addTextChangedListener(mIdcardWatcher);
        idcardFinishBtn.setOnClickListener(mOnClickListener);
        userPhoneLayout = (LinearLayout) findViewById(R.id.user_phone_layout);
        phoneInput = (DeletableEditText) findViewById(R.id.user_phone_input);
        // Phone, code and both password fields share mPasswordTextWatcher, so any edit
        // re-evaluates both the get-code and the save button.
        phoneInput.addTextChangedListener(mPasswordTextWatcher);
        codeInput = (DeletableEditText) findViewById(R.id.code_input);
        codeInput.addTextChangedListener(mPasswordTextWatcher);
        getCodeBtn = (TextView) findViewById(R.id.get_code);
        getCodeBtn.setOnClickListener(mOnClickListener);
        passwordSetLayout = (LinearLayout) findViewById(R.id.password_set_layout);
        passwordInput = (DeletableEditText) findViewById(R.id.password_input);
        passwordAffirmInput = (DeletableEditText) findViewById(R.id.password_affirm_input);
        passwordInput.addTextChangedListener(mPasswordTextWatcher);
        passwordAffirmInput.addTextChangedListener(mPasswordTextWatcher);
        keepPassword = (TextView) findViewById(R.id.keep_password_btn);
        keepPassword.setOnClickListener(mOnClickListener);
        backBtn = (ImageButton) findViewById(R.id.forget_password_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        // The config bean carries the listener and loading view into init; geetestRegister later
        // gives it the register JSON and opens the captcha.
        gt3GeetestUtils = new GT3GeetestUtils(ForgetPasswordActivity.this);

        gt3ConfigBean = new GT3ConfigBean();

// 设置回调监听
        gt3ConfigBean.setListener(mGT3Listener);

        GT3LoadImageView gt3LoadImageView = new GT3LoadImageView(ForgetPasswordActivity.this);
        gt3LoadImageView.setIconRes(R.drawable.loading_test);
// LoadingView的宽度
        gt3LoadImageView.setLoadViewWidth(48);
// LoadingView的高度
        gt3LoadImageView.setLoadViewHeight(48);
        gt3ConfigBean.setLoadImageView(gt3LoadImageView);

        // 将配置bean加载到验证初始化中
        gt3GeetestUtils.init(gt3ConfigBean);
        // All three buttons start disabled until the text watchers see valid input.
        idcardFinishBtn.setClickable(false);
        getCodeBtn.setClickable(false);
        keepPassword.setClickable(false);
        // One dialog is built here and reused by keepPassword; its text, progress image and that
        // image's animation are looked up once.
        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
        // Message 1 drives the countdown and message 2 carries SMS SDK events; both are handled in
        // mHandlerMessage.
        mMyHandler = new MyHandler(mHandlerMessage);
        countDown = 60;
        // The SDK callback only packs event, result and data into message 2, leaving all view
        // updates to mMyHandler.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                android.os.Message msg = new android.os.Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                msg.what = 2;
                mMyHandler.sendMessage(msg);
            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initWebView();
    }

    /**
     * The captcha page uses the wide viewport with overview mode, a transparent background and no
     * cache, so each get-code tap fetches it again.
     */
    private void initWebView() {
        webview = (WebView) findViewById(R.id.webview);
        webSettings = webview.getSettings();//获取webView设置属性
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 关闭webview中缓存
        webSettings.setAppCacheEnabled(false);
        webview.setBackgroundColor(0); // 设置背景色
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            // Per-load error flag: onReceivedError sets it, and onPageFinished reads it and then
            // resets it.
            boolean isError = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webLoading = true;
            }

            // Keeps every navigation inside this WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中继续加载
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The view appears only if the page did not close itself and no error occurred;
                // e.g. a timed-out load shows the toast, keeps the view hidden, and then all three
                // flags are reset for the next tap.
                if (!closeCaptcha) {
                    if (!isError) {
                        webview.setVisibility(View.VISIBLE);
                        webShowing = true;
                    }
                }
                closeCaptcha = false;
                isError = false;
                webLoading = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isError = true;
                Toast.makeText(ForgetPasswordActivity.this, "请求超时，请检查网络连接", Toast.LENGTH_LONG).show();

            }
        });
        // Scripts in the page reach JsBridge under the name jsBridge.
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsBridge(), "jsBridge");
    }

    /**
     * Posts the reset: account, phone and new password are AES-encrypted, the SMS code is sent as
     * typed, and randstr and ticket come from the WebView captcha.
     */
    private void keepPassword() {
        String url = String.format("https://www.studyapp.example/api/login/set_password.php");
        Map<String, Object> params = new HashMap<>();
        params.put("act", "retrieve");
        params.put("user_account", AESUtils.encrypt(idcardInput.getText().toString()));
        params.put("user_phone", AESUtils.encrypt(phoneInput.getText().toString()));
        params.put("user_password", AESUtils.encrypt(passwordInput.getText().toString()));
        params.put("port", 2);
        params.put("code", codeInput.getText().toString());
        params.put("appkey", "YOUR_APP_KEY");
        params.put("randstr", randstr);
        params.put("ticket", ticket);
        params.put("is_encrypt", 2);
        // onStarted shows the progress dialog and starts its animation; onFinished hides it again.
        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在保存密码");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                String msg = "";
                int code = 0;
                try {
                    JSONObject json = new JSONObject(result);
                    // If parsing fails, a failure is shown and nothing else runs. Only a parsed
                    // non-zero code shows the server's msg.
                    code = json.getInt("code");
                    msg = json.optString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    animationDrawable.stop();
                    Toast.makeText(ForgetPasswordActivity.this, "保存密码失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // A code of 0 returns result 2 to the caller and clears pending countdown ticks
                // before finish; any other code shows the server's msg and keeps the screen open.
                if (code == 0) {
                    Toast.makeText(ForgetPasswordActivity.this, "保存密码成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    setResult(2, intent);
                    mMyHandler.removeMessages(1);
                    finish();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Sends message 3 to mMyHandler and shows a failure toast.
                mMyHandler.sendEmptyMessage(3);
                Toast.makeText(ForgetPasswordActivity.this, "保存密码失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // Runs at the end of the request whatever its outcome, so the dialog is closed
                // even after an error.
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }

    /**
     * Fetches the captcha register data; the millisecond timestamp makes each URL distinct, and
     * the reply is handed to the SDK as its API1 JSON before getGeetest opens the captcha.
     */
    private void geetestRegister() {
        String url = String.format("https://geetest.studyapp.example/register?t=%s", System.currentTimeMillis());
        XUtil.Get(url, null, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gt3ConfigBean.setApi1Json(json);
                gt3GeetestUtils.getGeetest();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 将验证结果提交服务端二次校验，成功后发送短信验证码
     *
     * @param result
     */
    private void geetestVaild(String result) {
        // Reads the three values the captcha SDK returned; if parsing stops early, the values not
        // yet read stay null and are posted as null.
        String geetestChallenge = null;
        String geetestValidate = null;
        String geetestSeccode = null;
        try {
            JSONObject json = new JSONObject(result);
            geetestChallenge = json.getString("geetest_challenge");
            geetestSeccode = json.getString("geetest_seccode");
            geetestValidate = json.getString("geetest_validate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = String.format(("https://geetest.studyapp.example/validate"));
        Map<String, Object> params = new HashMap<>();
        params.put("geetest_challenge", geetestChallenge);
        params.put("geetest_seccode", geetestSeccode);
        params.put("geetest_validate", geetestValidate);
        // The server's verdict is read from "result", or from "status" when that is empty; only
        // "success" closes the captcha and asks for an SMS code, and any other value or a body
        // that cannot be parsed shows the SDK's failure dialog.
        XUtil.Post(url, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.optString("result");
                    if (TextUtils.isEmpty(code)) {
                        code = json.optString("status");
                    }
                    if ("success".equals(code)) {
                        gt3GeetestUtils.dismissGeetestDialog();
                        // The result of this request comes back later through the registered
                        // EventHandler as message 2.
                        SMSSDK.getVerificationCode("12757580", "86", phoneInput.getText().toString());
                    } else {
                        gt3GeetestUtils.showFailedDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    gt3GeetestUtils.showFailedDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Handles message 1 for the countdown and message 2 for SMS SDK events; other values fall to
     * default.
     */
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: the first tick shows "(60)" and leaves 59, then one tick every 1000
                    // ms down to "(1)" leaving 0; the next tick resets to 60, turns the button
                    // green and enables it again.
                    if (countDown > 0) {
                        getCodeBtn.setText("重新获取(" + countDown + ")");
                        countDown --;
                        mMyHandler.sendEmptyMessageDelayed(1, 1000);
                        getCodeBtn.setClickable(false);
                    }else {
                        getCodeBtn.setText("获取验证码");
                        countDown = 60;
                        // Removes any tick still queued so that a stray message does not restart
                        // the count.
                        mMyHandler.removeMessages(1);
                        getCodeBtn.setClickable(true);
                        getCodeBtn.setTextColor(0xffffffff);
                        getCodeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_normal);
                    }
                    break;
                case 2:
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // Only a completed get-code event starts the countdown, with an immediate
                    // message 1, and greys the button; a completed submit event does nothing here.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                // 发送验证码成功
                                alreadyCode = true;
                                mMyHandler.sendEmptyMessage(1);
                                getCodeBtn.setTextColor(0xff666666);
                                getCodeBtn.setBackgroundResource(R.drawable.common_btn_bg_grey_normal2);
                                Toast.makeText(ForgetPasswordActivity.this, "验证码将会发送至你注册的手机，请注意查收", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        //请求验证码失败
                        try {
                            ((Throwable) data).printStackTrace();
                            // On failure the SDK data is treated as a Throwable whose message is
                            // JSON; a non-empty "detail" is shown, and a failed cast or parse is
                            // logged through SMSLog.
                            Throwable throwable = (Throwable) data;
                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");//错误描述
                            int status = object.optInt("status");//错误代码
                            if (!TextUtils.isEmpty(des)) {
                                Toast.makeText(ForgetPasswordActivity.this, des, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            SMSLog.getInstance().w(e);
                        }
                    }
                    break;
                default:
                    break;

            }

        }
    };
    /**
     * Enables the identifier stage's finish button only while the input is non-empty.
     */
    private TextWatcher mIdcardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (idcardInput.getText().toString().length() == 0) {
                idcardFinishBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                idcardFinishBtn.setClickable(false);
            } else {
                idcardFinishBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
                idcardFinishBtn.setClickable(true);
            }
        }
    };
    private TextWatcher mPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Recomputes both button states after each edit to phone, code or either password field.
     */
    private TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Left alone while the countdown runs, so typing cannot enable the get-code button
            // before the 60 seconds end.
            if (countDown == 60) {
                if (TextUtil.isPhoneNumber(phoneInput.getText().toString())) {
                    getCodeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
                    getCodeBtn.setClickable(true);
                } else {
                    getCodeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                    getCodeBtn.setClickable(false);
                }
            }
            // E.g. a valid phone, code "123456" and both passwords "abc12345" (8 characters)
            // enable saving; a 7-character password or a 5-digit code disables it. Whether the two
            // passwords match is checked only on click.
            if (TextUtil.isPhoneNumber(phoneInput.getText().toString()) && codeInput.getText().toString().length() == 6
                && passwordInput.getText().toString().length() >= 8 && passwordInput.getText().toString().length() <= 20
                && passwordAffirmInput.getText().toString().length() >= 8 && passwordAffirmInput.getText().toString().length() <= 20 ) {
                keepPassword.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
                keepPassword.setClickable(true);
            }else {
                keepPassword.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                keepPassword.setClickable(false);
            }

        }
    };
    /**
     * Links the GT3 captcha to this screen: a receive code of 0 and a button click both call
     * geetestRegister, and the dialog result goes to geetestVaild for the server check.
     */
    private GT3Listener mGT3Listener = new GT3Listener() {
        /**
         * api1结果回调
         * @param code
         */

        @Override
        public void onReceiveCaptchaCode(int code) {
            if (code == 0) {
                geetestRegister();
            }

        }

        @Override
        public void onDialogResult(String result) {
            geetestVaild(result);
        }

        /**
         * 统计信息
         * @param result
         */
        @Override
        public void onStatistics(String result) {
        }

        /**
         * 验证准备完成
         * @param duration
         */
        @Override
        public void onDialogReady(String duration) {
        }

        /**
         * 用户手动关闭验证码
         * @param code
         */
        @Override
        public void onClosed(int code) {
        }

        /**
         * 验证成功回调
         * @param result
         */
        @Override
        public void onSuccess(String result) {
            Log.e("validate", "验证成功");
        }

        /**
         * 验证失败回调
         * @param errorBean
         */
        @Override
        public void onFailed(GT3ErrorBean errorBean) {
            Log.e("validate", "验证失败");
        }

        @Override
        public void onButtonClick() {
            geetestRegister();
        }


    };

    /**
     * The page calls these methods on a WebView thread, not the UI thread, so each one posts its
     * view changes through runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void getData(final String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the captcha, stores randstr and ticket, and asks for the SMS code; if
                    // the JSON cannot be parsed the earlier values stay and the code is still
                    // requested.
                    webview.setVisibility(View.GONE);
                    webShowing = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        randstr = jsonObject.getString("randstr");
                        ticket = jsonObject.getString("ticket");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SMSSDK.getVerificationCode("12757580", "86", phoneInput.getText().toString());
                }
            });
        }

        @JavascriptInterface
        public void cancelOperation(final String response){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.GONE);
                    webShowing = false;
                }
            });
        }

        @JavascriptInterface
        public void closeCaptcha(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.GONE);
                    closeCaptcha = true;
                    webShowing = false;
                }
            });
        }
    }

    /**
     * Back key: a visible captcha is hidden first, then the phone stage returns to the identifier
     * stage, and only otherwise the screen closes; false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webShowing) {
                webview.setVisibility(View.GONE);
                webShowing = false;
            }else {
                if (userPhoneLayout.getVisibility() == View.VISIBLE) {
                    idcardLayout.setVisibility(View.VISIBLE);
                    userPhoneLayout.setVisibility(View.GONE);
                }else{
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * Clears pending countdown ticks so none reach the views after destroy, unregisters every SMS
     * SDK event handler, and releases the GT3 helper if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyHandler.removeMessages(1);
        SMSSDK.unregisterAllEventHandler();
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }

    }
}
