/*
 * Sends a device sort-list request for one area. The drag items are serialized into a single JSON
 * array string under deviceSortIndexList, and the reply is parsed as a Boolean.
 */
package com.tuya.smart.lighting.sdk.business;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;

import java.util.List;

public class LightingDeviceBusiness extends Business {

    /**
     * Unlike the other business classes shown, this call does not call setSessionRequire.
     */
    public void sortDeviceList(long gid, long areaId, List<DeviceDragItem> deviceDragItemList, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.move.sort.list", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("deviceSortIndexList", JSONArray.toJSONString(deviceDragItemList));
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
