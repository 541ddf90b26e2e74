/*
 * Renders the station's detection alarm interval as a slider whose positions are the entries of
 * the device's interval range. getDisplayableItemClassType matches the current interval against
 * that range to set the starting position. It then sets the slider maximum to the last index and
 * hands over the value list for labels. The id is the class's simple name via TAG. onOperate has
 * no body, so slider changes are not written by this class.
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

public class FuncStationDetectionAlarmInterval extends DpFunc {

    public static final String TAG = FuncStationDetectionAlarmInterval.class.getSimpleName();

    public FuncStationDetectionAlarmInterval(ITuyaMqttCameraDeviceManager tuyaCameraTest) {
        super(tuyaCameraTest);

    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_detection_alarm_interval);
    }

    @Override
    Object getCurrentValue() {
        if (mITuyaSmartCamera != null) {
            return mITuyaSmartCamera.getStationDetectionAlarmInterval();
        }
        return null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportStationDetectionAlarmInterval();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The slider is built only when there is a current value whose string form is non-empty.
        // Otherwise the list comes back empty and nothing is shown.
        if (mITuyaSmartCamera != null && getCurrentValue() != null && !TextUtils.equals("", getCurrentValue() + "")) {
            try {
                List<String> valueList = mITuyaSmartCamera.getStationDetectionAlarmIntervalRange();
                if (valueList != null && valueList.size() > 0) {
                    // Falls back to position 0 when no range entry matches. For example, a current
                    // value "10" in the range ["5","10","30"] gives progress 1.
                    int progress = 0;
                    for (int i = 0; i < valueList.size(); i++) {
                        if (getCurrentValue().equals(valueList.get(i))) {
                            progress = i;
                            break;
                        }
                    }
                    SeekBarWithTitleItem seekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), progress);
                    // The maximum is size minus one so that positions map one-to-one to list
                    // indices; three values give positions 0 to 2.
                    seekBarWithTitleItem.setMax(valueList.size() - 1);
                    seekBarWithTitleItem.setValues(valueList);
                    itemList.add(seekBarWithTitleItem);
                }
            } catch (Exception e) {
                // Any exception while reading the range or building the item is printed, and
                // whatever the list holds so far is returned.
                e.printStackTrace();
            }
        }
        return itemList;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean setResut, Handler handler) {

    }

}
