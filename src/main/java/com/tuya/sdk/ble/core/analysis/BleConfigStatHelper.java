package com.tuya.sdk.ble.core.analysis;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a first pairing of a Bluetooth device: its start, and its end in success or failure with
 * the time it took, as an analytics event.
 */
public class BleConfigStatHelper {
    public static final BleConfigStatHelper INSTANCE = new BleConfigStatHelper();
    private final Map<String, Long> beginTimes = new HashMap<>();

    public synchronized void configStatStart(String uuid, boolean security) {
        beginTimes.put(uuid, System.currentTimeMillis());
    }

    public synchronized void configStatSuccess(String uuid, String productId) {
        end("ble_config_success", uuid, productId, 0, null);
    }

    public synchronized void configStatFail(String uuid, String productId, int code, String msg) {
        end("ble_config_fail", uuid, productId, code, msg);
    }

    synchronized void end(String event, String uuid, String productId, int code, String msg) {
        Long begin = beginTimes.remove(uuid);
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("pid", productId);
        params.put("cost", begin == null ? 0 : System.currentTimeMillis() - begin);
        if (msg != null) {
            params.put("code", code);
            params.put("msg", msg);
        }
        BleAnalysisLogUtil.event(event, params);
    }
}
