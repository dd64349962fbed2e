/*
 * Wraps the AndPermission library to ask for runtime permissions or the overlay (draw over other
 * apps) permission and reports the outcome through one of two callback interfaces. Each
 * constructor stores only one callback, so requestPermission needs the PermissionCallback
 * constructor and requestPermissionForAlertWindow needs the AlertWindowCallback one; otherwise the
 * other field is null when the result arrives. A runtime request shows RuntimeRationale's dialog
 * when the library asks for a rationale. A grant goes to onSucceed; a denial goes to onFailed,
 * after a settings prompt if any permission was permanently refused. That prompt leads to
 * setPermission, which opens the app's permission settings.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;
import com.ixrorio.xuedao.identify.R;

import java.util.List;

public class PermissionRequest {
    /**
     * 权限请求码
     */
    public static final int REQUEST_CODE_PERMISSION_SINGLE = 100;

    /**
     * 权限请求码
     */
    public static final int REQUEST_CODE_PERMISSION_MULTI = 101;

    /**
     * 去设置页面的请求码
     */
    public static final int REQUEST_CODE_SETTING = 300;

    /**
     * Both request kinds share the context; only one of mCallback and mAlertWindowCallback is
     * non-null for a given instance.
     */
    private Context mContext;
    private PermissionCallback mCallback;
    private AlertWindowCallback mAlertWindowCallback;

    /**
     * 申请权限的接口回调
     */
    public interface PermissionCallback {
        void onSucceed(List<String> grantPermissions);

        /**
         * Receives the denied permissions; it is called whether or not the settings dialog was
         * shown first.
         */
        void onFailed(List<String> deniedPermissions);

        void onComeback(List<String> grantedPermissions);
    }

    /**
     * 申请悬浮窗权限的接口回调
     */
    public interface AlertWindowCallback {
        void onSucceed();

        void onFailed();
    }

    /**
     * 申请权限
     * @param context 上下文
     * @param callback 回调，成功和失败
     */
    public PermissionRequest(Context context, PermissionCallback callback) {
        // Leaves mAlertWindowCallback null, so this instance must not be used for the overlay
        // request.
        mContext = context;
        mCallback = callback;
    }

    /**
     * 申请悬浮窗权限
     * @param context 上下文
     * @param callback 回调：成功和失败
     */
    public PermissionRequest(Context context, AlertWindowCallback callback) {
        // Leaves mCallback null, so runtime requests through this instance would fail when their
        // result arrives.
        mContext = context;
        mAlertWindowCallback = callback;
    }

    /**
     * 申请权限
     * @param permissions 权限列表
     */
    public void requestPermission(String... permissions) {
        AndPermission.with(mContext).runtime().permission(permissions)
                .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // 全部权限授予了
                mCallback.onSucceed(data);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // 权限有失败的
                if (AndPermission.hasAlwaysDeniedPermission(mContext, data)) {
                    // 这些权限被用户总是拒绝，提示用户去设置中开启
                    showSettingDialog(mContext, data);
                }
                // onFailed runs right after the settings dialog is shown, not after the user
                // answers it, because show does not wait for a choice.
                mCallback.onFailed(data);
            }
        }).start();
    }

    /**
     * 申请权限
     * @param permissions 权限列表
     */
    public void requestPermission(String[]... permissions) {
        // Same flow as the String varargs overload, but takes whole groups of permissions as
        // arrays.
        AndPermission.with(mContext).runtime().permission(permissions)
                .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // 全部权限授予了
                mCallback.onSucceed(data);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // 权限有失败的
                if (AndPermission.hasAlwaysDeniedPermission(mContext, data)) {
                    // 这些权限被用户总是拒绝，提示用户去设置中开启
                    showSettingDialog(mContext, data);
                }
                mCallback.onFailed(data);
            }
        }).start();
    }

    /**
     * 显示设置框
     * @param context 上下文
     * @param deniedPermissions 权限列表：不再提示的权限，不能使用的权限调用此
     */
    public void showSettingDialog(Context context, final List<String> deniedPermissions) {
        final String str;
        // Permission.transformText turns permission strings into readable names, which are joined
        // one per line into the message resource's placeholder.
        String permission = TextUtils.join("\n", Permission.transformText(context, deniedPermissions));
        str =
                context.getString(R.string.message_permission_always_failed, permission);
        // Not cancelable, so the dialog closes only through a button; the cancel button closes it
        // with no further action.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限提醒")
                .setMessage(str)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button goes straight to the settings page;
                        // deniedPermissions is only used for the message text.
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * 设置权限
     */
    public void setPermission() {
        // Sends the user to this app's permission settings page through AndPermission.
        AndPermission.with(mContext)
                .runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {
                // 用户从设置页面回来
            }
        }).start();
    }

    /**
     * 请求悬浮窗权限
     */
    public void requestPermissionForAlertWindow() {
        // Overlay results carry no data, so the callback methods take no arguments; when the
        // library calls for a rationale, the user may decline before the system page is shown.
        AndPermission.with(mContext)
                .overlay()
                .rationale(new OverlayRationale())
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // 请求悬浮窗权限成功
                        mAlertWindowCallback.onSucceed();
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // 请求悬浮窗权限失败
                        mAlertWindowCallback.onFailed();
                    }
                })
                .start();
    }

    /**
     * 悬浮窗权限说明对话框
     */
    public class OverlayRationale implements Rationale<Void> {
        /**
         * Each button must call the executor, since the request waits until execute continues it
         * or cancel ends it; setCancelable(false) keeps a back press or an outside tap from
         * leaving it waiting.
         */
        @Override
        public void showRationale(Context context, Void data, final RequestExecutor executor) {
            new android.app.AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("悬浮窗权限")
                    .setMessage("您的手机没有授予悬浮窗权限，请前往开启后才能正常使用")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    }).show();
        }
    }


    /**
     * runtime permission dialog 管理
     */
    public final class RuntimeRationale implements Rationale<List<String>> {

        /**
         * Builds the message from the readable names of the requested permissions, one per line,
         * inserted into the authorize_tips string, then lets the user continue or end the request
         * as the overlay dialog does.
         */
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {

            List<String> permissionNames = Permission.transformText(context, permissions);
            String message = context.getString(R.string.authorize_tips, TextUtils.join("\n", permissionNames));

            new android.app.AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("权限提醒")
                    .setMessage(message)
                    .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    })
                    .show();
        }
    }

}
