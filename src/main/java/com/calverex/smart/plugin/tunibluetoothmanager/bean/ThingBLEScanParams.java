/*
 * Sets a scan type string and an integer interval for scanning.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEScanParams {
    @NonNull
    public String scanType;
    @NonNull
    public Integer interval;
}
