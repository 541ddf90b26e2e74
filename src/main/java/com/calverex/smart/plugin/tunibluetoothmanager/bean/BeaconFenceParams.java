/*
 * Identifies the device whose beacon fence is addressed, by its device id alone.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BeaconFenceParams {
    @NonNull
    public String deviceId;
}
