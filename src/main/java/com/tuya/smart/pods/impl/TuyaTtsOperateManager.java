/*
 * Speaks voice notices through a TTS service when data-point updates arrive from devices. It also
 * polls the Bluetooth signal strength of one chosen device of category "ej" and warns when that
 * device moves out of range. onLogin starts the TTS service and registers a listener; device add,
 * remove and home-refresh events pick the target device again and restart a self-repeating poll on
 * the main-thread handler, while onLogout tears this down. Every notice first passes autoCheck,
 * which sets the TTS mode from the target's data point "1" and requires a headset connection.
 * Counters of strong and weak readings are shared between the poll and its callbacks.
 */
package com.tuya.smart.pods.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.iot.tts.R;
import com.tuya.smart.pods.tts.ITuyaTtsListener;
import com.tuya.smart.pods.tts.TtsType;
import com.tuya.smart.pods.tts.TuyaTtsService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaTtsOperateManager {
    private final static String TAG = "TuyaTtsOperateManager";
    /**
     * Eagerly built single instance held in a static final field for the life of the class.
     */
    private static final TuyaTtsOperateManager instance = new TuyaTtsOperateManager();
    private TuyaTtsService tuyaTtsService;
    /**
     * Overwritten by every autoCheck call, so speech uses the mode read just before it.
     */
    private TtsType ttsType = TtsType.LOWER_NORMAL;
    /**
     * All polling runnables are posted here, and removeCallbacksAndMessages(null) cancels every
     * pending one.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Consecutive weak-signal readings; written both by the poll runnable and by RSSI callbacks.
     */
    private int outAreaRemindTime = 0;
    private int inAreaRemindTime = 0;

    /**
     * Data-point updates go to parseDpsUpdate; device add, remove and home refresh all go to
     * refreshData to pick the target again.
     */
    private ITuyaTtsListener iTuyaDpsListener = new ITuyaTtsListener() {
        @Override
        public void onDpsUpdate(String devId, String dps) {
            parseDpsUpdate(devId, dps);
        }

        @Override
        public void onDeviceAdd(String devId) {
            refreshData();
        }

        @Override
        public void onDeviceRemove(String devId) {
            refreshData();
        }

        @Override
        public void onHomeDetailRefresh() {
            refreshData();
        }
    };

    private TuyaTtsOperateManager() {
        tuyaTtsService = new TuyaTtsService();
    }

    public static TuyaTtsOperateManager getInstance() {
        return instance;
    }

    public void onStart() {
        onLogin();
    }

    public void onLogin() {
        tuyaTtsService.initTts();
        tuyaTtsService.registerDpsChangedListener(iTuyaDpsListener);
        // Clears any pending poll; polling only resumes after a device or home event calls
        // refreshData.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onLogout() {
        tuyaTtsService.destroyTts();
        tuyaTtsService.unregisterDpsChangedListener(iTuyaDpsListener);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void parseDpsUpdate(String devId, String dps) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        // Updates from "ej" devices themselves are ignored; only other devices produce spoken
        // notices.
        if (TextUtils.equals(deviceBean.getDeviceCategory(), "ej")) {
            return;
        }
        LinkedHashMap<String, Object> dpsValue = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, SchemaBean> schemaMap = null;
        // Any exception along this chain leaves schemaMap null. It is then replaced by an empty
        // map, so no key matches and nothing is spoken.
        try {
            schemaMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
        } catch (Exception e) {
        }
        if (schemaMap == null) {
            schemaMap = new HashMap<String, SchemaBean>();
        }
        // Set to the room name from getDeviceRoomBean, or left empty when the device has no room.
        String homeName = "";
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        if (roomBean != null) {
            homeName = roomBean.getName();
        }

        String str = "";
        // Updates carrying more than one data point are logged and dropped, so the loop below sees
        // at most one entry.
        if (dpsValue.values().size() > 1) {
            L.w(TAG, "parseDpsUpdate() called with: devId = [" + deviceBean.getName() + "], dps = [" + dps + "]");
            return;
        }
        //只要处理第一条数据
        for (Map.Entry<String, Object> entry : dpsValue.entrySet()) {
            L.d(TAG, "parseDpsUpdate() called with: devId = [" + deviceBean.getName() + "], dps = [" + entry.getKey() + "],value = " + entry.getValue());
            if (schemaMap.containsKey(entry.getKey())) {
                SchemaBean schemaBean = schemaMap.get(entry.getKey());
                if (schemaBean == null) {
                    continue;
                }
                // closed_opened speaks only for the value "opened" and doorcontact_state only when
                // true, while switch speaks for both states. Example: {"3":true} with schema 3
                // coded "switch" builds room + name + two spaces + the switch-on tip.
                switch (schemaBean.getCode()) {
                    case "closed_opened":
                        if (TextUtils.equals(String.valueOf(entry.getValue()), "opened")) {
                            str = homeName + deviceBean.getName() + "  " + MicroContext.getApplication().getString(R.string.ty_ej_device_closed_opened_tips);
                        }
                        break;
                    case "doorcontact_state":
                        if (parseValue(entry.getValue())) {
                            str = homeName + deviceBean.getName() + "  " + MicroContext.getApplication().getString(R.string.ty_ej_device_doorcontact_state_tips);
                        }
                        break;
                    case "switch":
                        if (parseValue(entry.getValue())) {
                            str = homeName + deviceBean.getName() + "  " + MicroContext.getApplication().getString(R.string.ty_ej_device_switch_on_tips);
                        } else {
                            str = homeName + deviceBean.getName() + "  " + MicroContext.getApplication().getString(R.string.ty_ej_device_switch_off_tips);
                        }
                        break;
                }
            }
        }
        // Speaks only when a notice was built and autoCheck passes.
        if (!TextUtils.isEmpty(str) && autoCheck()) {
            tuyaTtsService.speakerTts(ttsType, str);
        }
    }


    private void stopRssiListener() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startRssiListener(final String devId) {
        // Cancels any earlier loop so only one poll runs; the first check happens after 5 s.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the target is not online over local BLE or reminders are off, both counters
                // reset and no read is made.
                if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(devId) || !needRssiRemind()) {
                    inAreaRemindTime = 0;
                    outAreaRemindTime = 0;

                } else {
                    //读取rssi值 判断
                    TuyaHomeSdk.getBleManager().readBleRssi(devId, new BleRssiListener() {
                        @Override
                        public void onResult(boolean isSuccess, int rssi) {
                            if (!isSuccess) {
                                return;
                            }
                            // Readings at or below -70 count as out of range. Readings -75, -80,
                            // -72 raise the weak count to 1, 2, 3 with the strong count 0, so the
                            // warning is spoken on the third. One strong reading between weak ones
                            // leaves the strong count at 1, which does not clear the weak count,
                            // and the next weak reading zeroes it again.
                            if (rssi <= -70) {
                                outAreaRemindTime++;
                                inAreaRemindTime = 0;
                            } else {
                                inAreaRemindTime++;
                            }
                            L.d(TAG, "onResult() called with: isSuccess = [" + isSuccess + "], rssi = [" + rssi + "] outAreaRemindTime= " + outAreaRemindTime + ",inAreaRemindTime = " + inAreaRemindTime);
                            // Two strong readings in a row clear the weak count.
                            if (inAreaRemindTime >= 2) {
                                outAreaRemindTime = 0;
                            }
                            // The check is == 3, so a fourth or later weak reading does not repeat
                            // the warning.
                            if (outAreaRemindTime == 3 && inAreaRemindTime == 0 && autoCheck()) {
                                // The far-away tip is concatenated twice, so it is spoken twice in
                                // one call.
                                tuyaTtsService.speakerTts(ttsType, MicroContext.getApplication().getString(R.string.ty_ej_device_far_away_tips) + MicroContext.getApplication().getString(R.string.ty_ej_device_far_away_tips));
                            }
                        }
                    });

                }
                // Polls every 3 s while the weak count is 1 or 2, otherwise every 5 s. The
                // runnable reposts itself until the handler is cleared.
                if (outAreaRemindTime > 0 && outAreaRemindTime < 3) {
                    mHandler.postDelayed(this, 3 * 1000);
                } else {
                    mHandler.postDelayed(this, 5 * 1000);
                }

            }
        }, 5 * 1000);

    }

    /**
     * Returns false when there is no target. Otherwise it sets ttsType to PAUSE_RESUME when data
     * point "1" reads "interrupt", or to LOWER_NORMAL for any other value. If dps is null, ttsType
     * keeps its previous value. The result is the headset connection state.
     */
    private boolean autoCheck() {
        DeviceBean goalDeviceBean = getGoalDeviceBean();
        if (goalDeviceBean != null) {
            Map<String, Object> dps = goalDeviceBean.getDps();
            if (dps != null) {
                ttsType = TextUtils.equals("interrupt", String.valueOf(dps.get("1"))) ? TtsType.PAUSE_RESUME : TtsType.LOWER_NORMAL;
            }
            return isBlueToothHeadsetConnected();
        }
        return false;
    }

    public boolean isBlueToothHeadsetConnected() {
        boolean isBlueToothHeadsetConnected = false;
        try {
            // Any state other than disconnected counts as connected, including connecting and
            // disconnecting. An exception from the adapter yields false.
            if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED) {
                isBlueToothHeadsetConnected = true;
            }
        } catch (Exception e) {

        }
        return isBlueToothHeadsetConnected;
    }

    /**
     * The first "ej" device found is kept, and a later one replaces it only if online, so the
     * result is the last online "ej" device. Offline A, online B and online C give C; offline A
     * and offline B give A.
     */
    private DeviceBean getGoalDeviceBean() {
        List<DeviceRespBean> devRespBeanList = TuyaHomeSdk.getDataInstance().getDevRespBeanList();
        DeviceBean goalDevice = null;
        if (devRespBeanList == null) {
            return null;
        }
        for (DeviceRespBean deviceRespBean : devRespBeanList) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceRespBean.getDevId());
            if (deviceBean != null && TextUtils.equals(deviceBean.getDeviceCategory(), "ej")) {
                if (goalDevice == null || deviceBean.getIsOnline()) {
                    goalDevice = deviceBean;
                }
            }
        }
        return goalDevice;
    }

    private void refreshData() {
        DeviceBean goalDeviceBean = getGoalDeviceBean();
        if (goalDeviceBean != null) {
            startRssiListener(goalDeviceBean.getDevId());
        } else {
            stopRssiListener();
        }
    }

    /**
     * Data point "2" counts only when its text is "true", ignoring case; a missing value becomes
     * "null" and gives false. A null dps map throws inside the try and also gives false.
     */
    private boolean needRssiRemind() {
        DeviceBean goalDeviceBean = getGoalDeviceBean();
        if (goalDeviceBean != null) {
            Map<String, Object> dps = goalDeviceBean.getDps();
            try {
                return Boolean.parseBoolean(String.valueOf(dps.get("2")));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * True only for text equal to "true", ignoring case; values such as 1 or "on" give false.
     */
    private boolean parseValue(Object value) {
        try {
            return Boolean.parseBoolean(String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
