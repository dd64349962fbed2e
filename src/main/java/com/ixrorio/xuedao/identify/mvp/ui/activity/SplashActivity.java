/*
 * Runs the launch screen, which waits and then opens MainActivity, passing on any notice_id and
 * notice_type extras it received. If the "user_protocol" value in base_data is -1, the privacy
 * dialog is shown before any navigation. Accepting reports the grant to MobSDK, stores 1,
 * initialises the privacy-dependent data and navigates after 1 s. Declining reports the refusal
 * and closes. Otherwise navigation happens after 2 s. Navigation always goes through message 0 on
 * MyHandler, and onDestroy removes that message if it is still pending.
 */
package com.ixrorio.xuedao.identify.mvp.ui.activity;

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
import com.ixrorio.xuedao.identify.utils.SPUtils;

public class SplashActivity extends Activity {

  private MyHandler mMyHandler;

  private int noticeId;
  private int noticeType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If this activity is not the root of its task, it finishes at once. The splash flow then does
    // not run on top of an existing task, and mMyHandler stays null.
    if (!isTaskRoot()) {
      finish();
      return;
    }
    setContentView(R.layout.activity_splash);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    Intent intent = getIntent();
    noticeId = intent.getIntExtra("notice_id", 0);
    noticeType = intent.getIntExtra("notice_type", 0);

    mMyHandler = new MyHandler(mHandlerMessage);

    if (SPUtils.getInstance("base_data").getInt("user_protocol") == -1) {
      showPrivacyDialog();
    } else {
      mMyHandler.sendEmptyMessageDelayed(0, 2000);
    }
  }

  private void showPrivacyDialog() {
    new MyCustomAlertDialog().createPrivacyDialog(this, R.layout.dialog_user_protocol2, new CustomAlertDialog.OnMaterialDialogListener() {
      @Override public void onConfirmClick(MaterialDialog materialDialog) {
        materialDialog.dismiss();
        privacyGrant(true);
      }

      @Override public void onCancelClick(MaterialDialog materialDialog) {
        materialDialog.dismiss();
        privacyGrant(false);
      }
    }).show();
  }

  /**
   * Message 0 is the single navigation step, queued after either the fixed splash delay or the
   * privacy acceptance.
   */
  private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          SelectedMajor selectedMajor = MyApplication.getInstance().getSelectedMajor();
          Intent intent = new Intent();
          intent.putExtra("notice_id", noticeId);
          intent.putExtra("notice_type", noticeType);
          // Both branches open MainActivity. A selected project type of 0 also adds the hide_back
          // and restart extras.
          if (selectedMajor.getSelected_project_type() == 0) {
            intent.setClass(SplashActivity.this, MainActivity.class);
            intent.putExtra("hide_back", true);
            intent.putExtra("restart", true);
          } else {
            intent.setClass(SplashActivity.this, MainActivity.class);
          }
          startActivity(intent);
          finish();
          break;
      }
    }
  };

  /**
   * On acceptance, the delayed message is queued first. Because it fires 1 s later on this thread,
   * the preference write and initPrivacyData run before navigation.
   */
  private void privacyGrant(boolean flag) {
    if (flag) {
      mMyHandler.sendEmptyMessageDelayed(0, 1000);
      submitPrivacyGrantResult(true);
      SPUtils.getInstance("base_data").put("user_protocol", 1);
      MyApplication.getInstance().initPrivacyData();
    } else {
      submitPrivacyGrantResult(false);
      finish();
    }
  }

  private void submitPrivacyGrantResult(boolean flag) {
    MobSDK.submitPolicyGrantResult(flag, new OperationCallback<Void>() {
      @Override public void onComplete(Void data) {
        Log.d("ffff", "隐私协议授权结果提交：成功");
      }

      @Override public void onFailure(Throwable t) {
        Log.d("ffff", "隐私协议授权结果提交：失败");
      }
    });
  }

  /**
   * Removing message 0 stops a pending launch of MainActivity after this screen is destroyed. The
   * null check covers the early finish in onCreate.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (mMyHandler != null) {
      mMyHandler.removeMessages(0);
    }
  }

}
