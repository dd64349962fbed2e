// Stand-in for AMap location SDK (AMap's location service cannot be reached here): location settings; each start gives one fix.
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode;
    private boolean locationCacheEnable = true;
    private AMapLocationPurpose locationPurpose;

    /**
     * Only Hight_Accuracy exists in this stub; AMap also offers Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
        return this;
    }
}
