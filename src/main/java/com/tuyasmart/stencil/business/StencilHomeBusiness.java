package com.tuyasmart.stencil.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuyasmart.stencil.bean.DevInfoBean;
import com.tuyasmart.stencil.bean.push.PushStatusBean;

/**
 * Cloud calls shared by the device screens and settings: a mesh sub-device's network info, any API
 * a device page names (as JSON), and the phone's push switch.
 */
public class StencilHomeBusiness extends Business {
    public static final String API_MESH_SUB_DEV_INFO = "tuya.m.device.sub.get";
    public static final String API_PUSH_SWITCH = "tuya.m.push.status.set";
    public static final String API_PUSH_STATUS = "tuya.m.push.status.get";

    public void queryMeshSubDevInfo(String meshId, String devId, ResultListener<DevInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_MESH_SUB_DEV_INFO, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    /** The API a and version v for the gateway/device; postData (a JSON object string) may add to or override gwId and devId. */
    public void apiRequest4Json(String gwId, String devId, String a, String v, String postData,
                                ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(a, v);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        apiParams.putPostData("devId", devId);
        JSONObject data = postData == null ? null : JSONObject.parseObject(postData);
        if (data != null) {
            for (String key : data.keySet()) {
                apiParams.putPostData(key, data.get(key));
            }
        }
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /** isOpen 1 turns the pushes to this phone on, 0 off. */
    public void pushSwitch(String deviceId, int isOpen, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PUSH_SWITCH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        apiParams.putPostData("open", isOpen == 1);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void pushStatusGet(String deviceId, ResultListener<PushStatusBean> listener) {
        ApiParams apiParams = new ApiParams(API_PUSH_STATUS, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        asyncRequest(apiParams, PushStatusBean.class, listener);
    }
}
