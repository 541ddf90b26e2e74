/*
 * Each request calls the mall entrance API with a session required. On success it caches the JSON
 * reply in mSite and then passes the reply on. The synchronous getters read only that cache, so
 * they return false or null until some request has succeeded. requestUrl takes one key from the
 * fresh reply, while requestMallEntrance reports its "access" flag. Failures reach the callback
 * with the response's error code and message and leave the cache unchanged. A null callback is
 * allowed; it is simply not called.
 */
package com.tuya.smart.tuyamall;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.thingmall.api.IGetMallUrlCallback;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import app.detail.SharingApi;

/**
 * The registered mall service: the cloud's mall entrance API (SharingApi.mallAppSiteAccess) says
 * whether the user's region has a mall site and gives its home and user-centre addresses; the
 * getters answer from the last reply.
 */
public class TuyaMallServiceImpl extends TuyaMallService {

    private final SharingApi mApi = new SharingApi();
    /**
     * Volatile because it is written in the network callback and read on whatever thread calls the
     * getters. Each getter copies it to a local once, so its null check and its read see the same
     * reply.
     */
    private volatile JSONObject mSite;

    private interface SiteListener {
        void onSite(JSONObject site);

        void onError(String code, String error);
    }

    private void requestSite(final SiteListener listener) {
        ThingApiParams params = new ThingApiParams(mApi.mallAppSiteAccess, "1.0");
        params.setSessionRequire(true);
        mApi.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                // The cache is updated before the listener runs, so a listener that calls the
                // getters already sees this reply.
                mSite = bizResult;
                listener.onSite(bizResult);
            }
        });
    }

    private void requestUrl(final String key, final IGetMallUrlCallback callback) {
        requestSite(new SiteListener() {
            @Override
            public void onSite(JSONObject site) {
                if (callback != null) {
                    // If the reply lacks the key, fastjson returns null and onSuccess receives
                    // null.
                    callback.onSuccess(site.getString(key));
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public boolean isSupportMall() {
        JSONObject site = mSite;
        // getBooleanValue gives false when "access" is missing. With no cached reply the result is
        // false.
        return site != null && site.getBooleanValue("access");
    }

    @Override
    public boolean isUserCenterShowMall() {
        // True only when the cached reply grants access and carries a non-empty userCenterUrl.
        return isSupportMall() && !TextUtils.isEmpty(getMallUserCenterUrl());
    }

    @Override
    public String getMallHomeUrl() {
        JSONObject site = mSite;
        return site == null ? null : site.getString("homeUrl");
    }

    @Override
    public String getMallUserCenterUrl() {
        JSONObject site = mSite;
        return site == null ? null : site.getString("userCenterUrl");
    }

    @Override
    public void requestMallHome(IGetMallUrlCallback iGetMallUrlCallback) {
        requestUrl("homeUrl", iGetMallUrlCallback);
    }

    @Override
    public void requestMallUserCenter(IGetMallUrlCallback iGetMallUrlCallback) {
        requestUrl("userCenterUrl", iGetMallUrlCallback);
    }

    @Override
    public void requestMallEntrance(final IRequestMallEntranceCallback iRequestMallEntranceCallback) {
        requestSite(new SiteListener() {
            @Override
            public void onSite(JSONObject site) {
                if (iRequestMallEntranceCallback != null) {
                    // Reports the flag from this fresh reply and does not read the cache.
                    iRequestMallEntranceCallback.onSuccess(site.getBooleanValue("access"));
                }
            }

            @Override
            public void onError(String code, String error) {
                if (iRequestMallEntranceCallback != null) {
                    iRequestMallEntranceCallback.onError(code, error);
                }
            }
        });
    }
}
