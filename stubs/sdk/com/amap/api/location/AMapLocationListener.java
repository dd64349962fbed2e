// Stand-in for AMap location SDK (AMap's location service cannot be reached here): receives a fix or a failure.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
