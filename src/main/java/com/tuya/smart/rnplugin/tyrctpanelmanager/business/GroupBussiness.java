/*
 * Sends one asynchronous, session-bound request carrying a group id and a dpCode to the standard
 * dp count API, then hands the decoded Integer or the error to the listener.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class GroupBussiness extends Business {
    public void standardDpCount(long groupId, String dpCode, ResultListener<Integer> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.group.standard.dp.count", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("dpCode", dpCode);
        asyncRequest(apiParams, Integer.class, listener);
    }
}
