/*
 * Holds a boxed Integer state; the annotation does not stop null at runtime.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDeviceOfflineReminderStateResponse {
    @NonNull
    public Integer state;
}
