/*
 * Identifies a device by its deviceId string and nothing else.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class Device {
    @NonNull
    public String deviceId;
}
