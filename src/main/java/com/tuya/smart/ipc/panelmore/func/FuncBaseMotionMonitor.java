/*
 * Provides the entry row for the detection settings group. It is supported when any of a long list
 * of motion, sound and siren capabilities is reported. The row itself is a plain clickable item
 * with an empty description and no check mark, and dynamicTypeName() returns a fixed key.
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

public class FuncBaseMotionMonitor extends DevFunc {
    /**
     * May be null; isSupport() guards against that, and building the items does not touch it.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncBaseMotionMonitor(int methodId, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(methodId);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_detected_feature_list;
    }

    @Override
    public boolean isSupport() {
        // A null manager means unsupported. Otherwise the thirteen checks are OR-ed and evaluation
        // stops at the first true one. One check, isSoundCheckOpen(), reads current state rather
        // than a capability, so the row can appear just because sound detection is switched on.
        return mTuyaCamera != null && (mTuyaCamera.isSupportMotionMonitor() || mTuyaCamera.isSupportMotionMonitorSensitivity() ||
                mTuyaCamera.querySupportByDPCode("motion_area_switch") || mTuyaCamera.isSupportMotionTracking() || mTuyaCamera.isSupportHumanFilter()
                || mTuyaCamera.isSupportPetFilter() || mTuyaCamera.isSupportObjectOutline()||mTuyaCamera.isSoundCheckOpen()||mTuyaCamera.isSupportSoundSensitivity()
         || mTuyaCamera.isSupportCRYSoundSwitch() || mTuyaCamera.isSupportMotionMonitorAllTimeOpen() || mTuyaCamera.isSupportMotionMonitorSeparation()|| mTuyaCamera.isSupportTriggerSiren());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_detectCfgItem";
    }
}
