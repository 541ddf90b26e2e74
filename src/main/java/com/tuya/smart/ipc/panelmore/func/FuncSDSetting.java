/*
 * Settings entry for storage-card options. It is shown only when the camera reports an SD-card
 * status and that status is an Integer other than 5. The sort value passed in goes to DevFunc, and
 * dynamicTypeName gives this entry's key.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncSDSetting extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    public FuncSDSetting(int sort,ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(sort);
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        if (mTuyaCamera.isSupportSDcardStatus()) {
            Object sdStatus = mTuyaCamera.getSDCardStatusValue();
            if (sdStatus instanceof Integer){//SD卡状态为5时不显示入口
                int status = (int)sdStatus;
                return status != 5;
            }else {
                // A non-Integer status, including null, hides the entry.
                return false;
            }
        } else
            return false;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_storageCfgItem";
    }
}
