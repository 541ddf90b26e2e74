/*
 * Sends one session request for a group id and data-point code, and returns the Integer the cloud
 * replies with through the listener.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class GroupBussiness extends Business {

    public void standardDpCount(long groupId,String dpCode,final ResultListener<Integer> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.group.standard.dp.count", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("dpCode", dpCode);
        asyncRequest(apiParams, Integer.class, listener);
    }
}
