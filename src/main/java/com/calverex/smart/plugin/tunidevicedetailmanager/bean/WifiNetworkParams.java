/*
 * Holds a single device identifier string as a public field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class WifiNetworkParams {
    @NonNull
    public String deviceId;
}
