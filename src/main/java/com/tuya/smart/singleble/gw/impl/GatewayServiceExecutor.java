/*
 * Keeps Bluetooth sub-devices linked to their Wi-Fi gateways by sending raw MQTT commands to those
 * gateways. onUserLogin registers a family-detail observer and a home change listener, then starts
 * a repeating heartbeat; onUserLogout stops the heartbeat and removes both. Each family detail is
 * cached in currentHomeBean and turned into one CONNECT message per gateway that lists its
 * sub-device node ids. The same cached home is resent when the MQTT server reconnects. The
 * heartbeat reads the cached home on every tick, so gateways that appear later are picked up
 * without restarting it, and all scheduling runs on a main-looper handler.
 */
package com.tuya.smart.singleble.gw.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public enum GatewayServiceExecutor {
    INSTANCE;

    private static final String TAG = "GatewayServiceExecutor";
    /**
     * 心跳 每60秒发送一次
     */
    public static final int HEART_BEAT_TIME = 60 * 1000;
    /**
     * Only the heartbeat runnable is posted here, so clearing all of this handler's callbacks
     * stops the heartbeat.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Protocol number passed with every message this class sends through the MQTT channel.
     */
    public static final int MQTT_PROTOCOL_RAW = 28;

    /**
     * Last home delivered by the family observer. It is null until the first one arrives and is
     * read by both the reconnect refresh and each heartbeat tick.
     */
    private HomeBean currentHomeBean = null;

    private OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            L.d(TAG, "onGetCurrentFamilyDetail() called with: homeBean = [" + homeBean + "]");
            // The cache is null only before the first detail arrives, so the heartbeat is
            // restarted once here; later details only replace the cache, which the running
            // heartbeat then reads.
            if (currentHomeBean == null) {
                heartBeat();
            }
            currentHomeBean = homeBean;
            onHomeDetailRefresh(homeBean);
        }

    };


    /**
     * 监听Mqtt 重新上线
     */
    private ITuyaHomeChangeListener iTuyaHomeChangeListener = new ITuyaHomeChangeListener() {
        @Override
        public void onServerConnectSuccess() {
            L.i(TAG, "onServerConnectSuccess: ");
            // After the MQTT connection returns, gateways are told again which sub-devices to
            // connect, using the cached home; nothing is sent if no home has arrived yet.
            onHomeDetailRefresh(currentHomeBean);
        }

        @Override
        public void onHomeInfoChanged(long l) {

        }

        @Override
        public void onHomeAdded(long l) {

        }

        @Override
        public void onHomeInvite(long l, String s) {

        }

        @Override
        public void onHomeRemoved(long l) {

        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> list) {

        }

        @Override
        public void onSharedGroupList(List<GroupBean> list) {

        }
    };


    public void registerFamilyDetailObserver() {
        L.d(TAG, "registerFamilyDetailObserver() called");
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyDetailObserver(onFamilyDetailObserver);
        }
        // The home change listener is registered even when the family service is missing, so
        // reconnect refreshes still fire, though with no cached home they send nothing.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(iTuyaHomeChangeListener);
    }

    public void unregisterFamilyDetailObserver() {
        L.d(TAG, "registerFamilyDetailObserver() called");
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(iTuyaHomeChangeListener);
    }


    /**
     * Builds a gateway-to-node map and sends one CONNECT task per gateway. A device counts when it
     * is Bluetooth, its parent resolves to a device whose product has Wi-Fi, and it has a
     * non-empty node id. Example: sub-devices a and b under Wi-Fi gateway G1, and c under a
     * gateway without Wi-Fi, yield {G1: [a, b]} and a single message to G1.
     */
    private void onHomeDetailRefresh(HomeBean homeBean) {
        // Without an owned device list nothing is sent, even if the home has shared devices.
        if (homeBean == null || homeBean.getDeviceList() == null) {
            return;
        }
        List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
        if (deviceBeanList == null) {
            deviceBeanList = new ArrayList<>();
        }
        List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
        if (sharedDeviceList != null) {
            // Shared devices are appended to the same list, so sub-devices shared with the user
            // are grouped as well.
            deviceBeanList.addAll(sharedDeviceList);
        }

        // group the node ids of bluetooth sub-devices by their wifi gateway
        Map<String, List<String>> connectMap = new HashMap<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            if (deviceBean.isBluetooth()) {
                DeviceBean gatewayBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
                if (gatewayBean != null && gatewayBean.getProductBean() != null) {
                    if (gatewayBean.getProductBean().hasWifi()) {
                        if (!TextUtils.isEmpty(deviceBean.getNodeId())) {
                            List<String> nodeIdList = connectMap.get(gatewayBean.getDevId());
                            if (nodeIdList == null) {
                                nodeIdList = new ArrayList<>();
                            }
                            nodeIdList.add(deviceBean.getNodeId());
                            connectMap.put(gatewayBean.getDevId(), nodeIdList);
                        }
                    }
                }
            }
        }
        for (String key : connectMap.keySet()) {
            List<String> nodeList = connectMap.get(key);
            // The node list is serialized to a JSON string here and parsed back in
            // sendGatewayConnectTask, which reads the key_nodeId_list entry in that form.
            String data = JSON.toJSONString(nodeList);
            HashMap<String, Object> timeoutHashMap = new HashMap<>();
            timeoutHashMap.put("key_nodeId_list", data);
            sendGatewayConnectTask(key, timeoutHashMap, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.d(TAG, "sendGatewayConnectTask onError() called key = " + key + ", code = [" + code + "], error = [" + error + "]");
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "sendGatewayConnectTask onSuccess: ");
                }
            });
        }
    }

    /**
     * Sends a HEARTBEAT command, code 100 with data {type: HEARTBEAT}, over the raw protocol, and
     * reports the result to the given callback.
     */
    public void sendGatewayHeartBeat(String gwId, IResultCallback callBack) {
        HashMap<String, Object> hashMap = new HashMap<>();
        Map<String, String> dpsMap = new HashMap<>();
        dpsMap.put("type", "HEARTBEAT");
        hashMap.put("code", 100);
        hashMap.put("data", dpsMap);
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(gwId, hashMap, MQTT_PROTOCOL_RAW, callBack);
    }

    /**
     * Reads key_nodeId_list as a JSON array of strings and an optional key_timeout integer from
     * data. It then sends a CONNECT command whose nodeId is the parsed list itself and whose
     * timeout is included only when non-zero.
     */
    public void sendGatewayConnectTask(String gatewayId, HashMap<String, Object> data, IResultCallback callback) {
        L.d(TAG, "sendConnectTask() called with: devId = [" + gatewayId + "], data = " + data);
        List<String> nodeIdList = null;
        int timeOut = 0;
        if (data != null) {
            try {
                if (data.containsKey("key_nodeId_list")) {
                    nodeIdList = JSONArray.parseArray(String.valueOf(data.get("key_nodeId_list")), String.class);
                }
                if (data.containsKey("key_timeout")) {
                    // A timeout that is not an Integer throws here; the catch below leaves timeOut
                    // at 0, but a node list parsed just before is kept.
                    timeOut = (int) data.get("key_timeout");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        Map<String, Object> dpsMap = new HashMap<>();
        dpsMap.put("type", "CONNECT");
        // A null, unparsable or empty node list sends nothing and reports an error through the
        // callback instead.
        if (nodeIdList != null && nodeIdList.size() > 0) {
            dpsMap.put("nodeId", nodeIdList);
            if (timeOut != 0) {
                dpsMap.put("timeout", timeOut);
            }
            hashMap.put("code", 100);
            hashMap.put("data", dpsMap);
            TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(gatewayId, hashMap, MQTT_PROTOCOL_RAW, callback);
        } else {
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

    /**
     * Handles input the same way as the connect task but without a timeout; here the node ids go
     * into the message as a JSON string rather than a list.
     */
    public void sendGatewayDisconnectTask(String gatewayId, HashMap<String, Object> data, IResultCallback callback) {
        List<String> nodeIdList = null;
        if (data != null) {
            try {
                if (data.containsKey("key_nodeId_list")) {
                    nodeIdList = JSONArray.parseArray(String.valueOf(data.get("key_nodeId_list")), String.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        Map<String, Object> dpsMap = new HashMap<>();
        dpsMap.put("type", "DISCONNECT");
        if (nodeIdList != null && nodeIdList.size() > 0) {
            dpsMap.put("nodeId", JSON.toJSONString(nodeIdList));
            hashMap.put("code", 100);
            hashMap.put("data", dpsMap);
            TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(gatewayId, hashMap, MQTT_PROTOCOL_RAW, callback);
        } else {
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

    /**
     * 启动后每60秒发送一次心跳
     */
    private void heartBeat() {
        // Dropping pending callbacks first keeps a single heartbeat chain, even when both
        // onUserLogin and the first family detail call this.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "gw: heartBeat ");
                // The next tick is queued before anything is sent, so the chain continues every 60
                // seconds whether there are many gateways or none.
                mHandler.postDelayed(this, HEART_BEAT_TIME);
                // The gateway set is rebuilt on each tick from the current cache and is empty
                // while no home is cached.
                HashSet<String> ids = getEligibleGwIds(currentHomeBean);
                for (String key : ids) {
                    sendGatewayHeartBeat(key, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d(TAG, "sendGatewayHeartBeat onError() called key = " + key + ", code = [" + code + "], error = [" + error + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "sendGatewayHeartBeat onSuccess: ");
                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * Collects the ids of Wi-Fi gateways that are parents of Bluetooth devices in the owned list.
     * Unlike the connect path, it ignores shared devices and node ids, and the set drops duplicate
     * gateways.
     */
    private HashSet<String> getEligibleGwIds(HomeBean homeBean) {
        if (homeBean == null || homeBean.getDeviceList() == null) {
            return new HashSet<>();
        }
        List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
        HashSet<String> eligibleGwIds = new HashSet<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            if (deviceBean.isBluetooth()) {
                DeviceBean gatewayBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
                if (gatewayBean != null && gatewayBean.getProductBean() != null) {
                    if (gatewayBean.getProductBean().hasWifi()) {
                        eligibleGwIds.add(gatewayBean.getDevId());
                    }
                }
            }
        }
        return eligibleGwIds;
    }

    public void onUserLogout() {
        L.d(TAG, "onUserLogout() called");
        // Stopping the handler ends the heartbeat chain; the cached home is kept.
        mHandler.removeCallbacksAndMessages(null);
        unregisterFamilyDetailObserver();
    }

    public void onUserLogin() {
        L.d(TAG, "onUserLogin() called");
        registerFamilyDetailObserver();
        // Starts the heartbeat at once rather than waiting for a family detail; with no cached
        // home, its ticks send nothing until one arrives.
        heartBeat();
    }

}
