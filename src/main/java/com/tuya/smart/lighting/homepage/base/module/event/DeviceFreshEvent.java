/*
 * Callback for receiving a device-list refresh notification with its DeviceListFreshModel.
 */
package com.tuya.smart.lighting.homepage.base.module.event;

public interface DeviceFreshEvent {
    void onEvent(DeviceListFreshModel model);
}
