/*
 * Holds a device identifier string and has no other state or behavior.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class OpenDeviceEditParams {
    @NonNull
    public String deviceId;
}
