/*
 * Shows a consent dialog that explains why permissions are needed and, if the user agrees,
 * requests them through XXPermissions. Each showPermissExplain call stores its context in the
 * static mContext, and onDenied later uses that context for its toasts, so a show call must come
 * before onDenied. The request result goes to the context itself, which must therefore implement
 * OnPermissionCallback.
 */
package com.ixrorio.libcommon.utils;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixrorio.libcommon.R;
import com.ixrorio.libcommon.widget.dialog.CustomAlertDialog;

import java.util.List;

public class PermissExplainUtils {

    static Context mContext;
    /**
     * Returns true when XXPermissions reports the permissions as not granted and the dialog is
     * shown. Returns false when they are granted, and in that case nothing is requested.
     */
    public static boolean showPermissExplain(Context context,String content,String[]...permission){
        mContext = context;
        if (!hasPermiss(context,permission)){
            new CustomAlertDialog().createCustomDialog(context, R.layout.dialog_custom, "权限申请", content, "同意", "拒绝", false, new CustomAlertDialog.OnMaterialDialogListener() {
                @Override
                public void onConfirmClick(MaterialDialog dialog) {
                    // Confirm closes the dialog and starts the actual request; cancel only closes
                    // it, so no request is made.
                    dialog.dismiss();
                    toSetting(context,permission);
                }

                @Override
                public void onCancelClick(MaterialDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Passes the varargs of arrays directly to XXPermissions.isGranted, which checks every
     * permission listed.
     */
    public static boolean hasPermiss(Context context,String[]...permission){
        return XXPermissions.isGranted(context, permission);
    }

    /**
     *
     * @param context  投递的上下文
     * @param content   提示内容
     * @param requestImmediately    是否直接调用系统申请权限,true直接调用,false等待回调后再调用申请
     * @param permission    权限数组
     * @return
     */
    public static boolean showPermissExplain(Context context,String content,boolean requestImmediately,String[]...permission){
        mContext = context;
        if (!hasPermiss(context, permission)) {
            new CustomAlertDialog().createCustomDialog(context, R.layout.dialog_custom, "权限申请", content, "同意", "拒绝", false, new CustomAlertDialog.OnMaterialDialogListener() {
                @Override
                public void onConfirmClick(MaterialDialog dialog) {
                    dialog.dismiss();
                    toSetting(context, permission);
                }

                @Override
                public void onCancelClick(MaterialDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
            return true;
        } else {
            // Unlike the other overload, this one can request an already granted set when
            // requestImmediately is true, and the result goes to the context's callback.
            if (requestImmediately){
                toSetting(context, permission);
            }
            return false;
        }
    }

    /**
     * Casts the context to OnPermissionCallback, so a context that does not implement that
     * interface throws ClassCastException here.
     */
    private static void toSetting(Context context,String[]...permission){
        XXPermissions.with(context)
                .permission(permission)
                .request((OnPermissionCallback) context);
    }

    /**
     * When isDenied is true, each recognised permission gets a toast pointing to settings. For
     * example, if read and write storage are both denied, the storage toast appears twice.
     * Unlisted permissions are skipped, and isDenied false shows nothing.
     */
    public static void onDenied( List<String> permissions,boolean isDenied){
        if (isDenied) {
            for (String permission : permissions) {
                switch (permission) {
                    case Permission.CAMERA:
                        Toast.makeText(mContext, "请在设置中开启相机权限", Toast.LENGTH_LONG).show();
                        break;
                    case Permission.READ_EXTERNAL_STORAGE:
                    case Permission.WRITE_EXTERNAL_STORAGE:
                        Toast.makeText(mContext, "请在设置中开启存储权限", Toast.LENGTH_LONG).show();
                        break;
                    case Permission.ACCESS_FINE_LOCATION:
                    case Permission.ACCESS_COARSE_LOCATION:
                        Toast.makeText(mContext, "请在设置中开启定位权限", Toast.LENGTH_LONG).show();
                        break;
                    case Permission.RECORD_AUDIO:
                        Toast.makeText(mContext, "请在设置中开启录音权限", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
