package com.tuya.smart.activator.config.api;

import java.util.List;

/**
 * What the page that started a pairing hears back: the devices added, a change of rooms, and a
 * device whose panel is to be opened.
 */
public interface ITuyaDeviceActiveListener {
    void onDevicesAdd(List<String> devIds);

    void onRoomDataUpdate();

    void onOpenDevicePanel(String devId);
}
