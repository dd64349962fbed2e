// Stand-in for AMap location SDK (AMap's location service cannot be reached here): a fix taken from Android's last known location, or an error code.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private AMapLocationQualityReport qualityReport;

    /**
     * The fix keeps Android's own coordinates, which are WGS-84, while AMap's own fixes inside
     * China are given in GCJ-02.
     */
    AMapLocation(Location location, AMapLocationQualityReport qualityReport) {
        super(location);
        this.qualityReport = qualityReport;
    }

    AMapLocation(int errorCode, String errorInfo, AMapLocationQualityReport qualityReport) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.qualityReport = qualityReport;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    // 1 for a satellite fix, 6 for one from the network
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 6;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }
}
