/*
 * Builds a title row, then one check row for each interval value the camera reports. The row whose
 * value equals the current interval as text is ticked. A tap writes the chosen value straight to
 * the camera, with no handler message, unlike rows that defer to the page.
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
 * The motion alarm intervals that the camera offers (minutes), the current one ticked; a tapped
 * row sets the interval.
 */
public class FuncChangeMotionAlarmInterval extends DpFunc {

    public FuncChangeMotionAlarmInterval(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return "FuncChangeMotionAlarmInterval";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_interval_set;
    }

    @Override
    public boolean isSupport() {
        // The camera manager is checked for null before support is asked, so a missing manager
        // hides the rows.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The title row has an empty id and heads the interval rows.
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String current = String.valueOf(getCurrentValue());
        // The row count follows the camera's range list, so an empty list leaves only the title.
        // Each value is put into the minutes label and also appended to the row id.
        for (String value : mITuyaSmartCamera.getMotionMonitorSeparationRangeList()) {
            // For a value "5", the id is "FuncChangeMotionAlarmInterval5" and the label is the
            // minutes string formatted with "5".
            list.add(DelegateUtil.generateCheckItem(getId() + value, context.getString(R.string.ipc_alarm_interval_minutes, value),
                    NormaItem.LOCATE.MIDDLE, value.equals(current)));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Cuts the id prefix off to get the value string, so "FuncChangeMotionAlarmInterval5"
        // gives "5". The string is passed on as text, without being parsed.
        mITuyaSmartCamera.setMotionMonitorSeparation(id.substring(getId().length()));
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getMotionMonitorSeparationValue();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
