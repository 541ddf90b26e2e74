/*
 * Describes a device by a nullable name and MAC, plus connected and bonded flags that are
 * primitive booleans, so they default to false.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.Nullable;

public class BTDeviceInfoResponse {
    @Nullable
    public String deviceName;

    @Nullable
    public String mac;

    @Nullable
    public boolean isConnected;

    @Nullable
    public boolean isBond;
}
