/*
 * Both getters ask the package manager afresh for this app's own package info. When the lookup
 * fails they fall back to 0 or an empty name.
 */
package com.ixrorio.xuedao.identify.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads this app's installed version from the package manager.
 */
public class VersionUtil {

    private Context mContext;

    public VersionUtil(Context context) {
        this.mContext = context;
    }

    /**
     * The version code as a float, so it can be compared with the server's version number; 0 when
     * it cannot be read.
     */
    public float getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        // The int version code is widened to float; for example, 12 becomes 12.0.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for the basic info only, which already holds both version fields.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
