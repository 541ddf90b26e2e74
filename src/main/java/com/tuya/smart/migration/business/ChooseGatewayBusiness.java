/*
 * Requests the ids of gateways that a given gateway's data can be transferred to, as a
 * session-bound call whose response is parsed into an org.json object and handed to the listener.
 */
package com.tuya.smart.migration.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import org.json.JSONObject;

public class ChooseGatewayBusiness extends Business {

    private static final String enableListApi = "tuya.m.transfer.gw.enable.list";

    public void getTransferGatewayEnableList(String gwId, ResultListener listener) {
        ApiParams apiParams = new ApiParams(enableListApi, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
