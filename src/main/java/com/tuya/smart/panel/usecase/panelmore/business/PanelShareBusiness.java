/*
 * Looks up who shared a device or a group, and removes a shared group. None of these requests asks
 * for a session.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;

public class PanelShareBusiness extends Business {

    public static final String TAG = "PanelShareBusiness";

    /**
     * One API name serves both lookups; the resType field ("device" or "device_group") tells the
     * server which kind resId holds.
     */
    public static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);
        apiParams.putPostData("resType", "device");
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    /**
     * Posts the numeric group id as resId; it is logged under the same label as a device id.
     */
    public void getShareGroupFromInfo(long groupId, ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + groupId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    /**
     * Logs under the tag "Business" rather than TAG; the Boolean reply comes through
     * asyncRequestBoolean.
     */
    public void removeShareGroup(long groupId, ResultListener<Boolean> listener) {
        L.d("Business", "--groupId--" + groupId);
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequestBoolean(apiParams, listener);
    }

}
