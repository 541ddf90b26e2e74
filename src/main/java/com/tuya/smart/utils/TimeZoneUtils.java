package com.tuya.smart.utils;

import com.tuya.smart.android.common.utils.TyCommonUtil;

public class TimeZoneUtils {

    /** The current offset of the named time zone as "+HH:MM". */
    public static String getTimezoneGCMById(String timeZoneId) {
        return TyCommonUtil.getTimezoneGCMById(timeZoneId);
    }
}
