/*
 * Settings entry for the SD card record timer, shown only when a camera manager exists and
 * supports the SD card record switch. getId returns a fixed string, while the constructor passes a
 * separate numeric id to the base class.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncRecordAlarmTimer extends DevFunc{

    private ITuyaMqttCameraDeviceManager mITuyaSmartCamera;

    public FuncRecordAlarmTimer(int id, ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(id);
        this.mITuyaSmartCamera = iTuyaSmartCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_timer_settings;
    }

    @Override
    public boolean isSupport(){
        // Returns false instead of throwing when the camera manager is null.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportSdCardRecordSwitch();
    }


    @Override
    public String getId() {
        return "FuncRecordAlarmTimer";
    }
}
