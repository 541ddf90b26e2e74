/*
 * Collects one analytics record per beacon configuration attempt in a shared map. configStatStart
 * clears the map and remembers the uuid. configStatSuccess or configStatFail then add the result
 * and end time and send the map through BleAnalysisLogUtil.event. A result for a uuid that does
 * not match the last started one is only logged as an error. All three methods are synchronized on
 * the single instance, so updates to the map from different threads do not interleave.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

/**
 * Beacon 配网流程各阶段计数状态
 */

public class BeaconStatHelper {
    private static final String TAG = "BeaconStatHelper";

    /**
     * The uuid of the attempt started last; TextUtils.equals treats two nulls as equal, so it
     * matches a null uuid before any start.
     */
    private String curUuid;
    /**
     * Cleared only by configStatStart, so keys added by an earlier report in the same attempt stay
     * in later reports.
     */
    private HashMap<String, Object> logMap = new HashMap<>();

    public static BeaconStatHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    public synchronized void configStatStart(String uuid) {
        logMap.clear();
        // The uuid is stored here, but it is written into the map only when a result is reported.
        this.curUuid = uuid;
        logMap.put("type", "ble_config_beacon");
        logMap.put("beginTime", System.currentTimeMillis());
    }

    public synchronized void configStatSuccess(String uuid, String pid) {
        if (TextUtils.equals(uuid, curUuid)) {
            logMap.put("result", "success");
            logMap.put("uuid", uuid);
            logMap.put("pid", pid);
            logMap.put("endTime", System.currentTimeMillis());
            BleAnalysisLogUtil.event("a5edb7fb59a6b10ff6959150ddf73388", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldUuid = " + curUuid + ", nowUuid= " + uuid);
        }
    }

    public synchronized void configStatFail(String uuid, String pid, int code) {
        if (TextUtils.equals(uuid, curUuid)) {
            String step;
            String errorMsg;
            // Each known code maps to a step and message pair; any other code gives step "unknown
            // code <n>", e.g. code 7 gives "unknown code 7" with "unknown msg".
            switch (code) {
                case 114: //TUYA_BEACON_ALREADY_BIND
                    step = "beacon_already_bind";
                    errorMsg = "TUYA_BEACON_ALREADY_BIND";
                    break;
                case 113:
                    step = "beacon_config_cancel";
                    errorMsg = "TUYA_BEACON_CONFIG_CANCEL";
                    break;
                case 124: //TUYA_BEACON_GUEST_ALREADY_BIND
                    step = "beacon_guest_not_support_bind";
                    errorMsg ="TUYA_BEACON_GUEST_ALREADY_BIND";
                    break;
                case 116: // TUYA_BEACON_GET_DEVINFO_FAILURE
                    step = "beacon_get_devinfo_failure";
                    errorMsg = "TUYA_BEACON_GET_DEVINFO_FAILURE";
                    break;
                case 105: //TUYA_BEACON_ACTIVE_FAILURE
                    step = "beacon_active_failure";
                    errorMsg = "TUYA_BEACON_ACTIVE_FAILURE";
                    break;
                case 205501:
                    step = "issue_beacon_key_failure";
                    errorMsg = "TUYA_ISSUE_BEACON_KEY_FAILURE";
                    break;
                default:
                    step = "unknown code " + code;
                    errorMsg = "unknown msg";
                    break;
            }
            logMap.put("endTime", System.currentTimeMillis());
            logMap.put("uuid", uuid);
            // pid is added only when it is non-empty, so a failure without a pid is reported
            // without that key.
            if (!TextUtils.isEmpty(pid)) {
                logMap.put("pid", pid);
            }
            logMap.put("result", "failure");
            logMap.put("step", step);
            logMap.put("errorMsg", errorMsg);
            BleAnalysisLogUtil.event("a5edb7fb59a6b10ff6959150ddf73388", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldId = " + curUuid + ", nowId = " + uuid);
        }

    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily and thread-safely.
     */
    private static class LazyHolder {
        public static final BeaconStatHelper INSTANCE = new BeaconStatHelper();
    }

}
