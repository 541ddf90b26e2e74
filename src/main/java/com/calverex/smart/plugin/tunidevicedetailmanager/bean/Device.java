/*
 * Wraps one device identifier string in a public, mutable field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class Device {
    @NonNull
    public String deviceId;
}
