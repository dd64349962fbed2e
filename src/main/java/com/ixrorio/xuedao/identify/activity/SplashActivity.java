/*
 * Launch screen that forwards to MainActivity after a delay, posted as MyHandler message 0, and
 * passes along the notice id and type from its own Intent. When the stored user_protocol value
 * reads -1, it first shows a privacy dialog. Agreeing reports consent through MobSDK, stores 1,
 * initializes the privacy data in MyApplication and starts a shorter timer; refusing reports the
 * refusal and closes the screen. onDestroy removes any pending message so that a closed splash
 * does not launch MainActivity.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.ixrorio.libcommon.widget.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.MyCustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;
import com.ixrorio.xuedao.identify.utils.SPUtils;

public class SplashActivity extends Activity {
    private int noticeId, noticeType;
    private MyHandler mMyHandler;
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                SelectedMajor major = MyApplication.getInstance().getSelectedMajor();
                Intent intent = new Intent();
                intent.putExtra("notice_id", noticeId);
                intent.putExtra("notice_type", noticeType);
                // Both branches open MainActivity; a selected project type of 0 also adds the
                // hide_back and restart extras.
                if (major.getSelected_project_type() == 0) {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    intent.putExtra("hide_back", true);
                    intent.putExtra("restart", true);
                } else {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }
    };

    private void showPrivacyDialog() {
        MyCustomAlertDialog customAlertDialog = new MyCustomAlertDialog();
        customAlertDialog.createPrivacyDialog(this, R.layout.dialog_user_protocol2, new CustomAlertDialog.OnMaterialDialogListener() {
            @Override
            public void onConfirmClick(MaterialDialog dialog) {
                dialog.dismiss();
                privacyGrant(true);
            }

            @Override
            public void onCancelClick(MaterialDialog dialog) {
                dialog.dismiss();
                privacyGrant(false);
            }
        }).show();
    }

    private void privacyGrant(final boolean isAgree) {
        if (isAgree) {
            // Queues navigation after 1000 ms, compared with the 2000 ms used when consent is
            // already stored.
            mMyHandler.sendEmptyMessageDelayed(0, 1000);
            submitPrivacyGrantResult(true);
            // Storing 1 means the next launch no longer reads -1, so the dialog is skipped.
            SPUtils.getInstance("base_data").put("user_protocol", 1);
            MyApplication.getInstance().initPrivacyData();
        } else {
            submitPrivacyGrantResult(false);
            // Refusal finishes the screen without queuing message 0, so MainActivity is never
            // opened.
            finish();
        }
    }

    private void submitPrivacyGrantResult(boolean isAgree) {
        MobSDK.submitPolicyGrantResult(isAgree, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.d("ffff", "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("ffff", "隐私协议授权结果提交：失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不是任务栈的根时直接关闭
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Intent intent = getIntent();
        // Defaults of 0 apply when the launch carries no notice extras; the values are handed on
        // unchanged to MainActivity.
        noticeId = intent.getIntExtra("notice_id", 0);
        noticeType = intent.getIntExtra("notice_type", 0);

        mMyHandler = new MyHandler(mHandlerMessage);

        int userProtocol = SPUtils.getInstance("base_data").getInt("user_protocol");
        if (userProtocol == -1) {
            showPrivacyDialog();
        } else {
            mMyHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMyHandler != null) {
            // Dropping message 0 keeps a delayed navigation from firing after the screen is gone,
            // for example when the user backs out during the delay.
            mMyHandler.removeMessages(0);
        }
    }
}
