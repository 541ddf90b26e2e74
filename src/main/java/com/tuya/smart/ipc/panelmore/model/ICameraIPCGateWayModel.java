package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the screen of a camera gateway's sub-devices.
 */
public interface ICameraIPCGateWayModel extends IPanelMoreModel {

    void getIPCGetWay();

    void removeDevice(String devId);
}
