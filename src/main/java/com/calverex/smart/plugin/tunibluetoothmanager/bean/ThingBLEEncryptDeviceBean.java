/*
 * Pairs deviceId with a second id string, keyDeviceId, in the same shape as EncryptDevice.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEEncryptDeviceBean {

    @NonNull
    public String deviceId;
    @NonNull
    public String keyDeviceId;
}
