// Stand-in for AMap 3D map SDK (its native map cannot load here): a camera move.
package com.amap.api.maps;

public class CameraUpdate {
    float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
