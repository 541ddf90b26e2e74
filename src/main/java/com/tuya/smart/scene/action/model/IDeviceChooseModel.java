package com.tuya.smart.scene.action.model;

/**
 * Loads the devices and groups a scene can use (by action type) and the panel UI id of a device.
 */
public interface IDeviceChooseModel {
    void getDevList(int actionType);

    void getZigbeeDevList(String gatewayId);

    String getPanelUiid(String devId);

    void onDestroy();
}
