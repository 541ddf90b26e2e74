package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Entry to the camera's hotspot (AP) mode screen; the model offers it when the camera reports
 * the mode.
 */
public class FuncCameraAP extends DevFunc {

    public FuncCameraAP(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ap_mode;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_apModeCfgItem";
    }
}
