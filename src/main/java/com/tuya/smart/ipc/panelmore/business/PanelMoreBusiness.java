/*
 * Sends the camera "more" panel's cloud requests through the Business base class. Each method
 * builds ApiParams from an API name and version "1.0", adds a resId or devId post field where
 * needed, and hands off to one of the base class's async helpers, with the result delivered to the
 * caller's ResultListener. queryThirdControlList, queryDevInfo and getAPStatus mark the request as
 * needing a session; the other three methods leave that setting unchanged. No state is kept
 * between calls.
 */
package com.tuya.smart.ipc.panelmore.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

public class PanelMoreBusiness extends Business {

    public static final String TAG = "PanelMoreBusiness";
    private static final String API_AP_STATUS_GET = "tuya.m.ipc.ap.status";
    private static final String API_GET_PRODUCT_FREEZE = "tuya.m.device.freeze.get";
    public static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";
    public static final String API_REMOVE_SHARE_DEV = "tuya.m.sharing.sharer.remove.res";
    public static final String API_QUERY_DEV_INFO = "tuya.m.device.get";


    /**
     * Posts the device id as resId and delivers the outcome as a Boolean through
     * asyncRequestBoolean.
     */
    public void removeShareDev(String devId, ResultListener<Boolean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_REMOVE_SHARE_DEV, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Uses the same resId field as removeShareDev, but parses the reply into a ShareInfoBean.
     */
    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    /**
     * Takes no device id and parses the reply into a list of ThirdControlBean entries; the API
     * name is written inline rather than kept as a constant.
     */
    public void queryThirdControlList(ResultListener<ArrayList<ThirdControlBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdControlBean.class, listener);
    }

    /**
     * Parses the device record into a raw fastjson JSONObject, leaving field access to the caller.
     */
    public void queryDevInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_QUERY_DEV_INFO, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * Calls asyncRequest without a target class, so the listener's JSONObject type depends on how
     * the base class handles a missing class.
     */
    public void getAPStatus(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_AP_STATUS_GET, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    /**
     * Like getAPStatus, but does not mark the request as needing a session.
     */
    public void getDeviceFreeze(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_GET_PRODUCT_FREEZE, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, listener);
    }
}
