/*
 * Adds a single clickable alarm-timer row and, on any operation, posts the message code given at
 * construction to the host's Handler. It is supported only for cameras that support all-time-open
 * motion monitoring, the reverse of FuncMotionMonitorOpenTime's condition. For a camera whose
 * answers don't change between calls, at most one of those two timer rows is supported.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncLocalOpenTime extends DpFunc {

    /**
     * Message code posted on every operation; what it triggers is up to the Handler's owner.
     */
    private int mMsgWhat;

    public FuncLocalOpenTime(int msgWhat, ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera) {
        super(iTuyaSmartMqttCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    String getDescribe(Context context) {
        // Both this and getCurrentValue return null; the row is built from the name resource
        // instead.
        return null;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncLocalOpenTime";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_timer_settings;
    }

    @Override
    public boolean isSupport() {
        // Needs a manager, all-time-open support and at least one of motion or sound detection.
        return mITuyaSmartCamera != null
                && mITuyaSmartCamera.isSupportMotionMonitorAllTimeOpen()
                && (mITuyaSmartCamera.isSupportMotionMonitor() || mITuyaSmartCamera.isSupportSoundCheck());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        // Key, type and checked state are ignored; mainHandler must be non-null.
        mainHandler.sendEmptyMessage(mMsgWhat);
    }
}
