/*
 * Holds the inputs of one call for Business.buildRequest, which reads the name, version, country
 * code, gid, post data and panel params. The name, version and country code are fixed at
 * construction, and the rest is set afterwards. buildRequest sends gid only when it is non-zero,
 * and the country code and panel params only when they are non-null.
 */
package com.tuya.smart.android.network;

import com.tuya.smart.android.network.bean.PanelParams;

import java.util.HashMap;
import java.util.Map;

/**
 * One cloud API call: its name, version and post data, plus the session and home it runs in.
 */
public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private final String countryCode;
    /**
     * Never null: it starts as an empty map, and setPostData replaces null with a new one, so
     * putPostData cannot hit a null map. A map handed to setPostData is stored as given, so the
     * caller's later changes to it show up in the request.
     */
    private Map<String, Object> postData = new HashMap<>();
    private boolean sessionRequire;
    private long gid;
    private boolean throwCache;
    private PanelParams panelParams;

    public TuyaApiParams(String apiName, String apiVersion) {
        // A null country code leaves countryCode out of the request body.
        this(apiName, apiVersion, null);
    }

    public TuyaApiParams(String apiName, String apiVersion, String countryCode) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.countryCode = countryCode;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void setPostData(Map<String, Object> postData) {
        this.postData = postData == null ? new HashMap<String, Object>() : postData;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public long getGid() {
        return gid;
    }

    /**
     * 0, the default, means no home and keeps gid out of the body.
     */
    public void setGid(long gid) {
        this.gid = gid;
    }

    public boolean isThrowCache() {
        return throwCache;
    }

    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }

    /**
     * The panel that the request comes from, sent beside the post data.
     */
    public PanelParams getPanelParams() {
        return panelParams;
    }

    public void setPanelParams(PanelParams panelParams) {
        this.panelParams = panelParams;
    }
}
