/*
 * Fetches device monitor counts for one gid with a single session-requiring call whose reply is
 * parsed into DeviceCountMonitor.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;

public class MonitorBusiness extends Business {

    public void getDeviceCategoryInfo(long gid, ResultListener<DeviceCountMonitor> listener){
        // Sends no post data; the gid set on the params is the only input.
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.monitor.list", "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,DeviceCountMonitor.class,listener);
    }
}
