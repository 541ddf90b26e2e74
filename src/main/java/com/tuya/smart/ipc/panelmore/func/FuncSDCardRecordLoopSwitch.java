/*
 * Shows one switch for loop recording on the storage card and writes its new state straight to the
 * camera manager. When the device has a main recording switch, this item's visibility depends on
 * it, so the item appears and disappears with that switch.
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

public class FuncSDCardRecordLoopSwitch extends DpFunc {
    public FuncSDCardRecordLoopSwitch(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public boolean isSupport() {
        if (mITuyaSmartCamera == null) {
            return false;
        } else {
            // With a recording switch present, loop recording is offered only while recording is
            // on and loop is supported. Without one, loop support alone decides. Example: record
            // switch supported but off gives false.
            if (mITuyaSmartCamera.isSupportSdCardRecordSwitch()) {
                return mITuyaSmartCamera.isSDCardRecordSwitch() && mITuyaSmartCamera.isSupportSdCardRecordLoopSwitch();
            } else {
                return mITuyaSmartCamera.isSupportSdCardRecordLoopSwitch();
            }
        }
    }


    @Override
    public String getId() {
        return "FuncSDCardRecordLoopSwitch";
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
        return context.getString(R.string.ipc_settings_sd_record_loop);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The item id equals getId(), the label comes from getDescribe, and the switch shows the
        // current loop state read from the camera.
        displayableItems.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, mITuyaSmartCamera.isSDCardRecordLoopSwitch()));
        return displayableItems;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        // Applies the status directly. The handler is not used, so no result message is sent back.
        mITuyaSmartCamera.enableSDCardRecordLoopSwitch(status);
    }
}
