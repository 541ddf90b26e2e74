/*
 * Builds cloud API requests for a device's offline-warning switch, a client configuration fetch,
 * device name and icon updates, and an offline-support check. Each method fills an ApiParams with
 * an API name and version, and marks it as needing a user session. It adds the post fields and
 * passes the request, with the caller's listener, to an inherited Business async helper that
 * parses the reply into the given type. No state is kept between calls, so the methods can run in
 * any order.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineStatusBean;
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineWarnText;

import java.util.ArrayList;

public class BasePanelMoreBusiness extends Business {

    public static final String TAG = "PanelMoreBusiness";

    /**
     * Sends functionType 2, the same value uploadOffLineWarnStatus switches, so the two must
     * change together.
     */
    public void getOffLineWarnStatus(String devId, final ResultListener<ArrayList<OffLineStatusBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.quick.function.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("functionType", 2);
        asyncArrayList(apiParams, OffLineStatusBean.class, listener);
    }

    /**
     * Posts no fields and parses the configuration reply as one OffLineWarnText.
     */
    public void getOffLineWarnText(final ResultListener<OffLineWarnText> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.client.conf.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, OffLineWarnText.class, listener);
    }

    public void uploadOffLineWarnStatus(String devId, boolean isChecked, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.quick.function.switch", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("functionType", 2);
        // dpId is fixed at 0 and enable carries isChecked; the reply is parsed as a Boolean.
        apiParams.putPostData("dpId", 0);
        apiParams.putPostData("enable", isChecked);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void uploadDevice(String devId, String name, String image, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.update", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // TextUtils.isEmpty is true for null and "", so such a value is left out: uploadDevice(id,
        // null, "a.png") posts only devId and icon.
        if (!TextUtils.isEmpty(name)) {
            apiParams.putPostData("name", name);
        }
        if (!TextUtils.isEmpty(image)) {
            apiParams.putPostData("icon", image);
        }
        asyncRequest(apiParams, String.class, listener);
    }

    public void getIsSupportOffLine(String devId, final ResultListener<IsSupportOffLineBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dynamic.configuration", "1.0");
        apiParams.setSessionRequire(true);
        // The device id goes out as entityId, paired with a fixed entityType of 1.
        apiParams.putPostData("entityId", devId);
        apiParams.putPostData("entityType", 1);
        asyncRequest(apiParams, IsSupportOffLineBean.class, listener);
    }

}
