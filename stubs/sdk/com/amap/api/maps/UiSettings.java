// Stand-in for AMap 3D map SDK (its native map cannot load here): map control settings.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        this.logoBottomMargin = margin;
    }
}
