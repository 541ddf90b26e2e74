/*
 * Settings entry for PIR sensitivity, tied to the numeric id passed in. It is shown only when a
 * camera manager exists and reports IPC PIR support.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncPIRSensitivitySetting extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    public FuncPIRSensitivitySetting(ITuyaMqttCameraDeviceManager camera, int id) {
        super(id);
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_set;
    }

    @Override
    public boolean isSupport() {
        // Returns false instead of throwing when the camera manager is null.
        return mTuyaCamera != null && mTuyaCamera.isSupportIpcPIR();
    }
}
