// Stand-in for AMap location SDK (AMap's location service cannot be reached here): each start reports Android's newest last known location, or an error, to the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Each start gives at most one fix and then stops, and the stored option is never read; AMap's
     * client keeps locating at its interval until stopLocation, unless told to locate once.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /**
     * No new fix is ever requested here: only the providers' cached last known locations are read,
     * so the result may be old.
     */
    private AMapLocation locate() {
        AMapLocationQualityReport report = qualityReport();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限", report);
        }
        if (best == null) {
            return new AMapLocation(13, "定位失败，没有可用的位置", report);
        }
        return new AMapLocation(best, report);
    }

    private AMapLocationQualityReport qualityReport() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return new AMapLocationQualityReport(wifiManager != null && wifiManager.isWifiEnabled(),
                info == null || info.getTypeName() == null ? "" : info.getTypeName());
    }
}
