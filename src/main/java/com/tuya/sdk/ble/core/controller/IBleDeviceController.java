/*
 * Declares what a BLE device controller offers its callers. This covers identity and pairing
 * state, connection and activation, unbinding and factory reset, and sending data points. It also
 * covers a raw data channel with byte publishing, firmware upgrade from a file path or url,
 * transfer listener registration, RSSI requests and cache upload. Only signatures are declared, so
 * call order, threading and callback timing are set by each implementation.
 */
package com.tuya.sdk.ble.core.controller;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.sdk.api.IResultCallback;

public interface IBleDeviceController {

    String getDeviceId();

    int getDeviceType();

    boolean isPaired();

    boolean isInConfig();

    void setControllerBean(ControllerBean controllerBean);

    void registerBleActivatorListener(OnBleConfigListener listener);

    void connect();

    void disconnectDevice();

    void activator();

    void stopActivator();

    void unbindDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    BLEDpResponseBean getAllDpBLEDpResponseBean();

    void sendDps(String dps, String devId, IResultCallback callback);

    void startDataChannel(DataChannelListener listener);

    void publishTransferData(byte[] bytes, IResultCallback callback);

    void stopDataChannel();

    void deviceFirmwareUpgrade(String filePath, int timeout, String url, OnBleUpgradeListener listener);

    void registerTransferListener(OnBleDataTransferListener transferListener);

    void unregisterTransferListener(OnBleDataTransferListener transferListener);

    int requestRssi(BleRssiListener bleRssiListener);

    long activeValue();

    void uploadCache();
}
