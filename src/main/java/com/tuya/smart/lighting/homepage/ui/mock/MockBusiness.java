/*
 * Removes one device from a group in an area through an asynchronous network call, and reports the
 * resulting DeviceTaskResultBean to the given listener.
 */
package com.tuya.smart.lighting.homepage.ui.mock;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

public class MockBusiness extends Business {

    public void removeDeviceFromGroup(String devId, String areaId, ResultListener<DeviceTaskResultBean> listener) {
        ApiParams requestParams = new ApiParams("tuya.m.cl.device.group.remove", "1.0");
        // The single device id is wrapped in a one-element array, so the request always sends a
        // JSON list with one entry.
        requestParams.putPostData("devIds", JSON.toJSON(new String[]{devId}));
        requestParams.putPostData("areaId", areaId);
        asyncRequest(requestParams, DeviceTaskResultBean.class, listener);
    }
}
