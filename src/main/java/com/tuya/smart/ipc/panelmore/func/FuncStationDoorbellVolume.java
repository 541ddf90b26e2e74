/*
 * Produces the doorbell alarm volume slider from the station's current volume and the
 * device-reported limits. isSupport decides whether it appears; getDisplayableItemClassType builds
 * the seek bar only when the value is present, non-empty and parses as an int. onOperate is empty,
 * so this class sends no volume changes.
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

public class FuncStationDoorbellVolume extends DpFunc {

    /**
     * Serves as the row id via getId; it equals the simple class name.
     */
    public static final String TAG = FuncStationDoorbellVolume.class.getSimpleName();

    public FuncStationDoorbellVolume(ITuyaMqttCameraDeviceManager mtuyaCameraView) {
        super(mtuyaCameraView);
    }

    @Override
    String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_doorbell_alarm_volume);
    }

    @Override
    Object getCurrentValue() {
        // Null without a manager, which the display method turns into an empty list.
        return mITuyaSmartCamera != null ? mITuyaSmartCamera.getStationDoorbellVolume() : null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null ? mITuyaSmartCamera.isSupportStationDoorbellVolume() : false;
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
        // Requires both a manager and a current value; either missing returns the empty list.
        if (mITuyaSmartCamera != null && getCurrentValue() != null) {
            // The value is compared as a string, so an empty value stops here without reaching
            // parseInt.
            if (!TextUtils.equals("", getCurrentValue() + "")) {
                // A value of "80" becomes a slider at 80; a non-numeric value throws in parseInt,
                // is printed, and leaves the list empty.
                try {
                    SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(
                            getId(),
                            getDescribe(mContext),
                            Integer.parseInt(getCurrentValue() + ""));
                    // Bounds, step and unit are read from the device each time the list is built.
                    item.setMax(mITuyaSmartCamera.getMaxValueStationDoorbellVolume());
                    item.setMin(mITuyaSmartCamera.getMinValueStationDoorbellVolume());
                    item.setStep(mITuyaSmartCamera.getStepStationDoorbellVolume());
                    item.setUnit(mITuyaSmartCamera.getUnitStationDoorbellVolume());
                    mDisplayItem.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mDisplayItem;
    }
}
