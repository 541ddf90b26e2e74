/*
 * Carries only the id of the device for a low-power mesh connection.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BleMeshLowPowerConnectionParams {
    @NonNull
    public String deviceId;
}
