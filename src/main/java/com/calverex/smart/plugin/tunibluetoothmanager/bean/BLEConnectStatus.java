/*
 * Pairs a device id with its connection status, which is kept as a string rather than a number.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLEConnectStatus {

    @NonNull
    public String devId;
    @NonNull
    public String status;
}
