/*
 * Routes connection calls to one ConnectImpl per device address, kept in implList, so each address
 * connects and disconnects independently. The constructor initializes the shared BleInstance with
 * the context before any call. Data requests skip the per-address map and go straight to the
 * TransferService singleton.
 */
package com.tuya.sdk.ble.service.connect;

import android.content.Context;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.ITuyaBleService;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.transfer.TransferService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE连接服务。每个address的ble操作独立(连接独立)。
 *
 */
public class ConnectService implements ITuyaBleService {

    public ConnectService(Context context) {
        BleInstance.getInstance().newInstance(context);
    }

    protected ConcurrentHashMap<String, ConnectImpl> implList = new ConcurrentHashMap<>();

    @Override
    public void connectBleDevice(ConnectBuilder connectBuilder, ConnectResponse response) {
        String address = connectBuilder.getConnectOptions().getAddress();
        ConnectImpl connect = implList.get(address);
        // An existing ConnectImpl is reused for repeat connects to the same address. No entry is
        // ever removed here, so a disconnect leaves the object in the map.
        if (connect == null) {
            connect = new ConnectImpl();
            implList.put(address, connect);
        }
        connect.connectBleDevice(connectBuilder, response);
    }

    @Override
    public void disconnectBleDevice(String address) {
        ConnectImpl connect = implList.get(address);
        if (connect != null) {
            connect.disconnectBleDevice(address);
        }
    }

    @Override
    public void addRequest(XRequest request) {
        TransferService.getInstance().addTask(request);
    }

    @Override
    public int getConnectStatus(String address) {
        ConnectImpl connect = implList.get(address);
        if (connect != null) {
            return connect.getConnectStatus(address);
        }
        // Unknown addresses report 0, the same value ConnectImpl returns before any connect.
        return 0;
    }
}
