/*
 * Holds one timer's identifiers, date, time, loops, timezone, alias, dps map and two boolean
 * flags.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class TimerModel {
    @NonNull
    public String id;
    @NonNull
    public String date;
    @NonNull
    public String time;
    @NonNull
    public String loops;
    @NonNull
    public Map<String, Object> dps;
    /**
     * This primitive flag is false by default, while unset String fields are null.
     */
    @NonNull
    public boolean status;
    @NonNull
    public String aliasName;
    @NonNull
    public boolean isAppPush;
    @NonNull
    public String timerId;
    @NonNull
    public String timezoneId;
}
