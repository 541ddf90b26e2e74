/*
 * Builds the doorbell duration seek bar row from the station's current duration and the
 * device-reported range, step and unit. isSupport gates the row, getCurrentValue supplies the
 * value, and getDisplayableItemClassType returns an empty list whenever that value is missing,
 * empty or not an integer. onOperate does nothing, so slider changes are not sent from here.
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

public class FuncStationDoorbellDuration extends DpFunc {

    /**
     * Also the row id from getId, so it follows the class's simple name.
     */
    public static final String TAG = FuncStationDoorbellDuration.class.getSimpleName();

    public FuncStationDoorbellDuration(ITuyaMqttCameraDeviceManager mtuyaCameraView) {
        super(mtuyaCameraView);
    }

    @Override
    String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_doorbell_duration);
    }

    @Override
    Object getCurrentValue() {
        // Without a manager there is no value, which later yields an empty row list.
        return mITuyaSmartCamera != null ? mITuyaSmartCamera.getStationDoorbellDuration() : null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null ? mITuyaSmartCamera.isSupportStationDoorbellDuration() : false;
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
        // Both null checks must pass before any parsing; either failing returns the empty list.
        if (mITuyaSmartCamera != null && getCurrentValue() != null) {
            // String concatenation is used for the empty test so that non-string values are
            // checked the same way.
            if (!TextUtils.equals("", getCurrentValue() + "")) {
                // A value like "abc" makes parseInt throw; the exception is printed and no item is
                // added. A value of "15" gives a slider starting at 15.
                try {
                    SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(
                            getId(),
                            getDescribe(mContext),
                            Integer.parseInt(getCurrentValue() + ""));
                    // The device, not this class, defines the slider's bounds, increment and unit
                    // label.
                    item.setMax(mITuyaSmartCamera.getMaxValueStationDoorbellDuration());
                    item.setMin(mITuyaSmartCamera.getMinValueStationDoorbellDuration());
                    item.setStep(mITuyaSmartCamera.getStepStationDoorbellDuration());
                    item.setUnit(mITuyaSmartCamera.getUnitStationDoorbellDuration());
                    mDisplayItem.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mDisplayItem;
    }
}
