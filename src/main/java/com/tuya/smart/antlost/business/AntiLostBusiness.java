/*
 * Sends a device id with longitude and latitude strings to the device-track-add API, version 1.0,
 * as a session-bound asynchronous post.
 */
package com.tuya.smart.antlost.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class AntiLostBusiness extends Business {

    private static final String TUYA_M_DEVICE_TRACK_ADD = "tuya.m.device.track.add";

    /**
     * 新增寻物
     */
    public void addDeviceTrackAdd(String devId, String lon, String lat) {
        ApiParams apiParams = new ApiParams(TUYA_M_DEVICE_TRACK_ADD, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        // No listener is passed, so the caller gets no result from this call.
        asyncRequest(apiParams);
    }
}
