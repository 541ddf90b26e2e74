/*
 * Carries one warning text string in a public, mutable field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class GetDeviceOfflineReminderWarningTextResponse {
    @NonNull
    public String warningText;
}
