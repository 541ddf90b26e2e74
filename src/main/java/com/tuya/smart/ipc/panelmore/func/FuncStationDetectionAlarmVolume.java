/*
 * Turns the station's detection alarm volume into at most one seek bar row for the settings panel.
 * isSupport decides whether the row is offered. getDisplayableItemClassType reads the live value
 * through getCurrentValue and pairs it with the device's max, min, step and unit. onOperate is
 * empty, so moving the slider sends nothing from this class.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDetectionAlarmVolume extends DpFunc {

    /**
     * Doubles as the row id returned by getId; it is the simple class name, so renaming the class
     * changes the id.
     */
    public static final String TAG = FuncStationDetectionAlarmVolume.class.getSimpleName();

    public FuncStationDetectionAlarmVolume(ITuyaMqttCameraDeviceManager mtuyaCameraView){
        super(mtuyaCameraView);
    }

    @Override
    String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_detection_alarm_volume);
    }

    @Override
    Object getCurrentValue() {
        // Null when there is no manager; getDisplayableItemClassType treats null as "no row".
        return mITuyaSmartCamera !=null?mITuyaSmartCamera.getStationDetectionAlarmVolume():null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera!=null?mITuyaSmartCamera.isSupportStationDetectionAlarmVolume():false;
    }

    @Override
    public void onOperate(String airModeOn, ICameraFunc.OPERATE_TYPE type, boolean isOpenValue, Handler mHandler) {

    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // getCurrentValue is called again at each use below rather than cached, so each call asks
        // the manager afresh.
        if (mITuyaSmartCamera != null && getCurrentValue() != null) {
            // Appending "" turns the value into its string form, so a value that prints as empty
            // is dropped before parsing.
            if (!TextUtils.equals("", getCurrentValue() + "")) {
                // Integer.parseInt throws for a non-numeric value such as "12.5"; the catch only
                // prints it, and the empty list hides the row. A value of "30" parses to 30 and
                // becomes the slider position.
                try {
                    SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(
                            getId(),
                            getDescribe(mContext),
                            Integer.parseInt(getCurrentValue() + ""));
                    // Range, step and unit come from the device after the item is built, so the
                    // item gets its initial value before its range.
                    item.setMax(mITuyaSmartCamera.getMaxValueStationDetectionAlarmVolume());
                    item.setMin(mITuyaSmartCamera.getMinValueStationDetectionAlarmVolume());
                    item.setStep(mITuyaSmartCamera.getStepStationDetectionAlarmVolume());
                    item.setUnit(mITuyaSmartCamera.getUnitStationDetectionAlarmVolume());
                    mDisplayItem.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mDisplayItem;
    }
}
