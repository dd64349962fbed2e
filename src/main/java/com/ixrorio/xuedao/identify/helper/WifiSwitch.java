/*
 * Watches Wi-Fi state and location provider changes through a receiver registered in the
 * constructor, and passes them to two callbacks. Wi-Fi broadcasts are mapped from WifiManager
 * state codes to WifiSwitch_Interface codes. Provider changes become GPS enabled or disabling
 * according to GpsUtil.isOPen. Because registration happens on construction, onDestroy is needed
 * to unregister the receiver and drop the context.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.ixrorio.xuedao.identify.utils.GpsUtil;

public class WifiSwitch {

    private Context mContext;
    private WifiSwitch_Interface mInterface;
    private GpsSwitch_Interface mGpsInterface;
    private Receiver receiver;

    /**
     * These are this interface's own numbers, not WifiManager's values; the receiver translates
     * between the two.
     */
    public interface WifiSwitch_Interface{
        int WIFI_STATE_ENABLING = 0;
        int WIFI_STATE_ENABLED = 1;
        int WIFI_STATE_DISABLING = 2;
        int WIFI_STATE_DISABLED = 3;
        int WIFI_STATE_UNKNOWN = 4;

        void wifiSwitchState(int wifiState);
    }

    /**
     * Only two codes exist, so a location setting that is off is reported as GPS_STATE_DISABLING.
     */
    public interface GpsSwitch_Interface{
        int GPS_STATE_ENABLED = 1;
        int GPS_STATE_DISABLING = 2;

        void gpsSwitchState(int gpsState);
    }

    public WifiSwitch(Context mContext, WifiSwitch_Interface mInterface, GpsSwitch_Interface mGpsInterface) {
        this.mContext = mContext;
        this.mInterface = mInterface;
        this.mGpsInterface = mGpsInterface;

        // Every new instance registers its own receiver on the given context.
        observeWifiSwitch();
    }

    private void observeWifiSwitch() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        receiver = new Receiver();
        mContext.registerReceiver(receiver, filter);
    }

    public void onDestroy() {
        // Unregisters on the same context used in observeWifiSwitch, before that reference is
        // cleared below.
        if (receiver != null){
            mContext.unregisterReceiver(receiver);
        }
        if (mContext != null){
            mContext = null;
        }
    }

    class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
                // A missing extra defaults to 0, which is WifiManager.WIFI_STATE_DISABLING. It is
                // therefore reported as WifiSwitch_Interface.WIFI_STATE_DISABLING, which is 2.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0);
                // Each case checks mInterface for null. States outside the five known ones are
                // ignored.
                switch (state){
                    case WifiManager.WIFI_STATE_ENABLING:
                        if (mInterface != null){
                            mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_ENABLING);
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (mInterface != null){
                            mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_ENABLED);
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        if (mInterface != null){
                            mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_DISABLING);
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (mInterface != null){
                            mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_DISABLED);
                        }
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        if (mInterface != null){
                            mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_UNKNOWN);
                        }
                        break;
                    default:
                        break;
                }
            }

            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                // Reads the current setting through the stored context rather than anything in the
                // intent.
                if (GpsUtil.isOPen(mContext)) {
                    mGpsInterface.gpsSwitchState(GpsSwitch_Interface.GPS_STATE_ENABLED);
                } else {
                    mGpsInterface.gpsSwitchState(GpsSwitch_Interface.GPS_STATE_DISABLING);
                }
            }
        }
    }

}
