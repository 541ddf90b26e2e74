/*
 * Reports integer progress for the device named by deviceId.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEBigDataProgressEvent {

    @NonNull
    public String deviceId;
    @NonNull
    public Integer progress;
}
