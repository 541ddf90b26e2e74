/*
 * Group-keyed counterpart of TimerParams: the same data, category, timerConfig and repeat fields,
 * with groupId in place of deviceId.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class GroupTimerParams {
    @NonNull
    public String groupId;
    @NonNull
    public List<Object> data;
    @NonNull
    public String category;
    @Nullable
    public TimerConfig timerConfig;
    @Nullable
    public Long repeat;
}
