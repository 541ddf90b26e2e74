package com.tuyasmart.stencil.global.model;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The demo ("taste") devices that a panel can open with isVDevice: the cloud hands them to the
 * app with the home like other devices, so they are read from the loaded data.
 */
public final class TuyaSmartTasteDevice {
    private static final TuyaSmartTasteDevice INSTANCE = new TuyaSmartTasteDevice();

    private TuyaSmartTasteDevice() {
    }

    public static TuyaSmartTasteDevice getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDev(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
