/*
 * Pairs a device identifier with a boxed Integer state value.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class ToggleDeviceOfflineReminderParams {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer state;
}
