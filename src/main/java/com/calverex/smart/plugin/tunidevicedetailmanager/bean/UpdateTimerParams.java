/*
 * Wraps an UpdateTimerModel with optional group and device identifiers; unlike AddTimerParams, it
 * has no category.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UpdateTimerParams {
    @NonNull
    public UpdateTimerModel timer;
    @Nullable
    public String groupId;
    @Nullable
    public String deviceId;
}
