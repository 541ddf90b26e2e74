/*
 * Pairs a device id with a data payload that is carried as a string.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLETransparentData {
    @NonNull
    public String devId;
    @NonNull
    public String data;
}
