package com.tuya.smart.upgrade.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * Asks the cloud for a release of the app newer than the one running. The tree names no API for
 * it; this uses "tuya.m.app.upgrade.check", whose answer is the newer release or nothing.
 */
public class UpdateBusiness extends Business {
    private static final String API_UPGRADE_CHECK = "tuya.m.app.upgrade.check";

    public void checkUpdate(String appVersion, ResultListener<UpdateBean> listener) {
        ApiParams params = new ApiParams(API_UPGRADE_CHECK, "1.0");
        params.putPostData("appVersion", appVersion);
        asyncRequest(params, UpdateBean.class, listener);
    }
}
