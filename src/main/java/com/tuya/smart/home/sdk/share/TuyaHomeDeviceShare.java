/*
 * Calls the cloud's device-sharing APIs, for both the user who shares and the user who receives a
 * share. Each method builds its request with params, which sets version "1.0" and needs the
 * session, or with relation, which also adds a relationId field. It then adds its own fields and
 * sends the request asynchronously. Queries parse the reply into one bean or a list of beans.
 * Changes go through done, which reads the reply as a Boolean and reports only success or error.
 * addShareWithHomeId reaches the cloud only through addShare.
 */
package com.tuya.smart.home.sdk.share;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device sharing through the cloud.
 */
public class TuyaHomeDeviceShare extends Business implements ITuyaHomeDeviceShare {
    /**
     * Cloud API names. The "received" ones act on shares made to the current user, and the others
     * act on shares the user sent.
     */
    public static final String API_ADD = "tuya.m.sharing.relation.add";
    public static final String API_MEMBER_ADD = "tuya.m.sharing.relation.member.add";
    public static final String API_LIST = "tuya.m.sharing.relation.list";
    public static final String API_RECEIVED_LIST = "tuya.m.sharing.relation.received.list";
    public static final String API_DEVICE_USER_LIST = "tuya.m.sharing.device.user.list";
    public static final String API_GET = "tuya.m.sharing.relation.get";
    public static final String API_RECEIVED_GET = "tuya.m.sharing.relation.received.get";
    public static final String API_DEVICE_DISABLE = "tuya.m.sharing.device.disable";
    public static final String API_RECEIVED_DEVICE_REMOVE = "tuya.m.sharing.received.device.remove";
    public static final String API_REMOVE = "tuya.m.sharing.relation.remove";
    public static final String API_RECEIVED_REMOVE = "tuya.m.sharing.received.relation.remove";
    public static final String API_RENAME = "tuya.m.sharing.relation.rename";
    public static final String API_RECEIVED_RENAME = "tuya.m.sharing.received.relation.rename";

    @Override
    public void addShare(long homeId, String countryCode, String userAccount, ShareIdBean shareIdBean, boolean autoSharing,
                         ITuyaResultCallback<SharedUserInfoBean> callback) {
        ApiParams apiParams = params(API_ADD);
        // The home id goes in as the request's group id rather than as a post field.
        apiParams.setGid(homeId);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("userAccount", userAccount);
        // Only the device ids are read from shareIdBean.
        apiParams.putPostData("devIds", shareIdBean.getDevIds());
        apiParams.putPostData("autoSharing", autoSharing);
        asyncRequest(apiParams, SharedUserInfoBean.class, new CallbackListener<SharedUserInfoBean>(callback));
    }

    @Override
    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   ITuyaResultCallback<SharedUserInfoBean> callback) {
        ShareIdBean shareIdBean = new ShareIdBean();
        shareIdBean.setDevIds(devIds);
        // Always shares with autoSharing off and wraps the ids in a new ShareIdBean.
        addShare(homeId, countryCode, userAccount, shareIdBean, false, callback);
    }

    @Override
    public void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback) {
        // The member id is sent in the relationId field, because the relation helper is reused.
        ApiParams apiParams = relation(API_MEMBER_ADD, memberId);
        apiParams.putPostData("devIds", devIds);
        done(apiParams, callback);
    }

    @Override
    public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        ApiParams apiParams = params(API_LIST);
        // Lists the shares sent from one home, using the home id as group id. The received list
        // below takes no home.
        apiParams.setGid(homeId);
        asyncArrayList(apiParams, SharedUserInfoBean.class, new CallbackListener<ArrayList<SharedUserInfoBean>>(callback));
    }

    @Override
    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        asyncArrayList(params(API_RECEIVED_LIST), SharedUserInfoBean.class,
                new CallbackListener<ArrayList<SharedUserInfoBean>>(callback));
    }

    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        ApiParams apiParams = params(API_DEVICE_USER_LIST);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, SharedUserInfoBean.class, new CallbackListener<ArrayList<SharedUserInfoBean>>(callback));
    }

    @Override
    public void getUserShareInfo(long relationId, ITuyaResultCallback<ShareSentUserDetailBean> callback) {
        // The relation id selects one sent share, and the reply is read as the detail of the sent
        // side.
        asyncRequest(relation(API_GET, relationId), ShareSentUserDetailBean.class,
                new CallbackListener<ShareSentUserDetailBean>(callback));
    }

    @Override
    public void getReceivedShareInfo(long relationId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        // Same request shape as getUserShareInfo, but for a received share, read as the
        // received-side detail.
        asyncRequest(relation(API_RECEIVED_GET, relationId), ShareReceivedUserDetailBean.class,
                new CallbackListener<ShareReceivedUserDetailBean>(callback));
    }

    @Override
    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        // Stops sharing one device with one member: the member id goes out as relationId, next to
        // devId.
        ApiParams apiParams = relation(API_DEVICE_DISABLE, memberId);
        apiParams.putPostData("devId", devId);
        done(apiParams, callback);
    }

    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        // Carries no relation id, only the device to drop from the shares this user received.
        ApiParams apiParams = params(API_RECEIVED_DEVICE_REMOVE);
        apiParams.putPostData("devId", devId);
        done(apiParams, callback);
    }

    @Override
    public void removeUserShare(long relationId, IResultCallback callback) {
        // Removes a whole sent share by its relation id, not a single device.
        done(relation(API_REMOVE, relationId), callback);
    }

    @Override
    public void removeReceivedUserShare(long relationId, IResultCallback callback) {
        done(relation(API_RECEIVED_REMOVE, relationId), callback);
    }

    @Override
    public void renameShareNickname(long relationId, String name, IResultCallback callback) {
        ApiParams apiParams = relation(API_RENAME, relationId);
        apiParams.putPostData("name", name);
        // The new name goes in the "name" field next to the relation id.
        done(apiParams, callback);
    }

    @Override
    public void renameReceivedShareNickname(long relationId, String name, IResultCallback callback) {
        ApiParams apiParams = relation(API_RECEIVED_RENAME, relationId);
        apiParams.putPostData("name", name);
        done(apiParams, callback);
    }

    private void done(ApiParams apiParams, final IResultCallback callback) {
        // The reply body is parsed as Boolean. The one-argument done(callback), which this class
        // does not define, turns the callback into the listener.
        asyncRequest(apiParams, Boolean.class, done(callback));
    }

    private static ApiParams relation(String api, long relationId) {
        ApiParams apiParams = params(api);
        // The id is added as a post field, so callers add their own fields after this.
        apiParams.putPostData("relationId", relationId);
        return apiParams;
    }

    private static ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        // Every request in this class goes through here, so each one needs the user's session and
        // uses API version "1.0".
        apiParams.setSessionRequire(true);
        return apiParams;
    }
}
