// Stand-in for AMap location SDK (AMap's location service cannot be reached here): the device state a fix was made in, read from Android.
package com.amap.api.location;

public class AMapLocationQualityReport {
    private boolean wifiAble;
    private String networkType;

    AMapLocationQualityReport(boolean wifiAble, String networkType) {
        this.wifiAble = wifiAble;
        this.networkType = networkType;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public String getNetworkType() {
        return networkType;
    }
}
