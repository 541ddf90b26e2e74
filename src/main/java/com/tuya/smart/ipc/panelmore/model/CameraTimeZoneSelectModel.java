/*
 * Offers a two-row choice between phone and device time zone and saves the choice in a preference
 * that is read and written without the device id. The list is rebuilt from the stored flag each
 * time, so exactly one row is checked.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraTimeZoneSelectModel extends BasePanelMoreModel implements ICameraTimeZoneSelectModel {

    private List<IDisplayableItem> mData = new ArrayList<>();

    public static final String TIME_ZONE_DEVICE_ID = "time_zone_device_id";
    public static final String TIME_ZONE_PHONE_ID = "time_zone_phone_id";

    public CameraTimeZoneSelectModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        boolean isUseDevice = SharedPreferencesUtil.isUseDevTimeZone();
        mData.add(DelegateUtil.generateCheckItem(TIME_ZONE_PHONE_ID, "Phone time zone", NormaItem.LOCATE.MIDDLE, !isUseDevice));
        mData.add(DelegateUtil.generateCheckItem(TIME_ZONE_DEVICE_ID, "Device time zone", NormaItem.LOCATE.MIDDLE, isUseDevice));
        return mData;
    }

    @Override
    public void onOperate(String id) {
        // Any id other than the device row, including null, turns device time zone off.
        boolean isUseDeviceTime = TextUtils.equals(id, TIME_ZONE_DEVICE_ID);
        SharedPreferencesUtil.setUseDevTimeZone(isUseDeviceTime);
        mHandler.sendEmptyMessage(1203);
    }
}
