package com.tuya.smart.singleble.gw.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

/**
 * Asks a Bluetooth gateway to link to, or let go of, Bluetooth nodes (params "key_nodeId_list":
 * a JSON array of node ids), so that the phone or the gateway can reach them.
 */
public abstract class BleGatewayService extends MicroService {
    public abstract void sendGatewayConnectTask(String gwId, Map<String, Object> params, IResultCallback callback);

    public abstract void sendGatewayDisconnectTask(String gwId, Map<String, Object> params, IResultCallback callback);
}
