/*
 * Shows one clickable row for the SD card recording mode, whose subtitle names the camera's
 * current mode: continuous or event. Any operation posts message code 118 to the handler, and
 * nothing on the device is changed here. The row is offered only when the camera supports record
 * mode and, if it also has an SD card record switch, only while that switch is on.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncRecordModel extends DevFunc {
    private ITuyaMqttCameraDeviceManager mITuyaSmartCamera;

    public FuncRecordModel(int id, ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(id);
        this.mITuyaSmartCamera = iTuyaSmartCamera;
    }

    @Override
    public boolean isSupport(){
        // A missing camera manager hides the row instead of throwing.
        if (mITuyaSmartCamera == null) {
            return false;
        }
        // Example: if the switch is supported but turned off, the result is false whatever record
        // mode support says.
        if (mITuyaSmartCamera.isSupportSdCardRecordSwitch()){
            return mITuyaSmartCamera.isSDCardRecordSwitch() && mITuyaSmartCamera.isSupportRecordModel();
        } else {
            return mITuyaSmartCamera.isSupportRecordModel();
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // This label array runs parallel to recordModes below, with continuous at index 0 and
        // event at index 1; both arrays must keep the same order.
        String[] recordModelArray = new String[]{context.getString(R.string.ipc_sdcard_record_mode_ctns)
                , context.getString(R.string.ipc_sdcard_record_mode_event)};
        RecordMode[] recordModes = new RecordMode[]{RecordMode.CONTINUOUS_RECORD, RecordMode.EVENT};
        String currentModel = "";
        // The cast throws ClassCastException if the value is not a String; a null value matches no
        // mode.
        String currentValue = (String) mITuyaSmartCamera.getRecordModelValue();
        // Scans from the last index down and stops at the first match; a value matching neither
        // mode leaves the subtitle empty.
        for (int i = recordModelArray.length - 1; i >= 0; i--) {
            if (recordModes[i].getDpValue().equals(currentValue)){
                currentModel = recordModelArray[i];
                break;
            }
        }
        list.add(DelegateUtil.generateCheckClickItem(getId(),context.getString(R.string.ipc_sdcard_record_mode_settings)
                , currentModel, NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE type, boolean on, Handler msgHandler) {
        // Ignores name, type and on, so any operation on the row posts the same message.
        msgHandler.sendEmptyMessage(118);
    }

    @Override
    public String getId() {
        return "FuncRecordModel";
    }

    @Override
    public int getNameResId() {
        // No name resource is used; the row label is passed directly when the row is built.
        return 0;
    }
}
