/*
 * Holds a primitive boolean isSupport, which defaults to false when unset.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class IsDeviceSupportOfflineReminderResponse {
    @NonNull
    public boolean isSupport;
}
