/*
 * Lists the station's detection alarm sounds as check rows and forwards the chosen one to a
 * Handler rather than setting it on the device. getDisplayableItemClassType turns each entry of
 * the manager's alarm audio range into a row keyed by this func's id plus the raw value. The row
 * holding the manager's current alarm audio is checked. onOperate strips the id back off the key
 * to recover that raw value, so the two methods depend on the same key layout.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSelectStationSirenSounds extends DpFunc {

    public FuncSelectStationSirenSounds(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_alarm_audio;
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(new SpaceItem());
        List<String> range = mITuyaSmartCamera.getStationDetectionAlarmAudioRange();
        for (int i = 0; i < range.size(); i++) {
            String r = range.get(i);
            String number = "";
            // Only the part after the last underscore is shown, e.g. "alarm_2" is labelled as the
            // alarm audio string followed by "2". Values without an underscore show the bare
            // string.
            if (r.contains("_")) {
                number = r.substring(r.lastIndexOf("_") + 1);
            }
            itemList.add(DelegateUtil.generateCheckItem(getId() + r, context.getString(R.string.ipc_detection_alarm_audio) + number, NormaItem.LOCATE.MIDDLE, r.equals(mITuyaSmartCamera.getStationDetectionAlarmAudio())));
        }

        return itemList;

    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportStationDetectionAlarmAudio();
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE operate_type, boolean setResut, Handler handler) {
        Message message = new Message();
        message.what = 10008;
        // The key is id plus raw value, so cutting getId().length() characters leaves only the
        // value, e.g. "alarm_2".
        message.obj = key.substring(getId().length());
        handler.sendMessage(message);
    }

    @Override
    Object getCurrentValue() {
        // Returns null because the current sound is compared inside the list loop instead.
        return null;
    }

    @Override
    public String getId() {
        return "FuncSelectStationSirenSounds";
    }
}
