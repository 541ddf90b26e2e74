/*
 * Network calls for cloud disk features. Each method builds an ApiParams for one named API and
 * version and adds the device fields as post data. It then sends the request through the inherited
 * asyncRequest, which parses the reply as a JSONObject for the listener. No method here keeps
 * state, so the calls are independent and can be made in any order.
 */
package com.tuya.smart.ipc.camera.clouddisk.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.business.HBusiness;

public class CloudDiskBusiness extends HBusiness {

    //云盘总容量
    private static final String API_CLOUD_DISK_CAPACITY_GET = "tuya.m.cloud.disk.capacity.get";
    //获取设备绑定子设备的状态
    private static final String API_CLOUD_DISK_PROPERTY_GET = "tuya.m.cloud.disk.property.get";
    //设置设备的状态
    private static final String API_CLOUD_DISK_CHILD_STATUS_SET = "tuya.m.cloud.disk.status.set";
    //查询云存服务状态
    private static final String API_CLOUD_DISK_SERVICED = "tuya.m.ipc.serve.status.get";



    public void getCloudDiskCapacity(String devId, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_DISK_CAPACITY_GET, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getCloudDiskProperty(String devId, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_DISK_PROPERTY_GET, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * The parent device goes out under the devId key, and nodeId identifies the child whose status
     * changes.
     */
    public void setCloudDiskChildSatus(String parentId, String nodeId, boolean openStatus, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_DISK_CHILD_STATUS_SET, "1.0");
        apiParams.putPostData("devId", parentId);
        apiParams.putPostData("nodeId", nodeId);
        // The boolean is posted directly; how ApiParams serializes it is not set here.
        apiParams.putPostData("openStatus", openStatus);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * This is the only request at version 2.0 and the only one that explicitly requires a session.
     * type is posted as given.
     */
    public void queryCloudStorageServiced(String devId, String type, final Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_DISK_SERVICED, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
