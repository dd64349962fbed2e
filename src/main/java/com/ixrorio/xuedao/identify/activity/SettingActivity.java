/*
 * Hosts the settings screen: WeChat binding and unbinding, logout, update checks, two no-Wi-Fi
 * toggles and links to password reset, about and account-closing screens. onCreate wires every
 * view in initSetting, and clicks route through one shared listener to HTTP calls made with XUtil.
 * Those callbacks report back by sending numbered messages to mMyHandler, and mHandlerMessage then
 * updates the shared progress dialog, the binding label and the user object. Forced-update
 * download progress arrives as broadcasts to UpdateReceiver, which drives a second dialog built
 * once at startup. The binding outcome is handed to the caller as result code 61 or 62, and a
 * successful logout returns 60.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.libcommon.widget.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.db.LoginDao;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.domain.Version;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.helper.LoginApi;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.PermissionRequest;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.listener.OnLoginListener;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.libcommon.utils.ActivityCollector;
import com.ixrorio.xuedao.identify.utils.MyHttpUtils;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.xuedao.identify.utils.TokenUtils;
import com.ixrorio.xuedao.identify.utils.VersionUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * One progress dialog (mDialog) serves every busy or notice state, so its text, spinner visibility
 * and animation are set again by each step that shows it.
 */
