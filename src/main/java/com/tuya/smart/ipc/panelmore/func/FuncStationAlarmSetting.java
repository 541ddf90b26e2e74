/*
 * Adds one clickable entry for station detection settings when the station reports detection
 * support. The row uses the PIR detection string as its title, with an empty subtitle and no check
 * mark.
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

public class FuncStationAlarmSetting extends DevFunc {

    /**
     * Held here because the base constructor takes only the func type. It may be null, which
     * isSupport treats as unsupported.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationAlarmSetting(int funcType, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(funcType);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_pir;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The key is getId() from the base class, so a click on this row is identified by that id.
        itemList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return itemList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera != null && mTuyaCamera.isSupportStationDetection();
    }

}
