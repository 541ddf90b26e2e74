/*
 * Builds the device-volume rows: a spacer and then a seek bar. The seek bar's start value, max,
 * min and step are all read from the manager. If the current value is missing or any step throws,
 * the seek bar is dropped and only the spacer remains. onOperate does nothing here, so seek bar
 * changes are not written back by this class.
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

/**
 * 音量调节
 */
public class FuncVolumeAdjust extends DpFunc {

    /**
     * Public so other code can match this function's id; getId returns it.
     */
    public static final String ID = "FuncVolumeAdjust";

    public FuncVolumeAdjust(ITuyaMqttCameraDeviceManager mITuyaSmartCamera) {
        super(mITuyaSmartCamera);
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_device_volume);
    }

    @Override
    Object getCurrentValue() {
        // The manager is dereferenced without a null check, so a non-null manager is required.
        return mITuyaSmartCamera.getDeviceVolumeValue();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The spacer is added before the check, so it is present even when the seek bar is
        // skipped.
        items.add(new SpaceItem());
        // Skips the seek bar when the value is null or its string form is empty.
        if (getCurrentValue()!=null&& !TextUtils.equals("",""+getCurrentValue())) {
            final SeekBarWithTitleItem seekBarWithTitleItem;
            try{
                // The value goes through a string before parsing, so an Integer 50 or a String
                // "50" both give 50, while "abc" throws and is caught below.
                seekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(getId(),getDescribe(context), Integer.parseInt(""+getCurrentValue()));
                // Max and min are set only when the manager returns them; otherwise the item keeps
                // its own defaults.
                if (mITuyaSmartCamera.getMaxDeviceVolumeValue()!=null)
                    seekBarWithTitleItem.setMax(Integer.parseInt(""+mITuyaSmartCamera.getMaxDeviceVolumeValue()));
                if (mITuyaSmartCamera.getMinDeviceVolumeValue()!=null)
                    seekBarWithTitleItem.setMin(Integer.parseInt("" + mITuyaSmartCamera.getMinDeviceVolumeValue()));
                seekBarWithTitleItem.setStep(mITuyaSmartCamera.getDeviceVolumeValueStep());
                items.add(seekBarWithTitleItem);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return items;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Always offered; whether the seek bar appears depends only on the current value.
        return true;
    }

    /**
     * Intentionally empty: operations on the seek bar trigger nothing in this class.
     */
    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
    }
}
