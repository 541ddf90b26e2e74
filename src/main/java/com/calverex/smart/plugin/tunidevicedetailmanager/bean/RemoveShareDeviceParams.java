/*
 * Holds one device identifier string as its only field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class RemoveShareDeviceParams {
    @NonNull
    public String deviceId;
}
