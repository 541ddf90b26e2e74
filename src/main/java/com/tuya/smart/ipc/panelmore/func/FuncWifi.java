package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Entry to the screen that moves the camera to another Wi-Fi network; the model offers it while
 * the camera is online.
 */
public class FuncWifi extends DevFunc {

    private final ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncWifi(ITuyaMqttCameraDeviceManager tuyaCamera, int msgClick) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera != null;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_wifi_switch;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_wifiSwitchCfgItem";
    }
}
