/*
 * Builds repair-related requests to the cloud API. Each method names an API at version "1.0", sets
 * the gid where the call is group-scoped, adds its post fields, and fires an asynchronous request
 * whose response is parsed into the given bean class and delivered to the listener. The file-token
 * and temporary-URL calls carry no gid. The methods keep no state between calls, so they can be
 * used in any order.
 */
package com.tuya.smart.lighting.sdk.repair.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;
import com.tuya.smart.lighting.sdk.repair.bean.StorageSign;

import java.util.ArrayList;

public class LightingRepairBusiness extends Business {
    /**
     * API names sent with the requests below; each method uses exactly one of them or an inline
     * name.
     */
    public static final String API_WORK_ORDER_LIST = "tuya.m.cl.ticket.list";
    public static final String API_REPAIR_FALUT_TYPE_LIST = "tuya.m.cl.ticket.problem.list";
    public static final String API_REPAIR_ORDER_CREATE = "tuya.m.cl.ticket.create";
    public static final String API_REPAIR_ORDER_DETAIL = "tuya.m.cl.ticket.detail";
    public static final String API_REPAIR_ORDER_FINISH = "tuya.m.cl.ticket.finish";
    public static final String API_REPAIR_DEVICE_CONFIG_INFO = "tuya.m.cl.device.detail";

    public void getRepairList(long gid, int offset, int limit, int ticketStatus, ResultListener<RepairListBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_WORK_ORDER_LIST, "1.0");
        apiParams.setGid(gid);
        // The page offset is sent under the key "offsetKey", not "offset".
        apiParams.putPostData("offsetKey", offset);
        apiParams.putPostData("limit", limit);
        // The caller's int is passed unchanged as the status filter.
        apiParams.putPostData("ticketStatus", ticketStatus);
        asyncRequest(apiParams, RepairListBean.class, resultListener);
    }

    public void getRepairFaultTypeList(long gid, ResultListener<ArrayList<RepairFaultTypeBean>> resultListener) {
        ApiParams apiParams = new ApiParams(API_REPAIR_FALUT_TYPE_LIST, "1.0");
        apiParams.setGid(gid);
        // asyncArrayList is used because this response is a list, parsed element by element into
        // RepairFaultTypeBean.
        asyncArrayList(apiParams, RepairFaultTypeBean.class, resultListener);
    }

    public void createRepairOrder(long gid, String devId, String ticketContent, String ticketPic, String problemClassification, ResultListener<String> resultListener) {
        ApiParams apiParams = new ApiParams(API_REPAIR_ORDER_CREATE, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("ticketContent", ticketContent);
        apiParams.putPostData("ticketPic", ticketPic);
        apiParams.putPostData("problemClassification", problemClassification);
        // The response body is read as a plain String.
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void getRepairOrderDetail(long gid, String ticketNo, ResultListener<RepairOrderDetailBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_REPAIR_ORDER_DETAIL, "1.0");
        apiParams.setGid(gid);
        // Detail and finish both identify the order by ticketNo together with the gid.
        apiParams.putPostData("ticketNo", ticketNo);
        asyncRequest(apiParams, RepairOrderDetailBean.class, resultListener);
    }

    public void finishRepairOrder(long gid, String ticketNo, String devId, String feedbackContent, String feedbackPic,
                                  ResultListener<RepairFinishResultBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_REPAIR_ORDER_FINISH, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("ticketNo", ticketNo);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("feedbackContent", feedbackContent);
        apiParams.putPostData("feedbackPic", feedbackPic);
        asyncRequest(apiParams, RepairFinishResultBean.class, resultListener);
    }

    public void getDeviceConfigInfo(long gid, String devId, ResultListener<DeviceConfigInfoBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_REPAIR_DEVICE_CONFIG_INFO, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DeviceConfigInfoBean.class, resultListener);
    }

    public void getFileToken(ResultListener<StorageSign> resultListener) {
        // No gid is set, unlike the group-scoped calls; the result is parsed into StorageSign.
        ApiParams apiParams = new ApiParams("tuya.m.cl.ticket.file.token", "1.0");
        asyncRequest(apiParams, StorageSign.class, resultListener);
    }

    public void getDownloadUrl(String fileId, ResultListener<FileUploadResult> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.common.file.temp.url", "1.0");
        // The fileId argument is sent under the key "tmpFileId".
        apiParams.putPostData("tmpFileId", fileId);
        asyncRequest(apiParams, FileUploadResult.class, resultListener);
    }
}
