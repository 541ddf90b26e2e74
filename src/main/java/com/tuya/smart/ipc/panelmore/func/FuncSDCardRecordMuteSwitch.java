/*
 * Shows one switch for muted recording on the storage card and hands its new state to the camera
 * manager. Like the loop switch, it is shown only while recording is on when the device has a
 * recording switch, and otherwise whenever mute recording is supported.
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

public class FuncSDCardRecordMuteSwitch extends DpFunc {

    public FuncSDCardRecordMuteSwitch(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public boolean isSupport() {
        if (mITuyaSmartCamera == null) {
            return false;
        } else {
            // Example: recording switch supported and on, with mute supported, gives true. The
            // same device with recording off gives false, which hides the item.
            if (mITuyaSmartCamera.isSupportSdCardRecordSwitch()) {
                return mITuyaSmartCamera.isSDCardRecordSwitch() && mITuyaSmartCamera.isSupportSdCardRecordMuteSwitch();
            } else {
                return mITuyaSmartCamera.isSupportSdCardRecordMuteSwitch();
            }
        }
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordMuteSwitch";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_sd_mute_record);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // A single switch with id getId(), checked from the camera's current mute-recording state.
        displayableItems.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context),
                NormaItem.LOCATE.SINGLE, mITuyaSmartCamera.isSDCardRecordMuteSwitch()));
        return displayableItems;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        // The handler is unused; the camera manager receives the status as is, with no reply to
        // the list.
        mITuyaSmartCamera.enableSDCardRecordMuteSwitch(status);
    }
}
