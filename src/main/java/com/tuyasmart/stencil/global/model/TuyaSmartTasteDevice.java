package com.tuyasmart.stencil.global.model;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The demo ("taste") devices that a panel opened with isVDevice shows in place of a real device,
 * by device id. Nothing in this program adds one, so a lookup finds none.
 */
public final class TuyaSmartTasteDevice {
    private static final TuyaSmartTasteDevice INSTANCE = new TuyaSmartTasteDevice();

    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    private TuyaSmartTasteDevice() {
    }

    public static TuyaSmartTasteDevice getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDev(String devId) {
        return devId == null ? null : devices.get(devId);
    }
}
