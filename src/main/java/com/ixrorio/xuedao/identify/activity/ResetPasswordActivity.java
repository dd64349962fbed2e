/*
 * Lets the signed-in user change their password. The account is read from MyApplication's user
 * info, three password fields are validated, and the account, new password and old password are
 * posted AES-encrypted. A text watcher enables the save button only when the new and confirm
 * fields are long enough. The click handler then runs the content checks in a fixed order before
 * calling keepPassword. When the server returns code 0, the app broadcasts and posts a
 * "set_password" notice, opens LoginActivity with restart extras, sets result 10 and finishes. The
 * progress dialog opens in onStarted and closes in onFinished.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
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

public class ResetPasswordActivity extends BaseActivity {
    private TextView keepPassword,remindWords;
    private ImageButton backBtn;
    private DeletableEditText passwordOldInput,passwordInput,passwordAffirmInput;
    private String userAccount;
    private Dialog mDialog;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_green), 0);

        initResetPassword();
    }

    private void initResetPassword() {
        mMyApplication = (MyApplication) getApplication();
        // The account is read once here and reused by each keepPassword call.
        userAccount = mMyApplication.getUserInfo().getUser_account();

        passwordOldInput = (DeletableEditText) findViewById(R.id.password_old_input);
        passwordInput = (DeletableEditText) findViewById(R.id.password_new_input);
        passwordAffirmInput = (DeletableEditText) findViewById(R.id.password_affirm_input);
        // One watcher serves all three fields, so any edit re-evaluates the save button.
        passwordOldInput.addTextChangedListener(mPasswordTextWatcher);
        passwordInput.addTextChangedListener(mPasswordTextWatcher);
        passwordAffirmInput.addTextChangedListener(mPasswordTextWatcher);

        keepPassword = (TextView) findViewById(R.id.keep_password_btn);
        keepPassword.setOnClickListener(mOnClickListener);

        // The dialog and its text and animation views are looked up once and reused by every
        // request.
        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        backBtn = (ImageButton) findViewById(R.id.reset_password_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.keep_password_btn:
                    SoftKeyBoardUtil.hideKeyBoard(getCurrentFocus().getWindowToken());
                    // The checks stop at the first failure. In order, the old password must be
                    // non-empty, the new one must pass PwdCheckUtil.isLetterDigit, the new and
                    // confirm fields must match, and the new password must differ from the old.
                    // Example: old "abc123", new "abc123", confirm "abc123" passes the first three
                    // checks and fails the last.
                    if (TextUtil.isEmpty(passwordOldInput.getText().toString())) {
                        Toast.makeText(ResetPasswordActivity.this, "请输入原始密码", Toast.LENGTH_LONG).show();
                    }  else if (!PwdCheckUtil.isLetterDigit(passwordInput.getText().toString(),false)) {
                        Toast.makeText(ResetPasswordActivity.this, "密码中需含有数字和字母", Toast.LENGTH_LONG).show();
                    }else if (!passwordInput.getText().toString().equals(passwordAffirmInput.getText().toString())) {
                        Toast.makeText(ResetPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
                    }  else if(passwordOldInput.getText().toString().equals(passwordInput.getText().toString())) {
                        Toast.makeText(ResetPasswordActivity.this, "新密码不能与原始密码一样", Toast.LENGTH_LONG).show();
                    }else {
                        keepPassword();
                    }
                    break;
                case R.id.reset_password_back_btn:
                    finish();
                    break;
            }
        }
    };

    private TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Taken together, the bounds require the new and confirm fields to hold 8 to 20
            // characters each. For example, a 7-character new password keeps the button disabled.
            // The old field's length is not tested; only its emptiness is checked on click.
            if (passwordInput.getText().toString().length() >= 6 && passwordInput.getText().toString().length() <= 20&&
                    passwordInput.getText().toString().length() >= 8 && passwordInput.getText().toString().length() <= 20 &&
                    passwordAffirmInput.getText().toString().length() >= 8 && passwordAffirmInput.getText().toString().length() <= 20) {
                keepPassword.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
                keepPassword.setClickable(true);
            } else {
                keepPassword.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                // Making the button unclickable keeps mOnClickListener from running until the
                // lengths are valid.
                keepPassword.setClickable(false);
            }
        }
    };

    private void keepPassword() {
        String url = String.format("https://www.studyhub.example/api/login/set_password.php");
        Map<String, Object> map = new HashMap<>();
        map.put("act", "edit");
        // The account, new password and old password are each encrypted by AESUtils before
        // posting; act, port and is_encrypt are sent as literals.
        map.put("user_account", AESUtils.encrypt(userAccount));
        map.put("user_password", AESUtils.encrypt(passwordInput.getText().toString()));
        map.put("old_password", AESUtils.encrypt(passwordOldInput.getText().toString()));
        map.put("port", 2);
        map.put("is_encrypt", 2);
        XUtil.Post(url, map, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在修改密码");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // code starts at 0, and 0 is the success value. If the reply cannot be parsed,
                // the failure message is shown and the method returns before the success branch.
                int code = 0;
                String mMessage = "";
                try{
                    JSONObject obj = new JSONObject(s);
                    // getInt throws if "code" is missing, which lands in the catch block below.
                    // optString yields an empty string when "msg" is absent, so a failure toast
                    // can be blank.
                    code = obj.getInt("code");
                    mMessage = obj.optString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    animationDrawable.stop();
                    Toast.makeText(ResetPasswordActivity.this, "修改密码失败", Toast.LENGTH_LONG).show();
                    return;
                }

                if(code==0){
                    Toast.makeText(ResetPasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // setPackage limits the broadcast to this app's package. The same action
                    // string is then posted through EventBusManager with event id 1118481.
                    intent.setAction("set_password");
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    sendBroadcast(intent);
                    EventBusManager.postEvent(new Event<>(1118481, intent.getAction()));
                    Intent intent1 = new Intent();
                    intent1.putExtra("hide_back", true);
                    intent1.putExtra("restart", true);
                    // LoginActivity receives "hide_back" and "restart" set to true, and this
                    // screen reports result 10 before finishing.
                    intent1.setClass(ResetPasswordActivity.this, com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity.class);
                    startActivity(intent1);

                    Intent i = new Intent();
                    setResult(10,i);

                    finish();
                }else{
                    // A non-zero code shows the server's message and leaves the user on this
                    // screen, and onFinished closes the dialog.
                    Toast.makeText(ResetPasswordActivity.this, mMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                // Only the toast is shown here, and onFinished closes the dialog.
                Toast.makeText(ResetPasswordActivity.this, "修改密码失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // The dialog is closed here at the end of each request, whatever its outcome, so
                // the success and error callbacks do not close it themselves.
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }

}
