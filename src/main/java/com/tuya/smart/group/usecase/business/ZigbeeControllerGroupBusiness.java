/*
 * Wraps two session-bound API calls scoped to a group id. One lists candidate devices for a
 * device's group as GroupDeviceRespBean objects. The other saves a list of device ids as that
 * group's relations and reports a Boolean. Both run asynchronously and answer through the listener
 * they are given.
 */
package com.tuya.smart.group.usecase.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeControllerGroupBusiness extends Business {



    public void queryDevicesToAddGroup(long gid, String devId, String meshId, String categoryCode,
                                       ResultListener<ArrayList<GroupDeviceRespBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.group.dev.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("categoryCode", categoryCode);
        // The gid is set on the request itself rather than added to the post data.
        apiParams.setGid(gid);
        // asyncArrayList parses the response as a list of beans rather than as a single object.
        asyncArrayList(apiParams, GroupDeviceRespBean.class, resultListener);
    }

    public void saveDevicesToGroup(long gid, String devId, List<String> devIds, String categoryCode,
                                   ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.group.relations.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("devIds", devIds);
        apiParams.putPostData("categoryCode", categoryCode);
        apiParams.setGid(gid);
        asyncRequest(apiParams,Boolean.class, resultListener);
    }

}
