/*
 * Wraps a list of TimerModel objects in its single field.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class SyncTimerResult {
    @NonNull
    public List<TimerModel> timers;
}
