/*
 * Holds a single device identifier string, annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDeviceOwnerInfoParams {
    @NonNull
    public String deviceId;
}
