/*
 * Requires a timer identifier, while the group and device identifiers are optional and marked
 * nullable.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RemoveTimerParams {
    @NonNull
    public String timerId;
    @Nullable
    public String groupId;
    @Nullable
    public String deviceId;
}
