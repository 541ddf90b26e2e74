/*
 * Builds the settings list for choosing the motion detection interval: a title row, then one check
 * row per value the camera reports, with the row that matches the camera's current value checked.
 * Each row id is the func id with the value appended. onOperate strips that prefix to get the
 * value back and sends it to the camera, so the two methods depend on getId staying the same.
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
 * @Description 移动侦测分离式设置时间间隔
 */
@Deprecated
public class FuncMotionMonitorSeparation extends DpFunc {

    public FuncMotionMonitorSeparation(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String singularUnitStr = context.getString(R.string.ipc_motion_time_unit);
        String minuteStr = context.getString(R.string.ipc_motion_time_unit_mins);
        // Each range entry becomes text through String.valueOf, so an entry of 5 gives row id
        // FuncMotionMonitorSeparation5 and a label of "5" followed by the minutes unit.
        for (Object o : mITuyaSmartCamera.getMotionMonitorSeparationRangeList()) {

            String iValue = String.valueOf(o);

            // Only the exact text "1" takes the singular unit; any other text, such as "0", "01"
            // or "10", takes the minutes unit.
            String unitStr = !"1".equals(iValue) ? minuteStr : singularUnitStr;

            // The row is checked when its value text equals the camera's current value.
            itemList.add(DelegateUtil.generateCheckItem(getId() + iValue,
                    iValue + unitStr,
                    NormaItem.LOCATE.MIDDLE,
                    iValue.equals(getCurrentValue())));
        }
        return itemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // Removes the id prefix, so type FuncMotionMonitorSeparation10 gives 10; only the prefix
        // length decides the cut, so type must start with the id.
        String value = type.substring(getId().length(), type.length());
        mITuyaSmartCamera.setMotionMonitorSeparation(value);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_time_interval);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getMotionMonitorSeparationValue();
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSeparation";
    }

}
