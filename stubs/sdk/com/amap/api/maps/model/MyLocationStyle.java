// Stand-in for AMap 3D map SDK (its native map cannot load here): how "my location" is drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
