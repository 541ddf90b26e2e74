/*
 * Builds one switch row. Its on or off state is read from the camera each time the list is built,
 * so this class holds no state of its own. A toggle writes the new state straight to the camera,
 * and other operation types are ignored.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cry detection switch; its row id is the name of the notification action that tells of it.
 */
public class FuncCrySoundSwitch extends DpFunc {

    public FuncCrySoundSwitch(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.CRY_SOUND.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cry_detection_switch;
    }

    @Override
    public boolean isSupport() {
        // A null manager hides the row, so the other methods can use the manager without checking
        // it.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportCRYSoundSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch position comes live from the camera and is not cached here.
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.isCrySoundOpen()));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // Only a SWITCH operation changes the camera, and isChecked is the position the user moved
        // the switch to.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mITuyaSmartCamera.enableCrySound(isChecked);
        }
    }

    @Override
    Object getCurrentValue() {
        // The same live reading that sets the switch row.
        return mITuyaSmartCamera.isCrySoundOpen();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
