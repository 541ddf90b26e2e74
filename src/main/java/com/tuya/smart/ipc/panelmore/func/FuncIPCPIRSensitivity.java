/*
 * Builds the PIR sensitivity settings row: a spacer, then a seek bar whose start position, range,
 * step and unit are all read from the camera manager held by DpFunc. getCurrentValue both decides
 * whether the seek bar appears and supplies its parsed start value. isSupport makes the row depend
 * on the camera reporting PIR sensitivity support.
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
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncIPCPIRSensitivity extends DpFunc {

    public FuncIPCPIRSensitivity(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera) {
        super(iTuyaSmartMqttCamera);
    }

    /**
     * Simple class name, returned by getId and used as the seek bar item's id.
     */
    private static final String TAG = FuncIPCPIRSensitivity.class.getSimpleName();

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_pir_sensitivity);
    }

    @Override
    Object getCurrentValue() {
        // Null when no camera manager is set, which keeps the seek bar out of the list below.
        return mITuyaSmartCamera != null ? mITuyaSmartCamera.getPIRSensitivity() : null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportPIRSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // The seek bar is added only if a value exists and its string form is non-empty; otherwise
        // the list holds just the spacer.
        if (mITuyaSmartCamera != null && getCurrentValue() != null && !TextUtils.equals("", getCurrentValue() + "")) {
            try {
                // Parsed through its string form, so an Integer 5 and a String "5" both give 5; a
                // non-numeric value throws NumberFormatException, caught below, leaving only the
                // spacer.
                int curValue = Integer.parseInt(getCurrentValue() + "");
                SeekBarWithTitleItem seekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), curValue);
                seekBarWithTitleItem.setMax(mITuyaSmartCamera.getMaxValuePIRSensitivity());
                seekBarWithTitleItem.setMin(mITuyaSmartCamera.getMinValuePIRSensitivity());
                seekBarWithTitleItem.setStep(mITuyaSmartCamera.getStepPIRSensitivity());
                seekBarWithTitleItem.setUnit(mITuyaSmartCamera.getUnitPIRSensitivity());
                list.add(seekBarWithTitleItem);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {

    }
}
