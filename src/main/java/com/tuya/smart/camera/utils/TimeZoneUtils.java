package com.tuya.smart.camera.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.TimeZone;

/** The time zone of a camera: the one that the device names, else the phone's. */
public class TimeZoneUtils {

    public static TimeZone getTimeZone(Context context, String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && !TextUtils.isEmpty(device.getTimezoneId())) {
            return TimeZone.getTimeZone(device.getTimezoneId());
        }
        return TimeZone.getDefault();
    }

    /** The zone's offset as "GMT+hh:mm". */
    public static String getTimezoneGCMById(String timeZoneId) {
        return com.tuya.smart.android.common.utils.TyCommonUtil.getTimezoneGCMById(timeZoneId);
    }
}
