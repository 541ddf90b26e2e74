/*
 * Sends a named API request with a JSON body and delivers the parsed JSON object to the listener.
 */
package com.tuya.smart.p2p.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class P2pBusiness extends Business {

    public void onHttpRequest(String apiName, String apiVersion, String postData, ResultListener<JSONObject> resultListener) {
        ApiParams apiParams;
        // The text after the last underscore becomes the API version: "a.b.c_2.0" gives the name
        // "a.b.c" and the version "2.0", and a name with no underscore gets an empty version.
        if (apiName.contains("_")) {
            String substring = apiName.substring(0, apiName.lastIndexOf("_"));
            String sub = apiName.substring(apiName.lastIndexOf("_") + 1);
            apiParams = new ApiParams(substring, sub);
        } else {
            apiParams = new ApiParams(apiName, "");
        }
        apiParams.setPostData(JSONObject.parseObject(postData));
        asyncRequest(apiParams, com.alibaba.fastjson.JSONObject.class, resultListener);
    }
}
