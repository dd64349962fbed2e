// Stand-in for AMap 3D map SDK (its native map cannot load here): builds camera moves.
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
