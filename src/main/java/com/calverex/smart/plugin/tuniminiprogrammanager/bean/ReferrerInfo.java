/*
 * Pairs an app ID string with a map of extra data keyed by name.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class ReferrerInfo {
    @NonNull
    public String appId;
    @NonNull
    public Map<String, Object> extraData;
}
