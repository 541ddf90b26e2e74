package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * A gateway and its sub-devices: send data points to one sub-device (by node id), to all of them or to a
 * local group of them; list them; listen to their changes.
 */
public interface ITuyaGateway {
    void publishDps(String nodeId, String dps, IResultCallback callback);

    void publishDpsByMqtt(String nodeId, String dps, IResultCallback callback);

    void publishDpsByHttp(String nodeId, String dps, IResultCallback callback);

    boolean isMqttConnect();

    void broadcastDps(String dps, IResultCallback callback);

    void multicastDps(String localId, String dps, IResultCallback callback);

    void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback);

    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();

    void onDestroy();
}
