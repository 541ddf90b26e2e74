/*
 * Each data call reports only through an IResultCallback, with no data passed to it, while
 * property reads and the signal query use their own callbacks.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Control of one device: send data points, read them, rename, remove, listen to its changes.
 */
public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    /**
     * Takes no argument, so it drops whatever IDevListener is registered rather than a chosen one.
     */
    void unRegisterDevListener();

    void registerDeviceListener(IDeviceListener listener);

    /**
     * Data points go as one string here, whereas publishCommands takes them as a map.
     */
    void publishDps(String dps, IResultCallback callback);

    /**
     * The same send as the overload above, with an explicit publish mode.
     */
    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void publishCommands(Map<String, Object> commands, IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void getDpList(List<String> dpIds, IResultCallback callback);

    /**
     * Asks the device itself for the listed data point ids, given as integers rather than the
     * strings getDpList takes.
     */
    void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void requestWifiSignal(WifiSignalListener listener);

    void getDeviceProperty(IPropertyCallback<Map> callback);

    void saveDeviceProperty(String code, String value, IResultCallback callback);

    void updateIcon(File iconFile, IResultCallback callback);

    void queryData(String params, IResultCallback callback);

    /**
     * Reports whether the MQTT connection is up, so a caller can check before sending.
     */
    boolean isMqttConnect();

    void onDestroy();
}
