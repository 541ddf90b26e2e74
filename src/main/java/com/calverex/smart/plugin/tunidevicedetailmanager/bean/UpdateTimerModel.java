/*
 * Repeats the alias, time, loops, push flag and dps fields of AddTimerModel and adds a timerId
 * string.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class UpdateTimerModel {
    @NonNull
    public String aliasName;
    @NonNull
    public String time;
    @NonNull
    public String loops;
    @NonNull
    public boolean isAppPush;
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public String timerId;
}
