/*
 * Sends the phone's current time zone id for one device with no listener, so the caller never
 * learns whether the update worked.
 */
package com.tuya.smart.panel.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;

public class TimerBusiness extends Business {

    private static String TUYA_M_DEVICE_TIMEZONE_UPDATE = "tuya.m.device.timezone.update";

    public void updateDevTimeZone(String devId) {
        ApiParams apiParams = new ApiParams(TUYA_M_DEVICE_TIMEZONE_UPDATE, "1.0");
        apiParams.putPostData("devId", devId);
        // The time zone id is read when this runs, so it follows the phone's setting at that
        // moment.
        apiParams.putPostData("timezoneId", TyCommonUtil.getTimeZoneId());
        asyncRequest(apiParams);
    }

}
