/*
 * Pairs a required timer identifier and boolean status with optional group and device identifiers.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UpdateTimerStatusParams {
    @NonNull
    public String timerId;
    @Nullable
    public String groupId;
    @Nullable
    public String deviceId;
    @NonNull
    public boolean status;
}
