/*
 * Wraps two asynchronous, session-bound linkage server calls scoped to a home id: one fetches a
 * device's control group data, the other moves a device from one group to another.
 */
package com.tuya.smart.control.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.control.bean.DeviceSyncControlBean;

public class DevSyncControlBusiness extends Business {

    private static final String DEV_LIST = "tuya.m.linkage.multi.control.list";
    private static final String UPDATE_DEV_CONTROL = "tuya.m.linkage.mc.group.change";

    public void getDeviceList(long homeId, String devId, ResultListener<DeviceSyncControlBean> listener) {
        ApiParams apiParams = new ApiParams(DEV_LIST, "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, DeviceSyncControlBean.class, listener);
    }

    /**
     * Sends the device id under devIds along with the source and target group ids; the listener
     * receives a Boolean result.
     */
    public void updateDeviceSynceControl(long homeId, String devId, long originGroupId, long targetGroupId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(UPDATE_DEV_CONTROL, "1.0");
        apiParams.putPostData("devIds", devId);
        apiParams.putPostData("fromMcId", originGroupId);
        apiParams.putPostData("toMcId", targetGroupId);
        apiParams.setGid(homeId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
