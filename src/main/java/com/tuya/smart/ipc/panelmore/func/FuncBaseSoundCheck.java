/*
 * Presents sound detection as an on/off switch row. The switch's initial state is read from
 * isSoundCheckOpen() when the items are built. Toggling it writes the new value back through
 * enableSoundCheck(). The row has a fixed id and no description.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseSoundCheck extends DpFunc{


    public FuncBaseSoundCheck(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detected_switch_settings;
    }

    @Override
    public boolean isSupport() {
        // A null manager counts as unsupported.
        return mITuyaSmartCamera!=null&&mITuyaSmartCamera.isSupportSoundCheck();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Unlike isSupport(), this dereferences the manager without a null check, so the manager
        // must be non-null here.
        boolean check = mITuyaSmartCamera.isSoundCheckOpen();
        // Uses the same string resource that getNameResId() returns.
        String name = context.getString(R.string.ipc_sound_detected_switch_settings);
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(
                getId(),
                name,
                NormaItem.LOCATE.MIDDLE,
                check));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean value, Handler mHandler) {
        // Every operate type writes the boolean to the camera; the id and the Handler are not
        // used.
        mITuyaSmartCamera.enableSoundCheck(value);
    }

    @Override
    Object getCurrentValue() {
        // Falls back to false when no manager is present.
        if(mITuyaSmartCamera!=null){
            return mITuyaSmartCamera.isSoundCheckOpen();
        }
        return false;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_soundDetectedItem";
    }

    @Override
    String getDescribe(Context context) {
        // The switch row carries no description text, so no description is produced.
        return null;
    }

    @Override
    public String getId() {
        // Fixed id, so every instance of this row shares it.
        return "FuncBaseSoundCheck";
    }
}
