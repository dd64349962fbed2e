// Stand-in for AMap 3D map SDK (its native map cannot load here): keeps the map settings; enabling "my location" activates the app's location source.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    private UiSettings uiSettings = new UiSettings();
    private MyLocationStyle myLocationStyle;
    private boolean indoorMap;
    private float zoom;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;

    public interface OnMyLocationChangeListener {

        void onMyLocationChange(Location location);
    }

    private LocationSource.OnLocationChangedListener onLocationChangedListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void showIndoorMap(boolean enabled) {
        this.indoorMap = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        this.zoom = update.zoom;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /**
     * Without a location source this stub does nothing, while AMap then locates with its own
     * client; no location mark is ever drawn here.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null || enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationSource.activate(onLocationChangedListener);
        } else {
            locationSource.deactivate();
        }
    }
}
