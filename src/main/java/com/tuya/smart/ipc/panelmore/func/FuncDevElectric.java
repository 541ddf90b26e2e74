/*
 * Settings row for the camera's electric page, shown only when a camera manager was given and it
 * reports electric support. The click message code is handed to DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncDevElectric extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncDevElectric(ITuyaMqttCameraDeviceManager tuyaCamera, int msgClick) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public boolean isSupport() {
        // A null manager hides the row instead of throwing.
        return mTuyaCamera != null && mTuyaCamera.isSupportElectric();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_title;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_powerCfgItem";
    }
}
