/*
 * Reports an integer progress value for the device with the given id.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BLEBigDataProgress {
    @NonNull
    public String devId;
    @NonNull
    public Integer progress;
}
