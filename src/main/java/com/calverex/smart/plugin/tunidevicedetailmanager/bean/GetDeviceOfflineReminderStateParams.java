/*
 * Holds one device identifier string as its only public field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDeviceOfflineReminderStateParams {
    @NonNull
    public String deviceId;
}
