package com.tuya.sdk.ble.core.analysis;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the Bluetooth layer: events go to the log plugin; a device's activation is
 * recorded when it is activated and closed when it is unbound or reset.
 */
public final class BleAnalysisLogUtil {
    private static final String EVENT_ACTIVE_RECORD = "ble_active_record";

    private BleAnalysisLogUtil() {
    }

    public static void event(String eventId, Map<String, Object> params) {
        ITuyaLogPlugin plugin = PluginManager.service(ITuyaLogPlugin.class);
        if (plugin != null) {
            plugin.event(eventId, params);
        }
    }

    public static void activeEventRecord(String devId) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("action", "active");
        event(EVENT_ACTIVE_RECORD, params);
    }

    public static void removeEventRecord(String devId, boolean success, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("action", "remove");
        params.put("result", success ? "success" : "failure");
        params.put("errorMsg", errorMsg);
        event(EVENT_ACTIVE_RECORD, params);
    }
}
