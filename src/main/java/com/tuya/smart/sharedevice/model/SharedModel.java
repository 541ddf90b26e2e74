/*
 * Runs the device-sharing operations through the Tuya home SDK's share instance and through
 * ShareBusiness. Each outcome is posted to the SafeHandler as a Message whose what code is one of
 * the constants below. A "different country" error is sent as its own message, carrying an
 * "account&id" string so the caller can retry. Sharing a device list splits it into batches of 23
 * ids, stores the batches in devIdListsBak and sends them one after another. Each success callback
 * removes its batch and starts the next, and a single success message is posted after the last
 * batch.
 */
package com.tuya.smart.sharedevice.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;
import com.tuya.smart.sharedevice.business.ShareBusiness;
import com.tuya.smart.sharedevice.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备共享model层
 */
public class SharedModel extends BaseModel implements ISharedModel {


    /**
     * Gateway id remembered by addDevsToMember; when it is non-empty, it is appended to every
     * batch so the gateway is shared along with its sub-devices.
     */
    private String mGwid;

    /**
     * Negative codes report failures and positive codes report successes; the handler's owner
     * switches on these values.
     */
    public static final int WHAT_ERROR = -30;
    public static final String ERROR_USER_DIFFIENT_COUNTRY = "USER_DIFFIENT_COUNTRY_URL";
    public static final int WHAT_USER_DIFFIENT_COUNTRY = -31;
    public static final int WHAT_ADD_USER_SHARE_SUCCESS = 41;
    public static final int WHAT_ADD_SENT_SUCCESS = 48;

    public static final int WHAT_REMOVE_SENT_SUCCESS = 49;
    public static final int WHAT_GET_SENT_LIST_SUCCESS = 50;
    public static final int WHAT_GET_RECEIVED_LIST_SUCCESS = 51;
    public static final int WHAT_UPDATE_NICKNAME_SUCCESS = 52;
    public static final int WHAT_SHARE_DEV_TO_USER_SUCCESS = 53;

    /**
     * Batches still waiting to be sent. Entry 0 is always the next one to send, and the success
     * callback removes each batch once it has been sent.
     */
    private List<List<String>> devIdListsBak = new ArrayList<>();

    public SharedModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void addMember(String address, String name, String id, String deviceIds) {

    }

