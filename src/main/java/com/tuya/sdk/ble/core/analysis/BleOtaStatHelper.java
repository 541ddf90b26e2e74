/*
 * Records one analytics event per OTA attempt, keyed by device id. Either otaStatStart overload
 * clears the shared map and stores a type and a start time. otaStatSuccess or otaStatFail then add
 * result fields and send the map through BleAnalysisLogUtil.event. A finish is reported only when
 * its device id matches the last start and the map holds a type; otherwise it is only logged as an
 * error. All methods are synchronized on the single instance.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

/**
 * OTA 流程计数
 */
public class BleOtaStatHelper {
    private static final String TAG = "BleConfigStatHelper";

    private String mDevId;
    private HashMap<String, Object> logMap = new HashMap<>();

    /**
     * Holder whose static field creates the single instance when the class is first used.
     */
    public static class Inner {
        public final static BleOtaStatHelper instance = new BleOtaStatHelper();
    }

    public static BleOtaStatHelper getInstance() {
        return Inner.instance;
    }

    /**
     * The caller supplies the type name directly; the other overload derives it from the upgrade
     * parameters.
     */
    public synchronized void otaStatStart(String devId, String type) {
        logMap.clear();
        this.mDevId = devId;
        logMap.put("type", type);
        logMap.put("beginTime", System.currentTimeMillis());
    }

    public synchronized void otaStatStart(String devId, int upgradeType, int mcuFlag, int stepType) {
        logMap.clear();
        this.mDevId = devId;
        String clickName;
        // The name depends on upgradeType first, then on stepType or mcuFlag: 100 with stepType 3
        // gives "ble_ota_v1_pro", 400 with mcuFlag 1 gives "ble_ota_mcu_v4", and any unlisted type
        // with mcuFlag 0 gives "ble_ota_v2".
        if (upgradeType == 100) {
            if (stepType == 3) {
                clickName = "ble_ota_v1_pro";
            } else {
                clickName = "ble_ota_v1";
            }
        } else if (upgradeType == 102) {
            // For 102, mcuFlag and stepType are ignored.
            clickName = "ble_ota_v1_plus";
        } else if (upgradeType == 400) {
            if (mcuFlag == 0) {
                clickName = "ble_ota_v4";
            } else {
                clickName = "ble_ota_mcu_v4";
            }
        } else {
            if (mcuFlag == 0) {
                clickName = "ble_ota_v2";
            } else {
                clickName = "ble_ota_mcu_v2";
            }
        }
        logMap.put("type", clickName);
        logMap.put("beginTime", System.currentTimeMillis());
    }

    public synchronized void otaStatSuccess(String devId, String pid, long firmwareSize, String firmwareVersion) {
        // "type" is present only after a start, since both overloads put it right after clearing;
        // a finish with no start is logged as an error instead of being sent.
        if (TextUtils.equals(mDevId, devId) && logMap.containsKey("type")) {
            logMap.put("result", "success");
            logMap.put("pid", pid);
            logMap.put("firmwareSize", firmwareSize);
            logMap.put("firmwareVersion", firmwareVersion);
            logMap.put("endTime", System.currentTimeMillis());
            BleAnalysisLogUtil.event("09ab59808da00453664333dcf339af58", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldId = " + mDevId + ", nowId = " + devId);
        }
    }

    public synchronized void otaStatFail(String devId, String pid, String errorMsg, long firmwareSize, String firmwareVersion) {
        // The same device and start check as otaStatSuccess; the caller's errorMsg is stored as
        // given.
        if (TextUtils.equals(mDevId, devId) && logMap.containsKey("type")) {
            logMap.put("endTime", System.currentTimeMillis());
            logMap.put("pid", pid);
            logMap.put("result", "failure");
            logMap.put("firmwareSize", firmwareSize);
            logMap.put("firmwareVersion", firmwareVersion);
            logMap.put("errorMsg", errorMsg);
            BleAnalysisLogUtil.event("09ab59808da00453664333dcf339af58", logMap);
        } else {
            L.e(TAG, "otaStatFail: devId not match oldId = " + mDevId + ", nowId = " + devId);
        }
    }

}
