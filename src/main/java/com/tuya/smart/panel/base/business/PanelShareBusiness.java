/*
 * Looks up and removes sharing records for a device or a device group. Every call posts resId and
 * resType to a sharing API, with resType set to "device" or "device_group", and logs the id first.
 * No call here sets the session flag on its request.
 */
package com.tuya.smart.panel.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;

public class PanelShareBusiness extends Business {
    /**
     * Used by both lookups; only the resType field tells a device apart from a group.
     */
    public static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";
    public static final String TAG = "PanelShareBusiness";

    /**
     * 获取 从某人分享设备
     *
     * @param devicdId 设备id
     * @param listener 结果返回
     */
    public void getShareDevFromInfo(String devicdId, Business.ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devicdId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devicdId);
        apiParams.putPostData("resType", "device");
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    /**
     * 获取 从某人分享群组
     *
     * @param groupId  群组id
     * @param listener 结果返回
     */
    public void getShareGroupFromInfo(long groupId, Business.ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + groupId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    /**
     * Removes a group share; the outcome comes back as a Boolean through asyncRequestBoolean
     * instead of being read into a bean.
     */
    public void removeShareGroup(long groupId, Business.ResultListener<Boolean> listener) {
        L.d("Business", "--groupId--" + groupId);
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequestBoolean(apiParams, listener);
    }
}
