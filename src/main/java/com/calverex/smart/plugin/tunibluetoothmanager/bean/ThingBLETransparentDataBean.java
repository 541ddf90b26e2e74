/*
 * Pairs deviceId with a string payload, matching BLETransparentData field for field.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLETransparentDataBean {
    @NonNull
    public String deviceId;
    @NonNull
    public String data;
}
