/*
 * Plain data holder pairing a device id with an untyped parameter payload.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLEBigData {

    @NonNull
    public Object param;
    @NonNull
    public String devId;
}
