/*
 * Pairs the device id devId with a second id string, keyDevId.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class EncryptDevice {

    @NonNull
    public String devId;
    @NonNull
    public String keyDevId;
}
