/*
 * Wraps two asynchronous, session-bound calls for per-device properties: one saves a code/value
 * pair and decodes a Boolean, the other reads properties into a raw Map. Both send the device id
 * as devId and the int argument as bizType, so a save and a later read for the same layout must
 * pass the same number.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.Map;

public class RNPanelBusiness extends Business {

    public void saveDeviceProperty(int layoutId, String deviceId, String code, String value, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("s.m.dev.property.save", "2.0");
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("bizType", layoutId);
        apiParams.putPostData("code", code);
        apiParams.putPostData("value", value);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getDeviceProperty(int bizId, String deviceId, final ResultListener<Map> listener) {
        ApiParams apiParams = new ApiParams("s.m.dev.property.get", "2.0");
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("bizType", bizId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Map.class, listener);
    }
}
