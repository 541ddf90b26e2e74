/*
 * Has the same two fields as ToggleDeviceOfflineReminderParams, declared in reverse order.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class ToggleOfflineReminderParams {
    @NonNull
    public Integer state;
    @NonNull
    public String deviceId;
}
