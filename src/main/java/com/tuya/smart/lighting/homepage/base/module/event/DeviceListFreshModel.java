/*
 * Payload passed to DeviceFreshEvent with one flag, isInit, set at construction and changeable
 * through setInit.
 */
package com.tuya.smart.lighting.homepage.base.module.event;

public class DeviceListFreshModel {
    private boolean isInit;

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public DeviceListFreshModel(boolean isInit) {
        this.isInit = isInit;
    }
}
