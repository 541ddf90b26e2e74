/*
 * Represents the siren adjustment entry in camera settings, offered when the device can adjust
 * siren volume or siren duration. Its rows come unchanged from the DevFunc base.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

public class FuncSirenAdjust extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncSirenAdjust(ITuyaMqttCameraDeviceManager tuyaCameraTest, int funcType) {
        super(funcType);
        mTuyaCamera = tuyaCameraTest;
    }

    @Override
    public boolean isSupport() {
        // Either capability alone is enough. The manager is used here without a null check, so the
        // constructor needs a non-null one.
        return mTuyaCamera.isSupportSirenVolumeProgress() ||
                mTuyaCamera.isSupportSirenDurationProgress();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        return super.getDisplayableItemClassType(context);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren_adjust_title;
    }

    @Override
    public String dynamicTypeName() {
        // Fixed type name that identifies this entry separately from its title.
        return "cameraSetting_sirenSettingCfgItem";
    }


}
