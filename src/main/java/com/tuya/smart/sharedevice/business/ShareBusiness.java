/*
 * Wraps the cloud sharing APIs. Each method puts its arguments into an ApiParams as post data
 * under a fixed API name and version, then sends one asynchronous request. The result is parsed
 * into the given type and handed to the caller's ResultListener. No state is kept between calls.
 */
package com.tuya.smart.sharedevice.business;

import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sharedevice.bean.SharePersonalBean;

import java.util.ArrayList;
import java.util.List;

public class ShareBusiness extends Business {

    public static final String TAG = "ShareBusiness";

    private static final String API_ADD_SHARE = "tuya.m.sharing.member.add";
    private static final String API_ADD_DEV_SHARE = "tuya.m.sharing.device.account.add";

    private static final String API_REMOVE_SHARE_DEV = "tuya.m.sharing.sharer.remove.res";

    private static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";


    private static final String TUYA_M_SHARING_SHARER_GROUP_ACCOUNT_ADD =  "tuya.m.sharing.device.group.account.add";

    private static final String TUYA_M_SHARING_DEVICE_GROUP_MEMBER_LIST = "tuya.m.sharing.device.group.member.list";

    private static final String TUYA_M_SHARING_DEVICE_GROUP_REMOVE = "tuya.m.sharing.device.group.remove";

    public void addShare(String countryCode,
                         String userAccount,
                         List<String> devIds,
                         List<Long> devGroupIds,
                         boolean autoSharing,
                         ResultListener<SharePersonalBean> listener) {

        // Version 2.0 call that shares devices and device groups with one account in a single
        // request. autoSharing is sent as given and is also logged.
        ApiParams apiParams = new ApiParams(API_ADD_SHARE, "2.0");
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("userAccount", userAccount);
        apiParams.putPostData("devIds", devIds);
        apiParams.putPostData("devGroupIds", devGroupIds);
        apiParams.putPostData("autoSharing", autoSharing);
        L.d(TAG, "--version---2.0countryCode--" + countryCode + "--userAccount--" + userAccount +
                "--devIds--" + devIds + "--devGroupIds--" + devGroupIds + "--autoSharing--" + autoSharing);
        // The response is parsed into a SharePersonalBean for the listener.
        asyncRequest(apiParams, SharePersonalBean.class, listener);
    }

    public void addShareForDevice(String countryCode,
                                  String userAccount,
                                  List<String> devIds,
                                  ResultListener<SharePersonalBean> listener) {

        // Like addShare but with a different API name, carrying only device ids, with no groups
        // and no autoSharing flag.
        ApiParams apiParams = new ApiParams(API_ADD_DEV_SHARE, "2.0");
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("userAccount", userAccount);
        apiParams.putPostData("devIds", devIds);

        asyncRequest(apiParams, SharePersonalBean.class, listener);
    }


    public void removeShareDev(String devId,
                              ResultListener<Boolean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_REMOVE_SHARE_DEV, "1.0");
        // The device id travels under the key "resId". asyncRequestBoolean reports the outcome as
        // a Boolean.
        apiParams.putPostData("resId", devId);
        asyncRequestBoolean(apiParams, listener);
    }

    public void getShareDevFromInfo(String devId,
                               ResultListener<String> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);

        // Same "resId" key as removeShareDev; the response is handed back as a plain String with
        // no bean parsing.
        asyncRequest(apiParams, String.class, listener);
    }

    public void addShareUserForGroup(long relationId,
                                     String countryCode,
                                     String userAccount,
                                     long devGroupId,
                                     ResultListener<DevShareUserBean> listener) {
        ApiParams apiParams = new ApiParams(TUYA_M_SHARING_SHARER_GROUP_ACCOUNT_ADD, "2.0");
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("userAccount", userAccount);
        // The devGroupId parameter goes out as "devGroupId", while relationId is sent under the
        // key "groupId".
        apiParams.putPostData("devGroupId", devGroupId);
        apiParams.putPostData("groupId", relationId);
        asyncRequest(apiParams, DevShareUserBean.class, listener);
    }

    public void queryGroupSharedUserList(long devGroupId,
                                     ResultListener<ArrayList<DevShareUserBean>> listener) {
        ApiParams apiParams = new ApiParams(TUYA_M_SHARING_DEVICE_GROUP_MEMBER_LIST, "1.0");
        apiParams.putPostData("devGroupId", devGroupId);
        // asyncArrayList parses the response as a JSON array, giving one DevShareUserBean per
        // shared user.
        asyncArrayList(apiParams, DevShareUserBean.class, listener);
    }

    public void removeGroupShare(long devGroupId, long relationId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(TUYA_M_SHARING_DEVICE_GROUP_REMOVE, "1.0");
        // Sends both ids, so the server removes the share identified by this relation within the
        // given device group.
        apiParams.putPostData("relationId", relationId);
        apiParams.putPostData("devGroupId", devGroupId);
        // Unlike removeShareDev, this parses the response with asyncRequest and Boolean.class.
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
