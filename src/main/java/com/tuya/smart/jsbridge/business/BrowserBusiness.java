/*
 * Wraps the cloud API calls used by the web bridge. Each public method builds ApiParams from an
 * API name and version "1.0", adds any post data or session flag, and passes it to the inherited
 * asyncRequest, which delivers the result to the caller's listener. Most calls get a fastjson
 * JSONObject back; the host whitelist call is parsed into WhiteListData through the typed overload
 * at the end.
 */
package com.tuya.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.jsbridge.data.WhiteListData;

public class BrowserBusiness extends Business {

    /**
     * 获取Token值
     */
    private static final String API_TOKEN_GET = "tuya.m.token.get";

    /**
     * 获取打电话的服务次数
     */
    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT = "tuya.m.mobile.voice.times.count";

    /**
     * 查询购买打电话服务的排队人数
     */
    private static final String API_DOMAIN_QUERY = "tuya.ia.app.domain.query";

    /**
     * 获取域名畅通配置
     */
    private static final String API_GET_CONFIG_HOST = "tuya.m.client.conf.get";

    /**
     * 获取域名白名单配置
     */
    private static final String API_URL_GET_CONFIG_HOST = "tuya.m.client.url.conf.get";

    /**
     * 查询OSS签名
     */
    private static final String API_STORAGE_UPLOAD_SIGN = "tuya.m.storage.upload.sign";

    public void getToken(ResultListener<JSONObject> listener) {
        asyncRequest(new ApiParams(API_TOKEN_GET, "1.0"), listener);
    }

    public void getTelServiceCount(ResultListener<JSONObject> listener) {
        asyncRequest(new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT, "1.0"), listener);
    }

    public void getBuyTelServiceQueue(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_DOMAIN_QUERY, "1.0");
        // Scopes the domain query to the mobile_alarm business code, sent as post data.
        apiParams.putPostData("bizCode", "mobile_alarm");
        asyncRequest(apiParams, listener);
    }

    public void getConfigHost(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        // Of the requests here, only this one sets the session requirement explicitly.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    public void getHostWhiteList(ResultListener<WhiteListData> listener) {
        asyncRequest(new ApiParams(API_URL_GET_CONFIG_HOST, "1.0"), WhiteListData.class, listener);
    }

    /**
     * Typed overload: passes null as the third argument of the inherited four-argument
     * asyncRequest, so the response is parsed into cls, as getHostWhiteList does with
     * WhiteListData.
     */
    public <T> void asyncRequest(ApiParams apiParams, Class<T> cls, ResultListener<T> listener) {
        asyncRequest(apiParams, cls, null, listener);
    }


}
