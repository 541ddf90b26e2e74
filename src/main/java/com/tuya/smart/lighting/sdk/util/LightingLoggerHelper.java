/*
 * Static helpers that each write one entry under a fixed key into a caller-owned HashMap of log
 * parameters. A caller builds one log record by calling several helpers on the same map.
 */
package com.tuya.smart.lighting.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LightingLoggerHelper {

    public static void currentTime(HashMap params) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. It uses the default time zone, with millisecond precision.
        params.put("currentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
    }

    public static void entrance(HashMap params, String entrance) {
        params.put("entrance", entrance);
    }

    public static void gid(HashMap params, long gid) {
        params.put("gid", gid);
    }

    public static void areaId(HashMap params, long areaId) {
        params.put("areaId", areaId);
    }

    public static void devIds(HashMap params, List<String> devIds) {
        params.put("devIds", devIds);
    }

    public static void className(HashMap params, String className) {
        params.put("className", className);
    }

    public static void input(HashMap params, Object input) {
    }

    public static void output(HashMap params, Object output) {
        params.put("output", output);
    }

    /**
     * The caller supplies the key, so reusing a fixed key such as "gid" overwrites the earlier
     * value.
     */
    public static void params(HashMap params, String key, Object value) {
        params.put(key, value);
    }

}
