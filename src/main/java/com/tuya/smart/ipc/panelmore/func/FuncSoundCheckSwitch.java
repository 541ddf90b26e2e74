/*
 * Presents sound detection as one on/off switch row and writes each toggle straight to the device.
 * getDisplayableItemClassType gets the switch state from getCurrentValue, which asks the camera
 * manager whether sound check is open, and labels the row with the name string. onOperate passes
 * the switch's new position to enableSoundCheck.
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

public class FuncSoundCheckSwitch extends DpFunc {
    public FuncSoundCheckSwitch(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_switch;
    }

    @Override
    public boolean isSupport() {
        // The manager is called without a null check, so it must be set before support is queried.
        return mITuyaSmartCamera.isSupportSoundCheck();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The cast unboxes the Boolean from getCurrentValue, so the manager has to report a
        // non-null state.
        itemList.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, (boolean) getCurrentValue()));
        return itemList;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE operate_type, boolean setResut, Handler handler) {
        // setResut carries the new switch position. The key and handler are not needed because
        // this func has a single row.
        mITuyaSmartCamera.enableSoundCheck(setResut);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.isSoundCheckOpen();
    }

    @Override
    public String getId() {
        return "FuncSoundCheckSwitch";
    }
}
