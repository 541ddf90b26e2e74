/*
 * Shows the station's current detection alarm audio as a clickable row. The audio name string is
 * the title, and the subtitle is built from the current value. The value is read from the camera
 * manager on every call, and an empty list is returned when there is no manager. The entry is
 * offered only when the station supports alarm audio selection.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDetectionAlarmSound extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationDetectionAlarmSound(int funcType, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(funcType);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        if (mTuyaCamera == null) {
            return new ArrayList<>();
        }
        String audio = mTuyaCamera.getStationDetectionAlarmAudio();
        // The suffix defaults to the whole value and is cut to the part after the last underscore
        // when there is one, e.g. "alarm_2" gives "2". This matches the labels in
        // FuncSelectStationSirenSounds.
        String number = audio;
        if (audio.contains("_")) {
            number = audio.substring(audio.lastIndexOf("_") + 1);
        }
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The subtitle joins the alarm audio string and that suffix. The row has no check mark and
        // uses getId() as its key.
        itemList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), context.getString(R.string.ipc_detection_alarm_audio) + number, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return itemList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera != null && mTuyaCamera.isSupportStationDetectionAlarmAudio();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_alarm_audio;
    }
}
