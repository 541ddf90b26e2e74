/*
 * Bundles a request's task id, data string, status code, cookie strings, timing Profile and header
 * map.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class SuccessResult {
    @NonNull
    public String taskId;
    @NonNull
    public String data;
    @NonNull
    public Integer statusCode;
    @NonNull
    public List<String> cookies;
    @NonNull
    public Profile profile;
    @NonNull
    public Map<String, String> header;
}
