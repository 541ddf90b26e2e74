/*
 * Holds the Wi-Fi SSID that getCurrentWifiSSID sends back.
 */
package com.calverex.smart.plugin.tuniappinfomanager.bean;

import androidx.annotation.NonNull;

public class SystemWirelessInfoBean {
    @NonNull
    public String ssId;
}
