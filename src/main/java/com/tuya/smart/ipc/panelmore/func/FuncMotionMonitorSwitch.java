/*
 * Shows one standalone switch row for motion detection, set from the camera's current on or off
 * state, and sends each toggle to the camera.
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

/**
 * @Description 移动侦测开关
 */
public class FuncMotionMonitorSwitch extends DpFunc {

    public FuncMotionMonitorSwitch(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public boolean isSupport() {
        // A null camera manager makes the feature unsupported. getDisplayableItemClassType and
        // onOperate call the manager directly, so they need a non-null one.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMotionMonitor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // SINGLE places the row on its own, and the row id is the plain func id with no value
        // suffix.
        itemList.add(DelegateUtil.generateSwitchItem(getId(),
                getDescribe(context), NormaItem.LOCATE.SINGLE,
                mITuyaSmartCamera.isMotionMonitorOpen()));
        return itemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // Only the new switch state is sent; type and operateType are not read.
        mITuyaSmartCamera.enableMovementCheck(isSwitchOpen);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_switch);

    }

    @Override
    Object getCurrentValue() {
        // Returns an empty string; the switch state is read from isMotionMonitorOpen instead.
        return "";
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSwitch";
    }
}
