/*
 * Shows one switch row for motion tracking, labelled with the resource from getNameResId and set
 * from the camera's tracking state, and sends each toggle to the camera. Unlike the motion
 * detection switch, this row sits at the MIDDLE position and does not take its label from
 * getDescribe, which returns null.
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
 * Description 移动追踪
 **/
public class FuncMotionTracking extends DpFunc {
    public FuncMotionTracking(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The state is read each time the list is built, so the row reflects the camera as of the
        // last build.
        boolean isOpen = mITuyaSmartCamera.isMotionTrackingOpen();
        List<IDisplayableItem> arrayList = new ArrayList<>();
        arrayList.add(DelegateUtil.generateSwitchItem(this.getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOpen));
        return arrayList;
    }

    @Override
    public boolean isSupport() {
        // A null manager counts as unsupported, while the list and operate methods call it without
        // a check.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMotionTracking();
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // Only isSwitchOpen is used; type and operateType are not read.
        mITuyaSmartCamera.enableMotionTracking(isSwitchOpen);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncMotionTracking";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_tracking_settings;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }
}
