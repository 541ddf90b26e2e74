/*
 * Reads the result of a device task by taskId through one session-requiring call whose reply is
 * parsed into DeviceTaskResultBean.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

public class PollingBusiness extends Business {

    public void getPollingTaskResult(String taskId, ResultListener<DeviceTaskResultBean> listener) {
        // Sends the same API name and parameters as LightingBusiness.getDeviceTaskResult, so
        // either class can poll the same task.
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.task.result.get", "1.0");
        apiParams.putPostData("taskId", taskId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DeviceTaskResultBean.class, listener);
    }
}
