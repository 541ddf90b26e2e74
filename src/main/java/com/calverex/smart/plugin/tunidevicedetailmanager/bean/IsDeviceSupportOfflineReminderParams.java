/*
 * Holds a single device identifier string in a public field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class IsDeviceSupportOfflineReminderParams {
    @NonNull
    public String deviceId;
}
