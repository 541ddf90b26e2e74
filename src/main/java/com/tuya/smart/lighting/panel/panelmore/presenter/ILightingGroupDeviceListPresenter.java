/*
 * Declares presenter operations for listing group devices and for creating, adding or editing
 * Wi-Fi, Zigbee-gateway and mesh groups.
 */
package com.tuya.smart.lighting.panel.panelmore.presenter;

public interface ILightingGroupDeviceListPresenter {

    void queryGroupDeviceList();

    void createWifiGroup(String name);

    void createZigbeeGatewayGroup(String gwId);

    void createMeshGroup(String name);

    void addGroup(String groupName);

    void editGroup();
}
