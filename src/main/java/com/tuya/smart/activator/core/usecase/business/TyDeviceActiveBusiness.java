/*
 * Builds each cloud request as ApiParams with an API name and version "1.0", and marks it as
 * needing the user's session. It adds the post data and sends it with Business.asyncRequest, which
 * parses the answer into the given bean class and passes it to the ResultListener. The calls share
 * no state and none waits on another, so the caller sets their order, for example creating a token
 * before querying devices by it.
 */
package com.tuya.smart.activator.core.usecase.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.core.usecase.bean.CommonDeviceBean;
import com.tuya.smart.activator.core.usecase.bean.ProductInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The cloud calls of the pairing engine: product info of found devices, tokens, pairing results
 * by token, resets, and binds by uuid (GPRS, NB).
 */
public class TyDeviceActiveBusiness extends Business {
    public static final String API_PRODUCT_INFO = "tuya.m.product.info.get";
    public static final String API_TOKEN_CREATE = "tuya.m.device.token.create";
    public static final String API_LIST_BY_TOKEN = "tuya.m.device.list.token";
    public static final String API_TOKEN_RESET = "tuya.m.device.token.reset";
    public static final String API_DEVICE_BIND = "tuya.m.device.user.bind";
    public static final String API_NB_BIND = "tuya.m.nb.device.user.bind";

    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_PRODUCT_INFO, "1.0");
        apiParams.setSessionRequire(true);
        // A null or empty productId is left out of the post data rather than sent empty.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        // uuid and mac are exclusive, and mac wins. When a mac is given, uuid is sent as an empty
        // string. Otherwise uuid is sent as given, even if null, and mac is sent empty.
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("uuid", "");
            apiParams.putPostData("mac", mac);
        } else {
            apiParams.putPostData("uuid", uuid);
            apiParams.putPostData("mac", "");
        }
        asyncRequest(apiParams, ProductInfoBean.class, listener);
    }

    /** A token for devices that are bound to a home later (bindDeviceToHome). */
    public void createActiveTokenNoBindHome(ResultListener<ActiveTokenBean> listener) {
        ApiParams apiParams = new ApiParams(API_TOKEN_CREATE, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ActiveTokenBean.class, listener);
    }

    public void queryDevicesByToken(String token, ResultListener<ConfigDevResp> listener) {
        ApiParams apiParams = new ApiParams(API_LIST_BY_TOKEN, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, ConfigDevResp.class, listener);
    }

    /** Ends the given tokens, so that the devices that came with them are let go; no answer. */
    public void resetDevice(List<String> tokens, List<String> devIds) {
        ApiParams apiParams = new ApiParams(API_TOKEN_RESET, "1.0");
        apiParams.setSessionRequire(true);
        // Both lists go as JSON array strings. No listener is passed, so the caller gets nothing
        // back from this request.
        apiParams.putPostData("tokens", JSON.toJSONString(tokens));
        apiParams.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequest(apiParams);
    }

    public void deviceBind(long gid, String token, String devId, String timeZone, ResultListener<CommonDeviceBean> listener) {
        ApiParams apiParams = new ApiParams(API_DEVICE_BIND, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeZone", timeZone);
        // The home id goes in the request's gid, not in the post data.
        apiParams.setGid(gid);
        asyncRequest(apiParams, CommonDeviceBean.class, listener);
    }

    public void bindNbDevice(String token, long gid, String timeZone, ResultListener<DeviceBean> listener) {
        ApiParams apiParams = new ApiParams(API_NB_BIND, "1.0");
        apiParams.setSessionRequire(true);
        // The NB bind sends the token under the post key "hid", not "token".
        apiParams.putPostData("hid", token);
        apiParams.putPostData("timeZone", timeZone);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DeviceBean.class, listener);
    }
}
