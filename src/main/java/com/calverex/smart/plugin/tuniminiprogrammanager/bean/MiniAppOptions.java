/*
 * Groups a path, a query map, referrer info, and an API category that defaults to "default".
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class MiniAppOptions {
    @NonNull
    public String path;
    @NonNull
    public Map<String, Object> query;
    @NonNull
    public ReferrerInfo referrerInfo;
    @NonNull
    public String apiCategory = "default";
}
