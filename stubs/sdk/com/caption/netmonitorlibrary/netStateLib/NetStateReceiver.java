// Stand-in for netmonitorlibrary (com.caption.netmonitorlibrary, not served here): a connectivity receiver that tells its observers.
package com.caption.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> sObservers = new ArrayList<>();
    private static final Map<Context, Boolean> sRegistrants = new WeakHashMap<>();
    private static NetStateReceiver sReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyObservers(context);
    }

    public static void registerNetworkStateReceiver(Context context) {
        final Context app = context.getApplicationContext();
        sRegistrants.put(context, Boolean.TRUE);
        if (sReceiver == null) {
            sReceiver = new NetStateReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(sReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                app.registerReceiver(sReceiver, filter);
            }
        }
        // The connectivity broadcast is sticky: the current state arrives once right after registering.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sReceiver != null) {
                    notifyObservers(app);
                }
            }
        });
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        sRegistrants.remove(context);
        // The receiver stays while another screen still wants it.
        if (sReceiver == null || !sRegistrants.isEmpty()) {
            return;
        }
        NetStateReceiver receiver = sReceiver;
        sReceiver = null;
        context.getApplicationContext().unregisterReceiver(receiver);
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        sObservers.remove(observer);
    }

    private static void notifyObservers(Context context) {
        boolean connected = NetUtils.isNetworkAvailable(context);
        NetUtils.NetType type = NetUtils.getNetType(context);
        for (NetChangeObserver observer : new ArrayList<>(sObservers)) {
            if (connected) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisConnect();
            }
        }
    }
}
