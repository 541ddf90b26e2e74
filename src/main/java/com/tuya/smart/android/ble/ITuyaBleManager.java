package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

/**
 * The Bluetooth devices of the home over the phone's own radio: local links, pairing, signal,
 * data points and firmware upgrade.
 */
public interface ITuyaBleManager {
    boolean isBleLocalOnline(String devId);

    void connectBleDevice(List<BleConnectBuilder> builders);

    /** devIds: a JSON array of the device ids to scan for and link to. */
    void addScanLinkTaskIds(String devIds);

    void readBleRssi(String devId, BleRssiListener listener);

    /** The data points that the device last reported over Bluetooth, as JSON, or null. */
    String getDeviceAllDps(String devId);

    /** configData: ssid, password and token for a Bluetooth + Wi-Fi device; null for a Bluetooth-only one. */
    void startBleConfig(long homeId, String uuid, Map<String, Object> configData, ITuyaBleConfigListener listener);

    void stopBleConfig(String uuid);

    /** Feature flags that a found device advertised (1: it can join a 5 GHz network). */
    int getConfigDeviceFlag(String uuid);

    void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener);

    /** The raw data that the device reports over its transparent channel goes to the listener. */
    void registerTransferDataListener(String devId, OnBleDataTransferListener listener);

    void unregisterTransferDataListener(String devId, OnBleDataTransferListener listener);

    /** Sends raw data to the device over its transparent channel. */
    void publishTransferData(String devId, byte[] data, IResultCallback callback);

    /** The device's link changes (CONNECTING, CONNECTED, CONNECT_BREAK...), as (devId, status). */
    void registerDevConnectStatusListener(String devId, OnBleConnectStatusChangeListener listener);

    void unregisterDevConnectStatusListener(String devId, OnBleConnectStatusChangeListener listener);
}
