/*
 * Holds a timer identifier plus group and device identifiers, all three annotated as non-null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class DeleteTimerParams {
    @NonNull
    public String timerId;
    @NonNull
    public String groupId;
    @NonNull
    public String deviceId;
}
