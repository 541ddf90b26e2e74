/*
 * Settings entry for preset point management, tied to the numeric id passed in. It is shown only
 * when a camera manager exists and reports preset point switch support.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncPresetPoint extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncPresetPoint(ITuyaMqttCameraDeviceManager camera, int id) {
        super(id);
        mTuyaCamera = camera;
    }

    @Override
    public boolean isSupport() {
        // Returns false instead of throwing a NullPointerException when no camera was given.
        return mTuyaCamera != null && mTuyaCamera.isSupportPresetPointSwitch();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_preset_point_manage;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_presentPointCfgItem";
    }
}
