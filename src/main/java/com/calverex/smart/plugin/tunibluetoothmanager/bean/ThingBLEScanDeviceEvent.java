/*
 * Carries the deviceId string for a scan device event.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEScanDeviceEvent {

    @NonNull
    public String deviceId;
}
