/*
 * Wraps single-device Bluetooth operations. RSSI reads and online checks go straight to the BLE
 * manager of TuyaHomeSdk, and the initial data-point snapshot is read as a JSON string and turned
 * into a map. Firmware upgrade goes through the BleConfigService found in the micro-service
 * registry. The class keeps no state, so its methods can be called in any order.
 */
package com.tuya.smart.panel.base.action;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

import java.util.HashMap;
import java.util.Map;

public class BLEBusiness {
    /**
     * These are the status codes queryBLEDevOnlineStatus returns; it only ever produces OFFLINE or
     * ONLINE, never LINKING.
     */
    public static final int LINK_STATUS_LINKING = 11;
    public static final int LINK_STATUS_ONLINE = 12;
    public static final int LINK_STATUS_OFFLINE = 10;
    private static final String BLE_PROVIDER = "SingleBleProvider";
    private static final String ACTION_REQUEST_RSSI = "action_ble_rssi";

    private static final String ACTION_GET_DEVICE_ALL_DPS = "action_get_device_all_dps";
    private static final String ACTION_NONE_FOR_SCAN = "action_none_for_scan";
    private static final String ACTION_ADD_LINK_DEVICES = "action_add_link_devices";
    private static final String ACTION_SINGLE_BLE_FIRMWARE_UPGRADE = "action_single_ble_firmware_upgrade";
    private static final String ACTION_QUERY_ONLINE_STATUS = "action_query_onine_status";

    /**
     * Returns nothing, so any reading has to come back through the listener passed in.
     */
    public void requestBLERssi(String devId, BleRssiListener presenter) {
        TuyaHomeSdk.getBleManager().readBleRssi(devId, presenter);
    }

    public int queryBLEDevOnlineStatus(String devId) {
        int linkStatus = LINK_STATUS_OFFLINE;
        // A true answer turns the result into 12; false leaves the starting value of 10.
        boolean isOnline = TuyaHomeSdk.getBleManager().isBleLocalOnline(devId);
        if (isOnline) linkStatus = LINK_STATUS_ONLINE;
        return linkStatus;
    }


    public Map<String, Object> getPanelInitDpsPanel(String devId) {
       String deviceDps = TuyaHomeSdk.getBleManager().getDeviceAllDps(devId);
       // An empty or null snapshot returns null rather than an empty map, so callers must check
       // for null.
       if(!TextUtils.isEmpty(deviceDps)) {
           L.e("BLEBusiness", "getPanelInitDpsPanel " + deviceDps);
           return toMap(deviceDps);
       }
       return null;
    }

    public IFirmwareUpgrade getBleFirmwareUpgrade(Context context, String devId) {
        IFirmwareUpgrade upgrade = null;
        BleConfigService bleConfigService = (BleConfigService) MicroServiceManager.getInstance().findServiceByInterface((BleConfigService.class.getName()));
        // Returns null when no BleConfigService is registered; otherwise the presenter from the
        // service is cast to IFirmwareUpgrade.
        if(bleConfigService !=  null) {
            upgrade = (IFirmwareUpgrade) bleConfigService.getFirmwareUpgradeBlePresenter(context, devId);
        }
        return  upgrade;
    }


    private Map<String, Object> toMap(String jsonString) {
        Map<String, Object> valueMap = new HashMap<>();
        // Only top-level keys are copied, and nested objects stay as fastjson values; for example
        // {"1":true,"2":30} gives a map with 1 to true and 2 to 30.
        JSONObject parse = JSONObject.parseObject(jsonString);
        for (Object key : parse.keySet()) {
            valueMap.put(key.toString(), parse.get(key.toString()));
        }
        return valueMap;
    }


}
