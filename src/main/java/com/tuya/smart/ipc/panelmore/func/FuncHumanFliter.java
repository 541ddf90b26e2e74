/*
 * Offers a switch for the humanoid filter whose availability depends on motion monitoring.
 * isSupport picks between two rules based on what the device supports. The switch is drawn from
 * isHumanFilterOpen, and toggling it forwards the new state to enableHumanFilterSwitch.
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

public class FuncHumanFliter extends DpFunc {
    public FuncHumanFliter(ITuyaMqttCameraDeviceManager iCameraDeviceManager) {
        super(iCameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        boolean open = mITuyaSmartCamera.isHumanFilterOpen();
        List<IDisplayableItem> functions = new ArrayList<>();
        functions.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId())
                , NormaItem.LOCATE.MIDDLE, open));
        return functions;
    }

    @Override
    public boolean isSupport() {

        // When the device supports both motion linking and motion monitoring, the row is offered
        // only while monitoring is switched on. For example, monitoring supported but off gives
        // false even if the filter is supported. Otherwise only filter support matters.
        if (mITuyaSmartCamera.isSupportMotionLinked() && mITuyaSmartCamera.isSupportMotionMonitor()) {
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportHumanFilter();
        }
        return mITuyaSmartCamera.isSupportHumanFilter();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        mITuyaSmartCamera.enableHumanFilterSwitch(isOpen);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_humanoid_filter_settings;
    }

    @Override
    public String getId() {
        // The id is a fixed string rather than a notification action name.
        return "FuncHumanFliter";
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }
}
