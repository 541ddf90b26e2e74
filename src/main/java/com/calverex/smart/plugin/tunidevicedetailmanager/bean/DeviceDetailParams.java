/*
 * Holds a device identifier as its only field, annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class DeviceDetailParams {
    @NonNull
    public String deviceId;
}
