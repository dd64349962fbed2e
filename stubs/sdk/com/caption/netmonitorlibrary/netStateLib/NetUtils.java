// Stand-in for netmonitorlibrary (com.caption.netmonitorlibrary, not served here): reads Android's connectivity.
package com.caption.netmonitorlibrary.netStateLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, OTHER
    }

    static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return NetType.OTHER;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        }
        return NetType.OTHER;
    }
}