    @Override
    public void removeMember(String id) {
        // An empty id is ignored, so no request is sent and no message is posted. A non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        if (id.isEmpty()) {
            return;

        }
        long shareId = Long.parseLong(id);
        TuyaHomeSdk.getDeviceShareInstance().removeUserShare(shareId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(SharedModel.WHAT_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }
        });
    }

    @Override
    public void getSentList() {
        // The sent-share list is scoped to the current home id held by DeviceInfoUtil.
        long homeId = DeviceInfoUtil.getInstance().getHomeId();
        TuyaHomeSdk.getDeviceShareInstance().queryUserShareList(homeId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(WHAT_GET_SENT_LIST_SUCCESS, sharedUserInfoBeans);
            }

            @Override
            public void onError(String code, String error) {
                resultError(SharedModel.WHAT_ERROR, code, error);
            }
        });
    }

    @Override
    public void getReceivedList() {
        TuyaHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(WHAT_GET_RECEIVED_LIST_SUCCESS, sharedUserInfoBeans);
            }

            @Override
            public void onError(String code, String error) {
                resultError(SharedModel.WHAT_ERROR, code, error);
            }
        });
    }

    @Override
    public void updateName(long shareId, String newName) {
        TuyaHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(shareId, newName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(SharedModel.WHAT_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_UPDATE_NICKNAME_SUCCESS);
            }
        });
    }

    @Override
    public void addUserShare(final long id, final String name, final String sn, final List<String> deviceIds, final boolean autoSharing) {

        final ShareIdBean shareIdBean = new ShareIdBean();
        shareIdBean.setDevIds(deviceIds);

        TuyaHomeSdk.getDeviceShareInstance().addShare(id, name, sn, shareIdBean, autoSharing, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {

                resultSuccess(WHAT_ADD_USER_SHARE_SUCCESS, sharedUserInfoBean);
            }

            @Override
            public void onError(String code, String error) {
                // The different-country error goes out as its own message so the caller can react
                // to it. Its Result.obj joins sn and the first device id with "&"; for example, sn
                // "alice" and device "d1" give "alice&d1".
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(code)) {
                    Message msg;
                    msg = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(code, error);
                    result.obj = sn + "&" + deviceIds.get(0);
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(WHAT_ERROR, code, error);
                }
            }
        });
    }

    /**
     * Posts a bare what code with no payload, and does nothing once the handler is null. The
     * overload that takes a payload comes from BaseModel.
     */
    protected void resultSuccess(int what) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what));
        }
    }

    @Override
    public void onDestroy() {


    }

    /**
     * Removes a share received from another user. On success it posts the same
     * WHAT_REMOVE_SENT_SUCCESS code as removeMember, so the handler cannot tell the two apart.
     */
    public void removeReceiveMember(String id) {
        if (id.isEmpty()) {
            return;

        }
        long shareId = Long.parseLong(id);
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedUserShare(shareId, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);

            }

            @Override
            public void onError(String code, String error) {
                resultError(SharedModel.WHAT_ERROR, code, error);

            }
        });
    }

    public void addDevsToMember(final long homeId, final String countryCode, final String userAccount, List<String> shareDeviceIdList, String gwid) {
        mGwid = gwid;
        // Clearing first drops any batches left over from an earlier run that stopped on an error.
        devIdListsBak.clear();
        final List<List<String>> averageAssign;

        if (shareDeviceIdList != null && !shareDeviceIdList.isEmpty()) {
            // Splits the ids into groups of at most 23. For example, 50 ids with gateway g give
            // the batches [23 ids + g], [23 ids + g] and [4 ids + g].
            averageAssign = averageAssign(shareDeviceIdList, 23);
            if (averageAssign.isEmpty()) {
                return;
            }
            //添加网关；
            for (int i = 0; i < averageAssign.size(); i++) {
                List<String> shareIdList = averageAssign.get(i);
                // Each group is copied before the gateway is appended. The groups are subList
                // views of shareDeviceIdList, so adding to a group directly would insert into the
                // caller's list.
                List<String> eachShareIds = new ArrayList<>();
                for (String devId : shareIdList) {
                    eachShareIds.add(devId);
                }
                if (!TextUtils.isEmpty(mGwid)) {
                    eachShareIds.add(mGwid);
                }
                // Batches are appended to the list, which was emptied at the start of this call.
                devIdListsBak.add(eachShareIds);
            }

            // Only the first batch is sent here; the rest are sent from the success callback, one
            // at a time.
            startAddShareToMember(homeId, countryCode, userAccount, devIdListsBak.get(0));

        } else {
            // With no devices, only the gateway is shared. devIdListsBak stays empty, so the first
            // success posts the final message at once. With neither devices nor a gateway, nothing
            // is sent and no message is posted.
            if (!TextUtils.isEmpty(mGwid)) {
                List<String> shareIdList = new ArrayList<>();
                shareIdList.add(mGwid);

                startAddShareToMember(homeId, countryCode, userAccount, shareIdList);
            }
        }
    }

    /**
     * Sends one batch and, on success, moves the chain forward. The next batch goes out only after
     * the previous one succeeds, so at most one request is in flight.
     */
    private void startAddShareToMember(final long homeId, final String countryCode, final String userAccount, final List<String> devIds) {
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, countryCode, userAccount, devIds, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                // remove(Object) drops the first batch equal to devIds. Batches are compared by
                // content, so two identical batches count as the same entry.
                if (devIdListsBak.contains(devIds)) {
                    devIdListsBak.remove(devIds);
                }
                if (!devIdListsBak.isEmpty()) {
                    // More batches remain, so the next one is sent. Only the result of the final
                    // batch reaches the handler.
                    startAddShareToMember(homeId, countryCode, userAccount, devIdListsBak.get(0));
                } else {
                    resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS,result);
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Any error ends the chain. The unsent batches stay in devIdListsBak until the
                // next addDevsToMember call clears them.
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message msg;
                    msg = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(errorCode, errorMessage);
                    // The retry key joins the account and the batch's first id, which is a device
                    // id or, when there are no devices, the gateway id.
                    result.obj = userAccount + "&" + devIds.get(0);
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }

            }
        });
    }

    /**
     * Shares a device group through ShareBusiness rather than the SDK. The error handling matches
     * the device path, but a single request covers the whole group.
     */
    public void addGroupToMember(long relationId, String countryCode, final String userAccount, final long groupId) {
        ShareBusiness shareBusiness = new ShareBusiness();
        shareBusiness.addShareUserForGroup(relationId, countryCode, userAccount, groupId, new Business.ResultListener<DevShareUserBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevShareUserBean apiResult, String apiVersion) {
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(bizResponse.getErrorCode())) {
                    Message msg;
                    msg = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    // The retry key here ends with the group id instead of a device id, for
                    // example "bob&12".
                    result.obj = userAccount + "&" + groupId;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(WHAT_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevShareUserBean apiResult, String apiVersion) {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS,apiResult);
            }
        });
    }

    /**
     * 将数据源按顺序拆分成每组最多 n 个的若干组
     *
     * @param source 要分组的数据源
     * @param n      每组的最大数量
     * @return 分好组的数据
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // Ceiling division: 50 items with n = 23 give 50/23 = 2 with a remainder of 4, so 3
        // groups. An empty source gives 0 groups, and n = 0 throws ArithmeticException.
        int groupCount = source.size() / n;
        if (source.size() % n > 0) {
            groupCount++;
        }
        List<List<T>> result = new ArrayList<List<T>>();
        for (int i = 0; i < groupCount; i++) {
            // Only the last group runs to the end of the source; the others span exactly n items.
            // Each group is a subList view that shares storage with source, so changes to the
            // source show through.
            result.add(i == groupCount - 1 ? source.subList(i * n, source.size()) : source.subList(i * n, (i + 1) * n));
        }
        return result;
    }
}
