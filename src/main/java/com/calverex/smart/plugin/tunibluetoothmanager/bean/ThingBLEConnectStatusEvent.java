/*
 * Pairs a device id with its connection status kept as a string.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEConnectStatusEvent {

    @NonNull
    public String deviceId;
    @NonNull
    public String status;
}