public class SettingActivity extends BaseActivity{
    private AnimationDrawable updateDrawable;
    private AnimationDrawable animationDrawable;
    private RelativeLayout updateVersion;
    private LinearLayout wxBinding;
    private ImageView backBtn;
    private Button exitBtn;
    private ImageView progressBar;
    private ImageView updateProgressBar;
    private TextView remindWords;
    private Dialog mDialog;
    private UpdateReceiver mReceiver;
    private MyHandler mMyHandler;
    private MyApplication mMyApplication;
    private TextView currentVersion;
    private float currentVersionCode;
    private VersionUtil versionUtil;
    private NiftyDialogBuilder updateNiftyDialogBuilder;
    private Version mVersion;
    private TextView bindingState;
    /**
     * Read from the application at startup, changed in place by handler messages 10 and 11, and
     * read again to build the result intent when the screen closes.
     */
    public UserInfo mUserInfo;
    private String wxNickname;
    private String unionid;
    private String bindingError;
    /**
     * Stays 0 until a bind (set to 1) or an unbind (set to 2) succeeds; only 1 yields result code
     * 61, and 0 and 2 both yield 62.
     */
    private int resultType;
    private PermissionRequest mPermissionRequest;
    private List<String> permissions;
    private boolean isPermission;
    private CheckBox noWifiPlay;
    private CheckBox noWifiDownload;
    private SharedPreferences mPlayShared;
    private SharedPreferences mDownloadShared;
    private RelativeLayout aboutUs;
    private LoginDao mLoginDao;
    private SharedPreferences mBaseShared;
    private RelativeLayout accountCloseBtn;
    private RelativeLayout resetPasswordBtn;
    private View divider1;
    private String wximage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initSetting();
        checkPermissions();
    }


    private void initSetting() {
        mLoginDao=new LoginDao(this);
        // Field initializers run before onCreate, so mHandlerMessage already exists when the
        // handler is built here.
        mMyHandler=new MyHandler(mHandlerMessage);
        mMyApplication= (MyApplication) getApplication();
        Intent intent = getIntent();
        mUserInfo = MyApplication.getInstance().getUserInfo();
        // Registered as soon as the screen is created so that forced-update progress is caught;
        // the matching unregister is in onDestroy.
        mReceiver=new UpdateReceiver(this);
        mReceiver.registerAction();
        exitBtn= (Button) findViewById(R.id.exit_btn);
        exitBtn.setOnClickListener(mOnClickListener);
        wxBinding= (LinearLayout) findViewById(R.id.wx_binding);
        wxBinding.setOnClickListener(mOnClickListener);
        bindingState= (TextView) findViewById(R.id.binding_state);
        resetPasswordBtn= (RelativeLayout) findViewById(R.id.reset_password_btn);
        resetPasswordBtn.setOnClickListener(mOnClickListener);
        divider1=findViewById(R.id.divider1);
        // When no user is logged in, the logout, WeChat binding and password-reset rows are hidden
        // along with their divider, so their click cases cannot be reached.
        if (!MyApplication.getInstance().getIsUserLogin()) {
            exitBtn.setVisibility(View.GONE);
            wxBinding.setVisibility(View.GONE);
            resetPasswordBtn.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords= (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar= (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable= (AnimationDrawable) progressBar.getBackground();
        // This uses the same view id as progressBar, so both fields refer to one ImageView, and
        // both drawables are that view's single background animation.
        updateProgressBar= (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        updateDrawable= (AnimationDrawable) updateProgressBar.getBackground();
        updateVersion= (RelativeLayout) findViewById(R.id.update_version_btn);
        updateVersion.setOnClickListener(mOnClickListener);
        currentVersion= (TextView) findViewById(R.id.current_version);
        versionUtil = new VersionUtil(this);
        currentVersionCode=versionUtil.getVersionCode();
        currentVersion.setText("当前版本:"+versionUtil.getVersionName());
        backBtn= (ImageView) findViewById(R.id.setting_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        // Three separate preference files are used; each toggle stores its boolean under a key
        // with the same name as its file.
        mBaseShared = getSharedPreferences("user_base_data",MODE_PRIVATE);
        mPlayShared = getSharedPreferences("wifi_play",MODE_PRIVATE);
        mDownloadShared = getSharedPreferences("wifi_download",MODE_PRIVATE);
        noWifiPlay= (CheckBox) findViewById(R.id.no_wifi_watch_btn);
        noWifiPlay.setOnCheckedChangeListener(mPlayOnCheckedChangeListener);
        noWifiDownload= (CheckBox) findViewById(R.id.no_wifi_download_btn);
        noWifiDownload.setOnCheckedChangeListener(mDownloadOnCheckedChangeListener);
        aboutUs= (RelativeLayout) findViewById(R.id.about_us_btn);
        aboutUs.setOnClickListener(mOnClickListener);
        // Both default to false when nothing has been stored yet. Setting the checked state after
        // the listeners are attached writes the same value straight back to storage.
        boolean isWifiPlay = mPlayShared.getBoolean("wifi_play", false);
        boolean isWifiDownload = mDownloadShared.getBoolean("wifi_download", false);
        if (isWifiPlay) {
            noWifiPlay.setChecked(true);
        } else {
            noWifiPlay.setChecked(false);
        }
        if (isWifiDownload) {
            noWifiDownload.setChecked(true);
        } else {
            noWifiDownload.setChecked(false);
        }
        // Built once and not cancelable; it is only shown for a forced update and is closed by
        // UpdateReceiver when the download completes or fails.
        mMaterialDialog = new MaterialDialog.Builder(this)
                .title("版本升级")
                .customView(R.layout.update_content_layout, false)
                .cancelable(false)
                .build();

        mCustomView = mMaterialDialog.getCustomView();
        mProgressBar = (ProgressBar)mCustomView.findViewById(R.id.update_progress);
        // A max of 0 marks "no total known yet"; the first progress broadcast replaces it with the
        // file size.
        mProgressBar.setMax(0);
        mPercentage = (TextView)mCustomView.findViewById(R.id.update_percentage);
        mFileSize = (TextView)mCustomView.findViewById(R.id.update_filesize);

        // A null or empty unionid counts as unbound. The same test in the wx_binding click decides
        // between binding and unbinding.
        if (mUserInfo.getUnionid() == null || mUserInfo.getUnionid().length() == 0) {
            bindingState.setText("未绑定");
        } else {
            bindingState.setText(mUserInfo.getWx_name());
        }
        accountCloseBtn= (RelativeLayout) findViewById(R.id.account_close_btn);
        accountCloseBtn.setOnClickListener(mOnClickListener);
        // Fetches the platform list on a worker thread and discards the result, so the main thread
        // is not blocked while the screen starts.
        new Thread(new MyRunnable()).start();

    }

    @Override
    public void onBackPressed() {
        // Uses the same result logic as the back button: 61 if a bind succeeded during this visit,
        // otherwise 62, with the current unionid and WeChat name attached either way.
        Intent intent=new Intent();
        intent.putExtra("unionid",mUserInfo.getUnionid());
        intent.putExtra("wxNickname",mUserInfo.getWx_name());
        if (resultType == 1) {
            setResult(61, intent);
        } else {
            setResult(62, intent);
        }
        super.onBackPressed();
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Each case is keyed by the id of the view that was clicked, so every view registered
            // with mOnClickListener needs its own case here.
            switch (view.getId()){
                case R.id.setting_back_btn:
                    intent.putExtra("unionid",mUserInfo.getUnionid());
                    intent.putExtra("wxNickname",mUserInfo.getWx_name());
                    if (resultType == 1) {
                        setResult(61, intent);
                    } else {
                        setResult(62, intent);
                    }
                    SettingActivity.this.finish();
                    break;
                case R.id.update_version_btn:
                    // With no connection, message 1 shows a network notice for two seconds, and
                    // the update request is never sent.
                    if (!MyHttpUtils.isConnectingToInternet(SettingActivity.this)) {
                        mMyHandler.sendEmptyMessage(1);
                        return;
                    }
                    // A static flag on the application marks a download already in progress; while
                    // it is set, message 2 shows a notice instead of checking again.
                    if (MyApplication.isUpdatting) {
                        mMyHandler.sendEmptyMessage(2);
                        return;
                    }
                    requestUpdate();
                    break;
                case R.id.wx_binding:
                    // With no unionid stored, this starts the WeChat login flow that leads to a
                    // bind. Otherwise it asks for confirmation and then unbinds.
                    if (mUserInfo.getUnionid() == null || mUserInfo.getUnionid().length() == 0) {
                        mDialog.show();
                        animationDrawable.start();
                        progressBar.setVisibility(View.VISIBLE);
                        remindWords.setText("请稍等...");
                        // The login runs on a worker thread; its callbacks report back through
                        // bindinglogin or handler message 0.
                        new Thread(new wxRunnable()).start();
                    } else {
                        new MaterialDialog.Builder(SettingActivity.this)
                                .limitIconToDefaultSize()
                                .title("是否解除微信绑定")
                                .content("解除绑定后将无法使用 " + mUserInfo.getWx_name() + " 微信登录")
                                .positiveText("解绑")
                                .negativeText("取消")
                                .cancelable(true)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Passing false sends the unbinding request, which adds
                                        // the untying_user_id_card parameter.
                                        bindinglogin(false);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                    }
                                })
                                .show();
                    }
                    break;
                case R.id.exit_btn:
                    // The dialog's own buttons are looked up by id and given handlers; confirming
                    // starts the logout request, and the dialog is dismissed either way.
                    NiftyDialogBuilder niftyDialogBuilder = com.ixrorio.xuedao.identify.dialog.CustomAlertDialog.niftyDialogType1(SettingActivity.this, "确定要退出当前账号？", "退出", "确定", "取消", false, true);
                    Button ensureBtn= (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
                    Button cancleBtn= (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
                    ensureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestLogout();
                            niftyDialogBuilder.dismiss();
                        }
                    });
                    cancleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            niftyDialogBuilder.dismiss();
                        }
                    });
                    break;
                case R.id.reset_password_btn:
                    intent.setClass(SettingActivity.this,ResetPasswordActivity.class);
                    // Opened with request code 10.
                    startActivityForResult(intent,10);
                    break;
                case R.id.about_us_btn:
                    intent.putExtra("version_name",versionUtil.getVersionName());
                    intent.setClass(SettingActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.account_close_btn:
                    CustomAlertDialog alertDialog=new CustomAlertDialog();
                    // This only shows an informational dialog, whose single button dismisses it;
                    // no request is sent from this screen.
                    alertDialog.createPuteDialog(SettingActivity.this, R.layout.dialog_pute, "账号注销", getResources().getString(R.string.account_close_tips), "知道了", true, new CustomAlertDialog.OnMaterialDialogListener2() {
                        @Override
                        public void onConfirmClick(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
            }
        }
    };


    public class MyRunnable implements Runnable{
        @Override
        public void run() {
            ShareSDK.getPlatformList();
        }
    }

    public class wxRunnable implements Runnable{
        @Override
        public void run() {
            // Starts a WeChat login through LoginApi. On success, the returned unionid, avatar URL
            // and nickname are stored in fields, and the bind request is sent from the same
            // callback.
            LoginApi loginApi=new LoginApi();
            loginApi.setPlatform("Wechat");
            loginApi.setOnLoginListener(new OnLoginListener() {
                @Override
                public boolean onLogin(String paramString, HashMap<String, Object> res) {
                    // These three fields are read by bindinglogin when it builds its request, so
                    // they must be set before the call below.
                    unionid = (String) res.get("unionid");
                    wximage= (String) res.get("headimgurl");
                    wxNickname = (String) res.get("nickname");
                    bindinglogin(true);
                    return false;
                }

                @Override
                public boolean onRegister(UserInfo paramUserInfo) {
                    return true;
                }

                @Override
                public boolean onFailure() {
                    // Message 0 only closes the progress dialog and stops its animation; no error
                    // text is shown.
                    mMyHandler.sendEmptyMessage(0);
                    return false;
                }
            });
            loginApi.login(SettingActivity.this);
        }
    }


    private void requestLogout() {
        // Sends the logged-in user's id to the logout endpoint. The progress dialog is shown in
        // onStarted and closed in both onSuccess and onError.
        XUtil.Get(String.format("https://api.study-app.example/api/user_logout.php?user_id=%s", mMyApplication.getUserInfo().getUser_id()), null, new MyCallBack(){
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在退出，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mDialog.dismiss();
                animationDrawable.stop();
                // The toast shows the reply from its seventh character on, so a reply of
                // "error:abc" would show "abc".
                if (result.contains("error")){
                    Toast.makeText(SettingActivity.this,result.substring(6),Toast.LENGTH_LONG).show();
                    return;
                }
                // A reply of exactly "0" means the logout failed; any other reply without "error"
                // is treated as success.
                if (result.equals("0")) {
                    Toast.makeText(SettingActivity.this, "退出登录失败", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_LONG).show();
                    // On success, the app-wide logout broadcast is sent, push tags are cleared,
                    // the stored login, the in-memory user and the user table are removed, an
                    // event is posted and the login flag is saved. Only then does the screen
                    // return 60 and finish.
                    Intent mIntent = new Intent();
                    mIntent.setAction("logout");
                    mIntent.setPackage("com.ixrorio.xuedao.identify");
                    SettingActivity.this.sendBroadcast(mIntent);
                    JPushInterface.cleanTags(SettingActivity.this,1);
                    mLoginDao.deleteLogin("true");
                    mMyApplication.setUserInfo(null);
                    mMyApplication.setIsUserLogin(false);
                    DbFactory.getInstance().getUserDbHelper().deleteUserInfo(null);
                    EventBusManager.postEvent(new Event<String>(1118481,"logout"));
                    final SharedPreferences.Editor ed = mBaseShared.edit();
                    ed.putBoolean("is_login", false);
                    // commit writes synchronously, so the false login flag is on disk before the
                    // screen finishes.
                    ed.commit();
                    Intent intent = new Intent();
                    setResult(60, intent);
                    SettingActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Message codes: 0 closes the dialog; 1, 2 and 3 show a notice and schedule 0 two seconds
     * later; 9 shows bindingError; 10 and 11 apply a successful bind or unbind.
     */
    private MyHandler.HandlerMessage mHandlerMessage=new MyHandler.HandlerMessage(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    mDialog.dismiss();
                    animationDrawable.stop();
                    break;
                case 1:
                    // The spinner is hidden for notices 1, 2 and 3, so only the text is visible
                    // until message 0 closes the dialog.
                    updateProgressBar.setVisibility(View.GONE);
                    mDialog.show();
                    remindWords.setText("网络连接失败,请检查您的网络!");
                    mMyHandler.sendEmptyMessageDelayed(0,2000);
                    break;
                case 2:
                    updateProgressBar.setVisibility(View.GONE);
                    mDialog.show();
                    remindWords.setText("正在更新最新版本！");
                    mMyHandler.sendEmptyMessageDelayed(0,2000);
                    break;
                case 3:
                    updateProgressBar.setVisibility(View.GONE);
                    mDialog.show();
                    remindWords.setText("检查更新失败,请稍后重试！");
                    mMyHandler.sendEmptyMessageDelayed(0,2000);
                    break;
                // Used for every bind or unbind failure. The message text is placed in
                // bindingError before this message is sent.
                case 9:
                    mDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    animationDrawable.stop();
                    Toast.makeText(SettingActivity.this, bindingError, Toast.LENGTH_SHORT).show();
                    break;
                // Copies the fields stored by the login callback into the label and the user
                // object, and sets resultType to 1 so the caller later receives 61.
                case 10:
                    mDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    animationDrawable.stop();
                    bindingState.setText(wxNickname);
                    mUserInfo.setUnionid(unionid);
                    mUserInfo.setWx_name(wxNickname);
                    Toast.makeText(SettingActivity.this, bindingError, Toast.LENGTH_SHORT).show();
                    resultType = 1;
                    break;
                // Clears the WeChat name and unionid to empty strings, which the wx_binding click
                // treats as unbound, so the next click binds again.
                case 11:
                    mDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    animationDrawable.stop();
                    bindingState.setText("去绑定");
                    wxNickname="";
                    mUserInfo.setUnionid("");
                    mUserInfo.setWx_name("");
                    Toast.makeText(SettingActivity.this, bindingError, Toast.LENGTH_SHORT).show();
                    resultType = 2;
                    break;
            }
        }
    };

    /**
     * One login request serves both binding (true) and unbinding (false); the server's reply is
     * read differently depending on the flag.
     */
    private void bindinglogin(final boolean isBinding){
        Map<String,String> map=new HashMap<>();
        map.put("login_type","zs");
        // The ID card number is encrypted before it is sent, and is_encrypt is set to "2" below.
        map.put("ID_card", AESUtils.encrypt(mUserInfo.getUser_id_card()));
        map.put("project_id","88888");
        map.put("port","2");
        // When unbinding, these three carry whatever the fields last held: the values from a bind
        // made during this visit, or null if none was made.
        map.put("unionid",unionid);
        map.put("wximage",wximage);
        map.put("wx_name",wxNickname);
        if (!isBinding) {
            map.put("untying_user_id_card", AESUtils.encrypt(mUserInfo.getUser_id_card()+""));
        }
        map.put("is_encrypt","2");
        // A token from TokenUtils is attached to each request.
        map.put("_token", TokenUtils.getToken());
        XUtil.Get("https://api.study-app.example/api/user_login.php", map, new MyCallBack(){

            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
                if (isBinding) {
                    remindWords.setText("绑定中...");
                } else {
                    remindWords.setText("正在解绑...");
                }

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An error reply takes priority over every status code; the text from its seventh
                // character on becomes the toast shown by message 9.
                if (result.contains("error")){
                    bindingError=result.substring(6);
                    mMyHandler.sendEmptyMessage(9);
                    return;
                }
                if (isBinding) {
                    // Binding replies: "0", "2" and "3" are specific refusals; any other reply
                    // counts as a successful bind.
                    if (result.equals("0")) {
                        bindingError = "绑定的账号不存在，请重存输入";
                        mMyHandler.sendEmptyMessage(9);
                    } else if (result.equals("2")) {
                        bindingError = "该账号已绑定其他微信";
                        mMyHandler.sendEmptyMessage(9);
                    } else if (result.equals("3")) {
                        bindingError = "该微信已绑定其他账号";
                        mMyHandler.sendEmptyMessage(9);
                    } else {
                        bindingError = "微信绑定成功";
                        mMyHandler.sendEmptyMessage(10);
                    }
                } else {
                    // Unbinding succeeds only on an exact "1"; any other reply is reported as an
                    // unbind failure.
                    if (result.equals("1")) {
                        bindingError = "微信解绑成功";
                        mMyHandler.sendEmptyMessage(11);
                    } else {
                        bindingError = "微信解绑失败";
                        mMyHandler.sendEmptyMessage(9);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or callback errors share message 9, with text chosen by the flag.
                if (isBinding) {
                    bindingError = "微信绑定失败";
                } else {
                    bindingError = "微信解绑失败";
                }
                mMyHandler.sendEmptyMessage(9);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    private void requestUpdate() {
        // Fetches the latest version record. Replies containing "error", "multi" or "nologin", and
        // a bare "0", all count as a failed check.
        XUtil.Get("https://api.study-app.example/api/android_identify.php", null, new MyCallBack(){
            @Override
            public void onStarted() {
                super.onStarted();
                updateProgressBar.setVisibility(View.VISIBLE);
                updateDrawable.start();
                remindWords.setText("正在检测，请稍后~");
                mDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The spinner stops before the reply is examined, so every outcome below shows
                // text only.
                updateProgressBar.setVisibility(View.GONE);
                updateDrawable.stop();
                // On an error, multi, nologin or "0" response, the check-failed notice is shown
                // and the dialog closes after 2 seconds via message 3.
                if(result.contains("error")){
                    mMyHandler.sendEmptyMessage(3);
                    return;
                }
                if(result.contains("multi") || result.contains("nologin")){
                    mMyHandler.sendEmptyMessage(3);
                    return;
                }
                if(result.equals("0")){
                    mMyHandler.sendEmptyMessage(3);
                    return;
                }
                // Any other reply is parsed as JSON into a Version.
                mVersion = new Gson().fromJson(result,Version.class);
                // An update is offered only when the server's code is higher: a current code of 12
                // against 13 opens updateChoose, while 13 against 13 shows "already latest" and
                // closes after two seconds.
                if(currentVersionCode >= mVersion.getVersion_code()){
                    remindWords.setText("当前已是最新版本~");
                    mMyHandler.sendEmptyMessageDelayed(0,2000);
                }else {
                    // The progress dialog closes before the update choice dialog opens, so only
                    // one dialog is visible.
                    mDialog.dismiss();
                    updateChoose();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mMyHandler.sendEmptyMessage(3);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
    /**
     * 下载更新对话框
     */
    private void updateChoose() {
        //强制更新与可选择更新
        boolean cancelable = false;
        // 非强制更新
        if (mVersion.getForced_update() != 1) {
            // Only a forced_update value of exactly 1 makes the dialog non-cancelable.
            cancelable = true;
        }
        // The remark arrives with literal backslash-n sequences, which are turned into real line
        // breaks before display.
        updateNiftyDialogBuilder = com.ixrorio.xuedao.identify.dialog.CustomAlertDialog.niftyDialogType1(this,"发现新版本:"+mVersion.getVersion_name()+"\n\n"+mVersion.getRemark().replace("\\n","\n"),"版本升级","马上更新","下次再说",false,cancelable);
        Button ensureBtn= (Button) updateNiftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        Button cancelBtn= (Button) updateNiftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download service is started only when this call returns false; otherwise
                // nothing else happens on this tap.
                boolean isExit = PermissExplainUtils.showPermissExplain(
                        SettingActivity.this,
                        getResources().getString(R.string.permission_explain4),
                        new String[][]{Permission.Group.STORAGE}
                );
                if (!isExit) {
                    // The intent is limited to this app's package and carries the whole Version
                    // object to the update service.
                    Intent intent = new Intent("com.ixrorio.xuedao.identify.service.updateservice");
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    intent.putExtra("version", mVersion);
                    startService(intent);
                    Toast.makeText(SettingActivity.this, "正在下载更新,请稍后~", Toast.LENGTH_SHORT).show();
                    //强制更新时显示更新下载进度条
                    if (mVersion.getForced_update() == 1) {
                        // For a forced update, the choice dialog stays open and the progress
                        // dialog opens over it; otherwise the choice dialog simply closes.
                        mMaterialDialog.show();
                    } else {
                        updateNiftyDialogBuilder.dismiss();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若为非强制更新,点击将取消对话框
                if (mVersion.getForced_update() == 0) {
                    // A forced_update value of 0 only dismisses the dialog. Any other value also
                    // finishes every activity tracked by ActivityCollector.
                    updateNiftyDialogBuilder.dismiss();
                } else {
                    updateNiftyDialogBuilder.dismiss();
                    ActivityCollector.finishAll();
                }
            }
        });
    }

    /**
     * Each toggle writes its new state at once with commit, so storage always matches the
     * checkbox.
     */
    private CompoundButton.OnCheckedChangeListener mPlayOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            SharedPreferences.Editor editor = mPlayShared.edit();
            editor.putBoolean("wifi_play",b);
            editor.commit();
        }
    };

    private CompoundButton.OnCheckedChangeListener mDownloadOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            SharedPreferences.Editor editor = mDownloadShared.edit();
            editor.putBoolean("wifi_download",b);
            editor.commit();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 请求权限
     */
    private void checkPermissions() {
        // Builds the permission helper with callbacks that do nothing; no permissions are
        // requested from this method.
        mPermissionRequest = new PermissionRequest(this,new PermissionRequest.PermissionCallback() {
            @Override
            public void onSucceed(List<String> grantPermissions) {

            }

            @Override
            public void onFailed(List<String> deniedPermissions) {

            }

            @Override
            public void onComeback(List<String> permissions) {

            }
        });
    }
    /**
     * Turns download broadcasts into updates of the forced-update dialog's progress bar,
     * percentage and size label.
     */
    class UpdateReceiver extends BroadcastReceiver{

        private Context context;

        public UpdateReceiver(Context context){
            this.context = context;
        }

        public void registerAction(){
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("forced_update");
            iFilter.addAction("update_failure");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(context, this, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // file_size and current_size are read as ints and default to 0 when missing.
                if(intent.getAction().equals("forced_update")){
                    fileSize = intent.getIntExtra("file_size", 0);
                    currentSize = intent.getIntExtra("current_size", 0);
                    // The max is set only while it is still 0, so the first broadcast fixes it for
                    // the rest of the screen's life.
                    if(mProgressBar.getMax()==0){
                        mProgressBar.setMax(fileSize);
                    }
                    mProgressBar.setProgress(currentSize);
                    // Multiplying by 100L makes the arithmetic long before the division, so a
                    // large size cannot overflow int: 5242880 of 20971520 bytes gives 25%.
                    long currentPercentage=(currentSize*100L/fileSize);
                    mPercentage.setText(currentPercentage+"%");
                    // Sizes are shown in megabytes to two decimals; 5242880 bytes divided by
                    // 1048576 displays as 5.00M.
                    mFileSize.setText(Html.fromHtml("<font color='#5dd5a8'>"+String.format("%.2f",currentSize/(1024*1024.0D))+"M</font><font color='#666666'>/"+String.format("%.2f",fileSize/(1024*1024.0D))+ "M</font>"));
                    // When the current size reaches the total, the bar is reset and the dialog is
                    // closed, ending the forced-update progress display.
                    if (fileSize == currentSize) {
                        mProgressBar.setProgress(0);
                        mMaterialDialog.dismiss();
                    }
                }
                // A failure broadcast resets the bar, closes the dialog and shows a retry toast;
                // the stored max is left as it was.
                if(intent.getAction().equals("update_failure")){
                    mProgressBar.setProgress(0);
                    mMaterialDialog.dismiss();
                    Toast.makeText(SettingActivity.this,"下载更新失败,请稍后重试~",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These are created in initSetting and used by updateChoose and UpdateReceiver; fileSize and
     * currentSize hold the latest broadcast values.
     */
    private MaterialDialog mMaterialDialog;
    private View mCustomView;
    private ProgressBar mProgressBar;
    private int fileSize;
    private TextView mPercentage;
    private TextView mFileSize;
    private int currentSize;


}
