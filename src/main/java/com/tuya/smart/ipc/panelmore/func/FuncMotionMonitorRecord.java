/*
 * Shows the motion-triggered recording switch with an explanatory title line below it. Each toggle
 * is passed to the camera manager held by DpFunc. The switch state and getCurrentValue both read
 * the same record flag.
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

public class FuncMotionMonitorRecord extends DpFunc {

    public FuncMotionMonitorRecord(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera) {
        super(iTuyaSmartMqttCamera);
    }

    /**
     * Row id taken from the MOTION_MONITOR action name.
     */
    private static final String ID = CameraNotifyModel.ACTION.MOTION_MONITOR.name();

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // No null check on the manager; this and the other methods need it set.
        return mITuyaSmartCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.isMotionMonitorRecordOpen()));
        // The title row has an empty id and only carries the explanatory text.
        list.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_motion_record_text)));
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        // Every operation, whatever its key or type, writes the checked state.
        mITuyaSmartCamera.enableMovementCheckRecord(isChecked);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.isMotionMonitorRecordOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_motion_record);
    }
}
