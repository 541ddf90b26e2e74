/*
 * Wraps two server API calls for firmware upgrades, one for upgrade progress and one for
 * signal-strength support. Each posts the device id and lets asyncRequest parse the reply into the
 * given bean class and deliver it to the listener.
 */
package com.tuya.smart.panel.newota.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;

public class OTABusiness extends Business {
    private static final String QUERY_RSSI = "tuya.m.device.upgrade.rssi.info.query";
    private static final String QUERY_OTA_PROGRESS = "tuya.m.device.upgrade.process.info";

    public void queryOtaProgress(String devId, int type, ResultListener<OTAProgressBean> listener) {
        ApiParams apiParams = new ApiParams(QUERY_OTA_PROGRESS, "1.1");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, OTAProgressBean.class, listener);
    }

    public void queryRssiSupport(String devId, ResultListener<RssiSupportBean> listener) {
        ApiParams apiParams = new ApiParams(QUERY_RSSI, "1.0");
        apiParams.putPostData("devId", devId);
        // Only this query is marked as needing a logged-in session; the progress query keeps the
        // default.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, RssiSupportBean.class, listener);
    }
}
