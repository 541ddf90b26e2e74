/*
 * Exposes the station detection alarm as a switch row with a spacer above it, offered when the
 * station supports detection. The switch state is read from the camera manager each time the list
 * is built. Toggling the switch passes the new state to enableStationDetection.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDetectionAlarmSwitch extends DevFunc {

    /**
     * May be null. Every method here checks it first, treating null as unsupported and switched
     * off.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationDetectionAlarmSwitch(ITuyaMqttCameraDeviceManager tuyaCamera, int funcType) {
        super(funcType);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_alarm_switch;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera != null && mTuyaCamera.isSupportStationDetection();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(new SpaceItem());
        // A null manager shows the switch as off rather than failing. The row sits after the
        // spacer in the MIDDLE position.
        itemList.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE,
                mTuyaCamera != null && mTuyaCamera.isStationDetection()));
        return itemList;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean setResut, Handler handler) {
        if (mTuyaCamera != null) {
            // setResut is the switch's new position. The key and handler are unused because there
            // is only one row.
            mTuyaCamera.enableStationDetection(setResut);
        }
    }

}
