package com.calverex.smart.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tuya.smart.api.MicroContext;

/**
 * The phone's network as the app sees it.
 */
public final class ThingNetworkUtils {
    private ThingNetworkUtils() {
    }

    /** The name of the Wi-Fi network that the phone is on, without quotes; empty when none is known. */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) MicroContext.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }
}
