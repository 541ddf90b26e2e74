/*
 * Volume-settings entry that is offered only when the camera manager reports Toco device volume
 * support, labelled with a fixed volume string resource; its rows come from DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Toco设备音量通用设置
 */
public class FuncTocoDeviceVolumeSetting extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaSmartCamera;

    public FuncTocoDeviceVolumeSetting(int nameResId, ITuyaMqttCameraDeviceManager mTuyaSmartCamera) {
        super(nameResId);
        this.mTuyaSmartCamera = mTuyaSmartCamera;
    }
    @Override
    public boolean isSupport() {
        // The manager is dereferenced without a null check, so the constructor must receive a
        // non-null one.
        return mTuyaSmartCamera.isSupportTocoDeviceVolume();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }
}
