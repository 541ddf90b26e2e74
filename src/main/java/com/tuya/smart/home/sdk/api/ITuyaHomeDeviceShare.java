/*
 * Sharing devices with other users. Every method returns void and reports its result through a
 * callback. Shares this user sent and shares this user received are handled by paired methods,
 * each keyed by a relation id once the share exists. Creating a share takes a home and an account,
 * or a member id, instead.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.List;

/**
 * Devices shared with other users: the shares (relations) sent and received, their devices and names.
 */
public interface ITuyaHomeDeviceShare {
    /**
     * Names the target by country code plus account, and takes what to share as a ShareIdBean
     * rather than as the device-id list that addShareWithHomeId takes.
     */
    void addShare(long homeId, String countryCode, String userAccount, ShareIdBean shareIdBean, boolean autoSharing,
                  ITuyaResultCallback<SharedUserInfoBean> callback);

    void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                            ITuyaResultCallback<SharedUserInfoBean> callback);

    /**
     * Targets an existing member by id, and reports only success or failure rather than a
     * SharedUserInfoBean.
     */
    void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback);

    void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * Lists the users of a single device, whereas queryUserShareList lists by home.
     */
    void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void getUserShareInfo(long relationId, ITuyaResultCallback<ShareSentUserDetailBean> callback);

    void getReceivedShareInfo(long relationId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback);

    /**
     * Removes one device from one member's share, unlike removeUserShare, which takes a whole
     * relation id.
     */
    void disableDevShare(String devId, long memberId, IResultCallback callback);

    void removeReceivedDevShare(String devId, IResultCallback callback);

    void removeUserShare(long relationId, IResultCallback callback);

    void removeReceivedUserShare(long relationId, IResultCallback callback);

    /**
     * Renames a share this user sent, while renameReceivedShareNickname does the same for a
     * received share.
     */
    void renameShareNickname(long relationId, String name, IResultCallback callback);

    void renameReceivedShareNickname(long relationId, String name, IResultCallback callback);
}
