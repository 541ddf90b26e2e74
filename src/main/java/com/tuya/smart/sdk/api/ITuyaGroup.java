package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.Map;

/**
 * Control of one group: send data points to all its devices, rename, dismiss, listen to its changes.
 */
public interface ITuyaGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback);

    void publishZigBeeGroupDpsByLocal(String dps, IResultCallback callback);

    void renameGroup(String name, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void onDestroy();
}
