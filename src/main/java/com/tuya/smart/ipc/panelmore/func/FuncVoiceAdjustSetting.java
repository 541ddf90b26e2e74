/*
 * Device-sound entry that is offered when the manager supports voice volume or microphone
 * sensitivity. It renders one clickable, unchecked middle row labelled with the device-sound
 * resource, and exposes a fixed dynamic type key.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备音量调整
 */
public class FuncVoiceAdjustSetting extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncVoiceAdjustSetting(int nameResId, ITuyaMqttCameraDeviceManager mTuyaCamera) {
        super(nameResId);
        this.mTuyaCamera = mTuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // 设备声音
        IDisplayableItem clickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        items.add(clickItem);
        return items;
    }

    @Override
    public boolean isSupport() {
        // Either capability is enough; for example, a device with microphone sensitivity but no
        // volume control still shows the entry.
        return mTuyaCamera != null && (mTuyaCamera.isSupportVoiceVolume() || mTuyaCamera.isSupportMicSensitivity());
    }

    @Override
    public String dynamicTypeName() {
        // Fixed type key returned for this entry.
        return "cameraSetting_soundCfgItem";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_sound;
    }
}
