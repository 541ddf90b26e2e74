/*
 * Turns caught errors into analytics events. Each report merges the latest global parameters with
 * its own entries, then sends one event through TuyaStatSdk tagged with the app package, the app
 * version and a fresh UUID. The string and React Native variants wrap their input into a map and
 * pass it through the map overload.
 */
package com.tuya.smart.crashcaught.report;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.event.stat.TuyaStatSdk;
import com.tuya.smart.statsdk.utils.TuyaUUID;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the errors that the app caught as crash events of the analytics, each with the global
 * parameters given last.
 */
public class TuyaCrashServiceImpl extends TuyaCrashService {
    private Map<String, Object> globalParams = new HashMap<>();

    @Override
    public void reportJavaCrash(Context context, String message) {
        Map<String, Object> extraInformation = new HashMap<>();
        extraInformation.put("message", message);
        reportJavaCrash(context, extraInformation);
    }

    @Override
    public void reportJavaCrash(Context context, Map<String, Object> extraInformation) {
        // Copying first lets the report's entries override a global parameter of the same name
        // without changing globalParams.
        Map<String, Object> data = new HashMap<>(globalParams);
        data.putAll(extraInformation);
        TuyaStatSdk.getInstance().reportEvent(context.getPackageName(),
                MicroContext.getLauncherApplicationAgent().getAppVersion(), TuyaUUID.createUUID(), data, false);
    }

    @Override
    public void reportJavaCrashForRn(Context context, String sampleRate, HashMap<String, Object> extraInformation) {
        Map<String, Object> data = new HashMap<>(extraInformation);
        data.put("sampleRate", sampleRate);
        data.put("source", "rn");
        // sampleRate and source overwrite same-named entries of extraInformation, and the global
        // parameters then sit beneath all of them.
        reportJavaCrash(context, data);
    }

    @Override
    public void reportGlobalParams(String paramsJson) {
        // Replaces the earlier parameters as a whole rather than merging with them.
        globalParams = JSON.parseObject(paramsJson);
    }
}
