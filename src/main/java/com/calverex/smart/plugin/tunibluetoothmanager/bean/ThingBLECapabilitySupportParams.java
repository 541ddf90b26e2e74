/*
 * Asks whether the given device supports a capability identified by an integer code.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLECapabilitySupportParams {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer capability;
}
