/*
 * Device-keyed timer parameters: a list of untyped data entries, a category, and an optional
 * timerConfig and repeat.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TimerParams {
    @NonNull
    public String deviceId;
    @NonNull
    public List<Object> data;
    @NonNull
    public String category;
    @Nullable
    public TimerConfig timerConfig;
    @Nullable
    public Long repeat;
}
