// Stand-in for XXPermissions (com.hjq.permissions, not served here): checks and asks Android for runtime permissions.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String[]... permissions) {
        for (String[] group : permissions) {
            for (String permission : group) {
                if (!mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = getDenied(mContext, mPermissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        // A Context that only wraps an Activity is reported denied here without asking, and with
        // never false; XXPermissions itself unwraps such a context to reach its Activity.
        if (!(mContext instanceof Activity)) {
            callback.onDenied(denied, false);
            return;
        }
        PermissionFragment.request((Activity) mContext, new ArrayList<>(mPermissions), callback);
    }

    public static boolean isGranted(Context context, String[]... permissions) {
        List<String> list = new ArrayList<>();
        for (String[] group : permissions) {
            for (String permission : group) {
                list.add(permission);
            }
        }
        return getDenied(context, list).isEmpty();
    }

    static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
