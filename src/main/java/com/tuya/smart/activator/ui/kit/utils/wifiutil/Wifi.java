package com.tuya.smart.activator.ui.kit.utils.wifiutil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * The phone's Wi-Fi: whether it is on, and the name of the network it is connected to.
 */
public class Wifi {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private Wifi() {
    }

    private static WifiManager manager() {
        return (WifiManager) TuyaSdk.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isEnabled() {
        WifiManager manager = manager();
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * The connected network's name without its quotes; "" when there is none or it can't be read
     * (no location permission).
     */
    public static String getCurrentSsid() {
        WifiManager manager = manager();
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
