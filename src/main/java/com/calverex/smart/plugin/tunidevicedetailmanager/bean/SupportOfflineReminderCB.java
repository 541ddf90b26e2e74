/*
 * Holds a primitive boolean isSupport, which is false until set.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class SupportOfflineReminderCB {
    @NonNull
    public boolean isSupport;
}
