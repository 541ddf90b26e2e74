/*
 * Settings row that opens the alarm-interval setting: it is shown only when the camera supports
 * separate motion monitoring. On any operation it posts the message code given at construction to
 * the caller's Handler. It shows no value of its own, so the describe and current-value methods
 * return null and the row's description is an empty string.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAlarmInterVal extends DpFunc {

    /**
     * Chosen by the screen that builds this entry, so the Handler receiving it can tell which row
     * was used.
     */
    private int mMsgWhat;

    public FuncAlarmInterVal(int msgWhat, ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_alarm_interval;
    }

    @Override
    public boolean isSupport() {

        // Checks for null first, so an entry built without a camera is hidden rather than
        // throwing.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Passes an empty description directly rather than calling getDescribe, which returns
        // null.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String operatoId, OPERATE_TYPE operate_type, boolean checked, Handler handler) {
        // Sends the message for every operation type, unlike FuncAntiFlickerSetting and
        // FuncBaseCameraMode, which react only to CLICK.
        handler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    String getDescribe(Context context) {

        return null;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        // Fixed id that the row item carries and that operations report back.
        return "FuncAlarmInterVal";
    }

}
