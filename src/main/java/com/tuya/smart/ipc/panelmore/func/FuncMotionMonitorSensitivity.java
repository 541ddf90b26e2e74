/*
 * Shows the motion sensitivity row, whose subtitle names the camera's current sensitivity level,
 * and hands any operation to the host Handler. When the camera supports motion linkage and motion
 * monitoring, the row is supported only while monitoring is on. getDisplayableItemClassType maps
 * the reported value onto the high, middle and low labels through two parallel arrays.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSensitivity extends DpFunc {
    public FuncMotionMonitorSensitivity(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera) {
        super(iTuyaSmartMqttCamera);
    }


    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        if (mITuyaSmartCamera.isSupportMotionLinked() && mITuyaSmartCamera.isSupportMotionMonitor()) {
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportMotionMonitorSensitivity();
        }else {
            return mITuyaSmartCamera.isSupportMotionMonitorSensitivity();
        }

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Labels and modes are parallel arrays: index 0 high, 1 middle, 2 low.
        int[] sensitivityStr = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] sensitivityModes = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        String currentValue;
        if (mITuyaSmartCamera.isSupportMotionMonitorSensitivity()) {
            // The value must be a String: the cast fails on other types, and endsWith below fails
            // on null.
            String sensitivityValue = (String) mITuyaSmartCamera.getMotionMonitorSensitivityValue();
            currentValue = null;
            // Scans from low to high; the first mode whose dp value ends with the reported value
            // wins, and with no match the subtitle stays null.
            for (int curPiece = sensitivityStr.length - 1; curPiece >= 0; curPiece--) {
                if (sensitivityModes[curPiece].getDpValue().endsWith(sensitivityValue)) {
                    currentValue = context.getString(sensitivityStr[curPiece]);
                    break;
                }
            }
        }else {
            // Without sensitivity support the subtitle shows the on label instead of a level.
            currentValue  = context.getString(R.string.ipc_settings_status_on);

        }
        list.add(0,DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),  currentValue, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        // Posts the fixed code 1682 for every key and operation type.
        mainHandler.sendEmptyMessage(1682);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSensitivity";
    }
}
