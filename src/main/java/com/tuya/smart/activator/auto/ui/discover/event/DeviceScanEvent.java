package com.tuya.smart.activator.auto.ui.discover.event;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

/**
 * Told, on the SDK event bus, of each device that discovery finds (DeviceScanSender).
 */
public interface DeviceScanEvent {
    void onEvent(DeviceScanConfigBean deviceConfigBean);
}
