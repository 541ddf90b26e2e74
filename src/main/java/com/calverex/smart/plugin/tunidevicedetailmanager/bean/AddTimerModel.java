/*
 * Groups the values of a timer to add as public fields: alias, time, loops, an app push flag and a
 * dps map.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class AddTimerModel {
    @NonNull
    public String aliasName;
    @NonNull
    public String time;
    @NonNull
    public String loops;
    @NonNull
    public boolean isAppPush;
    /**
     * Keys are strings and values are untyped Objects.
     */
    @NonNull
    public Map<String, Object> dps;
}
