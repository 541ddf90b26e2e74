/*
 * Wraps the request that lists devices with multi-switch attributes for one area. It builds a
 * session-bound call to the named API at version "1.0", posts the area id and scopes the call to
 * the gid. The array reply is parsed as DeviceBean items and handed to the callback
 * asynchronously.
 */
package com.tuya.smart.lighting.panel.control.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class LightingControlBusiness extends Business{
    public static final String MUTIL_SWITCH_LIST = "tuya.m.cl.device.weltetra.list";

    /**
     * 获取多路开关属性列表
     * @param gid
     * @param areaId
     * @param callback
     */
    public void getDeviceMutilSwitchList(long gid, long areaId, ResultListener<ArrayList<DeviceBean>> callback) {
        ApiParams apiParams = new ApiParams(MUTIL_SWITCH_LIST, "1.0");
        apiParams.putPostData("areaId",areaId);
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, DeviceBean.class, callback);
    }
}
