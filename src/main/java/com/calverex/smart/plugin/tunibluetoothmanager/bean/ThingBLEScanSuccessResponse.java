/*
 * Starts with type START, so a response built without setting the type reports START.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEScanSuccessResponse {
    @NonNull
    public ScanSuccessType type = ScanSuccessType.START;
}
