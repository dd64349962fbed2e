/*
 * Last step of account registration. It takes the phone number from the "phone_num" intent extra,
 * collects a user name and password, and posts all three. Both text watchers grey out the register
 * button while either field is empty, and the click handler applies the same check. The activity
 * adds itself to ActivityCollector, so a successful registration can close every collected screen
 * at once.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.helper.ActivityCollector;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class RegisterSettingActivity extends BaseActivity {

    private EditText passwordEdit;
    private EditText userNameEdit;
    private Button registerBtn;
    private String account;
    private ImageButton backBtn;
    private Dialog mDialog;
    private NiftyDialogBuilder niftyDialogBuilder;
    private TextView remindWords;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_verify);
        // Registering here lets ActivityCollector.finishAll in onSuccess close this screen
        // together with the other collected screens.
        ActivityCollector.addActivity(this);
        initRegister();
    }
    //初始化控件监听
    private void initRegister() {
        // The number comes from the screen that started this one. It is read once and sent
        // unchanged as user_tel.
        account=getIntent().getStringExtra("phone_num");
        passwordEdit= (EditText)findViewById(R.id.password_input);
        userNameEdit= (EditText)findViewById(R.id.user_name_input);
        registerBtn=(Button)findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(mOnClickListener);
        passwordEdit.addTextChangedListener(mPasswordTextWatcher);
        userNameEdit.addTextChangedListener(mUserNameTextWatcher);
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords= (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar= (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable= (AnimationDrawable)progressBar.getBackground();
        backBtn=(ImageButton)findViewById(R.id.register_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }
    //注册和返回按钮点击事件
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.register_btn:
                    // The button stays clickable even when its background is greyed, so this check
                    // is what stops a post with an empty field.
                    if(passwordEdit.getText().toString().length()==0||userNameEdit.getText().toString().length()==0){
                        return;
                    }
                    postRegister();
                    break;
                case R.id.register_back_btn:
                    finish();
                    break;
            }
        }
    };

    //密码输入框watcher，监听输入框的变化
    private TextWatcher mPasswordTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(passwordEdit.getText().toString().length()==0||userNameEdit.getText().toString().length()==0){
                registerBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
            }else{
                registerBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
            }
        }
    };
    //用户输入框watcher，监听输入框的变化
    private TextWatcher mUserNameTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(passwordEdit.getText().toString().length()==0||userNameEdit.getText().toString().length()==0){
                registerBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
            }else{
                registerBtn.setBackgroundResource(R.drawable.common_btn_bg_green_selector);
            }
        }
    };

    //post注册信息to服务器
    private void postRegister(){
        Map<String,Object> params=new HashMap<>();
        // The name and password are sent exactly as typed, with no trimming.
        params.put("user_name",userNameEdit.getText().toString());
        params.put("user_tel",account);
        params.put("user_password",passwordEdit.getText().toString());
        XUtil.Post("https://www.study-platform.example/api/user_register.php", params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                // The progress dialog stays up until onSuccess or onError dismisses it and stops
                // the animation.
                mDialog.show();
                remindWords.setText("正在注册，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mDialog.dismiss();
                animationDrawable.stop();
                // Replies containing "error:", "multi" or "nologin" close the dialog and show
                // nothing else. "0" is treated as failure, and any other reply counts as success.
                if (result.contains("error:")) {
                }else if(result.contains("multi")||result.contains("nologin")){
                }else{
                    if(result.equals("0")){
                        Toast.makeText(RegisterSettingActivity.this,"注册失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(RegisterSettingActivity.this,"注册成功,马上登陆享受学习之旅吧！",Toast.LENGTH_LONG).show();
                        // Closes every activity registered with ActivityCollector, this one
                        // included, so the user leaves the registration flow.
                        ActivityCollector.finishAll();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                // A request error shows the same message as a "0" reply, and the fields keep their
                // input for another try.
                Toast.makeText(RegisterSettingActivity.this,"注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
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

}
