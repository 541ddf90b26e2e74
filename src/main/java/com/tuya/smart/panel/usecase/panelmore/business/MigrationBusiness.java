/*
 * Asks the cloud whether a gateway is enabled for transfer.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;

public class MigrationBusiness extends Business {

    private static final String TAG = "MigrationBusiness";
    public static final String API_QUERY_GW_ENABLE = "tuya.m.transfer.gw.enable";

    /**
     * Logs the gateway id before building the request; asyncRequestBoolean returns the reply as a
     * Boolean with no bean class.
     */
    public void queryGatewayEnable(String gwId, final ResultListener<Boolean> listener) {
        L.d(TAG, "--devId--" + gwId);
        ApiParams apiParams = new ApiParams(API_QUERY_GW_ENABLE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncRequestBoolean(apiParams, listener);
    }
}
