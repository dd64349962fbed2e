/*
 * Asks the server whether the current user may study a given item, and reports the answer through
 * a PowerLisenter. The constructor takes the user id and college type from the application and
 * builds a progress dialog. requestPower sends the query and shows the dialog while it runs. It
 * then decodes the reply and calls onPowerSuccess with the verdict, or onPowerFailure on error or
 * cancel, before hiding the dialog. The public hasPower field is shared with callers and is set
 * once access is granted.
 */
package com.ixrorio.xuedao.identify.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.tools.utils.DeviceHelper;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.xuedao.identify.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class PowerManager {
    private Context mContext;
    private MyApplication mMyApplication;
    private int userId;
    private int collegeType;
    public boolean hasPower;
    private String resultCode;
    private PowerLisenter mPowerLisenter;
    private Dialog mDialog;
    private TextView remindWords;
    private ImageView loginProgressBar;
    private AnimationDrawable animationDrawable;

    public PowerManager(Context context, PowerLisenter lisenter) {
        this.mContext = context;
        // User id and college type are read once here, so later changes in the application are not
        // seen by this instance.
        mMyApplication = (MyApplication) DeviceHelper.getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        mPowerLisenter = lisenter;
        mDialog = CustomProgressDialog.createDialogType5(context);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        loginProgressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The progress image's background must be an AnimationDrawable, otherwise this cast
        // throws.
        animationDrawable = (AnimationDrawable) loginProgressBar.getBackground();
    }

    public boolean requestPower(int type, final String object_id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        // Only object_id and user_id go through AESUtils; the other parameters are sent as plain
        // strings.
        params.put("object_id", AESUtils.encrypt(object_id));
        params.put("project_type", collegeType + "");
        params.put("user_id", AESUtils.encrypt(userId + ""));
        params.put("is_encrypt","2");
        params.put("token", TokenUtils.getToken());
        //使用v2接口
        XUtil.Get(RequestUrl.POWER_V2, params, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("努力加载中...");
                loginProgressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // The data field is decrypted before status is checked, so a reply without
                    // data throws JSONException and is handled as no access even when status is 1.
                    String resultData = AESUtils.decrypt(jsonObject.getString("data"));
                    if (status == 1) {
                        // Decrypted data has the form itemId-flag. For object_id "42", "42-1"
                        // grants access while "42-0" or "7-1" do not. Only the first dash splits,
                        // so any later dashes stay in the flag part.
                        int separatorIndex = resultData.indexOf("-");
                        String resultItemId = resultData.substring(0, separatorIndex);
                        String resultPower = resultData.substring(separatorIndex + 1);
                        if (resultItemId.equals(object_id) && resultPower.equals("1")) {
                            // hasPower is set only here and is never cleared by this class, so
                            // once true it stays true for this instance.
                            hasPower = true;
                            mPowerLisenter.onPowerSuccess(true);
                        } else {
                            Toast.makeText(mContext, "你没有权限学习", Toast.LENGTH_SHORT).show();
                            mPowerLisenter.onPowerSuccess(false);
                        }
                    } else {
                        Toast.makeText(mContext, "你没有权限学习", Toast.LENGTH_SHORT).show();
                        mPowerLisenter.onPowerSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "你没有权限学习", Toast.LENGTH_SHORT).show();
                    mPowerLisenter.onPowerSuccess(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors and cancellation call onPowerFailure rather than
                // onPowerSuccess(false), so listeners can tell a failed request from a denial.
                mPowerLisenter.onPowerFailure();
                Toast.makeText(mContext, "请求学习内容失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
                mPowerLisenter.onPowerFailure();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // xUtils calls onFinished after success, error or cancel, so the dialog is hidden
                // and the animation stopped in each case.
                mDialog.dismiss();
                loginProgressBar.setVisibility(View.GONE);
                animationDrawable.stop();
            }
        });
        // Returns the field as it stands when requestPower returns; the verdict for this request
        // is delivered through the listener.
        return hasPower;
    }

}
