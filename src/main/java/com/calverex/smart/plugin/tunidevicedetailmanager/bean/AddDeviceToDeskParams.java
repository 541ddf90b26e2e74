/*
 * Carries a single device identifier as a public, mutable field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class AddDeviceToDeskParams {
    @NonNull
    public String deviceId;
}
