/*
 * Handles the phone-verification step of registration: the user enters an 11-character number,
 * requests a 4-character SMS code and submits it before moving on to RegisterSettingActivity.
 * Requesting a code first posts the number to an account-check endpoint through XUtil. Only a
 * reply that has none of the error markers and is not "1" goes on to SMSSDK.getVerificationCode.
 * SMSSDK results reach the registered EventHandler and are repackaged as what=2 messages for
 * MyHandler, which passes them to mHandlerMessage. That same handler also runs the one-second
 * what=1 countdown that locks the code button. The text watchers and the checkbox listener only
 * recolour buttons, so the click handler re-checks lengths and the checkbox itself.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.helper.ActivityCollector;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class RegisterVerifyActivity extends BaseActivity {
    private TextView codeBtn, remindWords, userProtocol;
    private EditText phoneEdit, codeEdit;
    private Button nextBtn;
    private MyHandler mMyHandler;
    /**
     * Seconds left on the code-button countdown. It starts at 60, drops by one per what=1 tick and
     * is reset to 60 once it reaches 0.
     */
    private int countDown;
    /**
     * True from a successful code send until the countdown ends. mTextWatcher reads it so that
     * typing in the phone field cannot restore the active background while the button is locked.
     */
    private boolean isCountDown;
    private ImageButton backBtn;
    private Dialog mDialog;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private CheckBox mCheckBox;
    private NiftyDialogBuilder niftyDialogBuilder;
    private boolean isCheck = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify);

        ActivityCollector.addActivity(this);

        initRegisterVerify();
    }

    private void initRegisterVerify() {
        // The handler must exist before the SMS event handler is registered, because afterEvent
        // sends through mMyHandler.
        mMyHandler = new MyHandler(mHandlerMessage);
        EventHandler eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message m = new Message();
                m.arg1 = event;
                m.arg2 = result;
                m.obj = data;
                // arg1 carries the SMSSDK event, arg2 the result and obj the data. what=2 keeps
                // these apart from the what=1 countdown ticks in mHandlerMessage.
                m.what = 2;
                mMyHandler.sendMessage(m);
            }
        };
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
        countDown = 60;
        codeBtn = (TextView) findViewById(R.id.verification_code_btn);
        codeBtn.setOnClickListener(mOnClickListener);
        phoneEdit = (EditText) findViewById(R.id.phone_num_input);
        phoneEdit.addTextChangedListener(mTextWatcher);
        codeEdit = (EditText) findViewById(R.id.verification_code_input);
        codeEdit.addTextChangedListener(mCodeTextWatcher);
        nextBtn = (Button) findViewById(R.id.next_step_btn);
        nextBtn.setOnClickListener(mOnClickListener);
        mCheckBox = (CheckBox) findViewById(R.id.agreed_protocol);
        mCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        userProtocol = (TextView) findViewById(R.id.user_protocol);
        userProtocol.setOnClickListener(mOnClickListener);
        // The progress dialog is built once and reused by checkPhone and the SMS results. The cast
        // below assumes the progress view's background is an AnimationDrawable.
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
        backBtn = (ImageButton) findViewById(R.id.register_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.verification_code_btn:
                    // A code is requested only for exactly 11 characters, and no other format
                    // check is made. During the countdown the button is also made unclickable, so
                    // this path cannot run again until the countdown ends.
                    if (phoneEdit.getText().toString().length() != 11) {
                        return;
                    }
                    checkPhone();
                    break;
                case R.id.next_step_btn:
                    // Submission needs the agreement checked, 11 phone characters and 4 code
                    // characters. Otherwise the tap does nothing. The verification result comes
                    // back later as EVENT_SUBMIT_VERIFICATION_CODE in case 2 of mHandlerMessage.
                    if (mCheckBox.isChecked() && phoneEdit.getText().toString().length() == 11 && codeEdit.getText().toString().length() == 4) {
                        // Uses the same first argument as the code request in checkPhone.
                        SMSSDK.submitVerificationCode("86", phoneEdit.getText().toString(), codeEdit.getText().toString());
                    }
                    break;
                case R.id.user_protocol:
                    intent = new Intent();
                    intent.setClass(RegisterVerifyActivity.this, UserProtocolActivity.class);
                    startActivity(intent);
                    break;
                case R.id.register_back_btn:
                    finish();
                    break;
            }
        }
    };

    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick shows the current value, decrements it and schedules the next
                    // tick. Trace: at 60 the button shows "60s后重试" and countDown becomes 59. After
                    // the tick that shows "1s", countDown is 0, so the next tick takes the else
                    // branch and restores the button about 61 seconds after the first tick.
                    if (countDown > 0) {
                        codeBtn.setText(countDown + "s后重试");
                        countDown--;
                        mMyHandler.sendEmptyMessageDelayed(1, 1000);
                        codeBtn.setClickable(false);
                    } else {
                        codeBtn.setText("获取验证码");
                        countDown = 60;
                        // Drops any what=1 tick still queued, so the restored button is not
                        // relabelled by a stray tick.
                        mMyHandler.removeMessages(1);
                        codeBtn.setClickable(true);
                        isCountDown = false;
                        codeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
                    }
                    break;
                case 2:
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;

                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //回调完成
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            //提交验证码成功,验证成功
                            Toast.makeText(RegisterVerifyActivity.this, "提交验证码成功", 0).show();
                            // Passes the verified number on as "phone_num". This activity is not
                            // finished, so it stays on the back stack.
                            Intent intent = new Intent();
                            intent.putExtra("phone_num", phoneEdit.getText().toString());
                            intent.setClass(RegisterVerifyActivity.this, RegisterSettingActivity.class);
                            startActivity(intent);
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            //服务器验证码发送成功
                            mDialog.dismiss();
                            animationDrawable.stop();
                            // The first tick is sent at once to start the countdown. isCountDown
                            // is set so that the phone watcher keeps the code button grey.
                            mMyHandler.sendEmptyMessage(1);
                            isCountDown = true;
                            codeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                            Toast.makeText(RegisterVerifyActivity.this, "验证码已经发送", 0).show();
                        }
                    } else {
                        // On failure, data is cast to Throwable and its message is parsed as JSON.
                        // A non-empty "detail" is shown as a toast. If the cast or the parse
                        // fails, the exception is logged through SMSLog and nothing is shown.
                        mDialog.dismiss();
                        animationDrawable.stop();
                        try {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;
                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");
                            int status = object.optInt("status");
                            if (!TextUtils.isEmpty(des)) {
                                Toast.makeText(RegisterVerifyActivity.this, des, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            SMSLog.getInstance().w(e);
                        }
                    }
                    break;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The code button looks active only with 11 phone characters and no countdown running.
            // Only the background changes here; clickability is controlled by the countdown.
            if (phoneEdit.getText().toString().length() == 11 && !isCountDown) {
                codeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
            } else {
                codeBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
            }
            // The next button looks active with 11 phone characters and 4 code characters. The
            // checkbox is not read here, but the click handler checks it.
            if (phoneEdit.getText().toString().length() == 11 && codeEdit.getText().toString().length() == 4) {
                nextBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
            } else {
                nextBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
            }
        }
    };

    private TextWatcher mCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same next-button rule as the phone watcher, re-run whenever the code field changes.
            if (phoneEdit.getText().toString().length() == 11 && codeEdit.getText().toString().length() == 4) {
                nextBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
            } else {
                nextBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isCheck = !isCheck;
            // Uses the listener's isChecked argument, so the background follows the new checkbox
            // state together with the two length rules.
            if (isChecked && phoneEdit.getText().toString().length() == 11 && codeEdit.getText().toString().length() == 4) {
                nextBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
            } else {
                nextBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
            }
        }
    };

    /**
     * Checks whether the number is already registered before any SMS is sent. The progress dialog
     * opens in onStarted and stays open through the SMS request when the check passes.
     */
    private void checkPhone() {
        String url = "https://www.studyhub.example/api/user_check_account.php";
        Map<String, Object> map = new HashMap<>();
        map.put("user_tel", phoneEdit.getText().toString());
        XUtil.Post(url, map, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在获取，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                // Replies containing "error:", "multi" or "nologin" end the callback after
                // dismissing the progress dialog here.
                if(arg0.contains("error:")){
                    mDialog.dismiss();
                    animationDrawable.stop();
                    return;
                }else {
                    if(arg0.contains("multi")||arg0.contains("nologin")){
                        mDialog.dismiss();
                        animationDrawable.stop();
                        return;
                    }else {
                        // The whole reply is compared. "1" means the number is already registered,
                        // so the dialog closes and a toast is shown. Any other reply requests the
                        // SMS code and leaves the dialog open until case 2 of mHandlerMessage
                        // handles the result.
                        switch (arg0){
                            case "1":
                                mDialog.dismiss();
                                animationDrawable.stop();
                                // A duration of 1 is the value of Toast.LENGTH_LONG.
                                Toast.makeText(RegisterVerifyActivity.this, "该手机号已经被注册，验证手机后可直接登录", 1).show();
                                break;
                            default:
                                SMSSDK.getVerificationCode("86", phoneEdit.getText().toString());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
                // A network error only closes the dialog; no message is shown.
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so that none reach the handler after destruction.
        // unregisterAllEventHandler removes every SMSSDK event handler, not just the one
        // registered here.
        mMyHandler.removeMessages(1);
        SMSSDK.unregisterAllEventHandler();
    }
}
