// Stand-in for AMap search SDK (AMap's servers cannot be reached here): reverse geocoding through Android's Geocoder, answered to the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private static final int CODE_NETWORK_ERROR = 1804;

    private Context context;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AMap, this stub ignores the query's radius and latLonType and takes its address from
     * Android's Geocoder, so the wording and format differ from AMap's.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int rCode;
                LatLonPoint point = query.getPoint();
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                    StringBuilder formatAddress = new StringBuilder();
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            formatAddress.append(address.getAddressLine(i));
                        }
                    }
                    result = new RegeocodeResult(query, new RegeocodeAddress(formatAddress.toString()));
                    rCode = AMapException.CODE_AMAP_SUCCESS;
                } catch (IOException | IllegalArgumentException e) {
                    rCode = CODE_NETWORK_ERROR;
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            }
        });
    }
}
