/*
 * Clickable row for microphone sensitivity. Its subtitle names the current level: the manager's
 * value is turned into a string and matched against the LOW, MIDDLE and HIGH dp values of
 * MicSensitivityMode. The row is offered only when a manager exists and supports microphone
 * sensitivity.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦克风灵敏度设置
 */
public class FuncVoiceMicSensitivity extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncVoiceMicSensitivity(int nameResId,ITuyaMqttCameraDeviceManager mTuyaCamera) {
        super(nameResId);
        this.mTuyaCamera = mTuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Stays empty when the value matches no known level, so the row shows no subtitle.
        String modeDes = "";
        // With no manager, an empty list is returned and no row is shown.
        if (mTuyaCamera == null) {
            return new ArrayList<IDisplayableItem>();
        }
        // Appending "" turns any return value into a string for the comparisons; a null result
        // becomes "null", which matches no level.
        String mode = mTuyaCamera.getMicSensitivityValue() + "";
        if (MicSensitivityMode.LOW.getDpValue().equals(mode)) {
            modeDes = context.getString(R.string.ipc_settings_status_low);
        } else if (MicSensitivityMode.MIDDLE.getDpValue().equals(mode)) {
            modeDes = context.getString(R.string.ipc_settings_status_mid);
        } else if (MicSensitivityMode.HIGH.getDpValue().equals(mode)) {
            modeDes = context.getString(R.string.ipc_settings_status_high);
        }
        List<IDisplayableItem> items = new ArrayList<>();
        // 麦克风灵敏度
        IDisplayableItem clickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , modeDes, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        items.add(clickItem);
        return items;
    }

    @Override
    public boolean isSupport() {
        // A null manager reports no support.
        return mTuyaCamera != null && mTuyaCamera.isSupportMicSensitivity();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_mic_sensitivity;
    }
}
