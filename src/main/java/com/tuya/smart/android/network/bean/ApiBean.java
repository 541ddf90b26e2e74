package com.tuya.smart.android.network.bean;

import com.tuya.smart.android.network.TuyaApiParams;

import java.util.Map;

/**
 * One call inside a batch request: the API name (a), its version (v) and its post data.
 */
public class ApiBean {
    private String a;
    private String v;
    private Map<String, Object> postData;

    public ApiBean(TuyaApiParams params) {
        a = params.getApiName();
        v = params.getApiVersion();
        postData = params.getPostData();
    }

    public String getA() {
        return a;
    }

    public String getV() {
        return v;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
