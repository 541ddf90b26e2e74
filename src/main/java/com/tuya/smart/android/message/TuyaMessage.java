/*
 * Turns each message-list and do-not-disturb operation into one asynchronous cloud request.
 * params() creates a version 1.0 request for an API name that needs a logged-in session. page()
 * and entry() add the fields that several calls share, and each public method adds its own fields.
 * Each request is handed to the inherited async helpers together with the caller's callback,
 * wrapped by data(). Every public method returns void, so results come only through the callback,
 * and nothing is cached here.
 */
package com.tuya.smart.android.message;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

/**
 * The account's message lists and the do-not-disturb of device alarms, through the cloud.
 */
public class TuyaMessage extends Business implements ITuyaMessage {
    /**
     * One API name per operation; the message-list name serves both list methods, which differ
     * only in the extra fields they add.
     */
    public static final String API_MESSAGE_LIST = "tuya.m.msg.list";
    public static final String API_SETTING = "tuya.m.device.alarm.nodisturb.setting";
    public static final String API_STATUS = "tuya.m.device.alarm.nodisturb.status";
    public static final String API_DEVICES = "tuya.m.device.alarm.nodisturb.devices";
    public static final String API_ADD = "tuya.m.device.alarm.nodisturb.add";
    public static final String API_LIST = "tuya.m.device.alarm.nodisturb.list";
    public static final String API_UPDATE = "tuya.m.device.alarm.nodisturb.update";
    public static final String API_REMOVE = "tuya.m.device.alarm.nodisturb.remove";

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType msgType, ITuyaDataCallback<MessageListBean> callback) {
        // Sends just the paging fields and the type, so it covers every source of that type.
        asyncRequest(page(offset, limit, msgType), MessageListBean.class, data(callback));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType msgType, String msgSrcId, boolean isGroup, ITuyaDataCallback<MessageListBean> callback) {
        // Starts from the same paging fields and narrows them to one message source; isGroup is
        // sent as given.
        ApiParams apiParams = page(offset, limit, msgType);
        apiParams.putPostData("msgSrcId", msgSrcId);
        apiParams.putPostData("isGroup", isGroup);
        asyncRequest(apiParams, MessageListBean.class, data(callback));
    }

    /**
     * Shared by both list calls. offset and limit select the page, and the type is sent as its
     * getType() code, so a null msgType throws before any request is made.
     */
    private static ApiParams page(int offset, int limit, MessageType msgType) {
        ApiParams apiParams = params(API_MESSAGE_LIST);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("msgType", msgType.getType());
        return apiParams;
    }

    @Override
    public void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback) {
        // Needs no field beyond the session; the answer is read as a Boolean.
        asyncRequestBoolean(params(API_STATUS), data(callback));
    }

    @Override
    public void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback) {
        ApiParams apiParams = params(API_SETTING);
        apiParams.putPostData("open", open);
        asyncRequestBoolean(apiParams, data(callback));
    }

    @Override
    public void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        // The answer is parsed as an array, one DeviceAlarmNotDisturbVO per entry.
        asyncArrayList(params(API_LIST), DeviceAlarmNotDisturbVO.class, data(callback));
    }

    @Override
    public void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        asyncArrayList(params(API_DEVICES), NodisturbDevicesBean.class, data(callback));
    }

    @Override
    public void addDNDWithStartTime(String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Long> callback) {
        // Sends the four shared fields; the answer is parsed as a Long, while update and remove
        // name an entry by a long sent as "id".
        asyncRequest(entry(API_ADD, startTime, endTime, loops, devIds), Long.class, data(callback));
    }

    @Override
    public void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Boolean> callback) {
        // Sends the same four fields as add, plus the id that selects the entry to change.
        ApiParams apiParams = entry(API_UPDATE, startTime, endTime, loops, devIds);
        apiParams.putPostData("id", timerId);
        asyncRequestBoolean(apiParams, data(callback));
    }

    @Override
    public void removeDNDWithTimerId(long timerId, ITuyaDataCallback<Boolean> callback) {
        ApiParams apiParams = params(API_REMOVE);
        // Only the id is sent, so no other field is needed to remove an entry.
        apiParams.putPostData("id", timerId);
        asyncRequestBoolean(apiParams, data(callback));
    }

    /**
     * Shared by add and update, so both send startTime, endTime, loops and devIds under the same
     * keys. The strings are passed through without any check.
     */
    private static ApiParams entry(String api, String startTime, String endTime, String loops, String devIds) {
        ApiParams apiParams = params(api);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("loops", loops);
        apiParams.putPostData("devIds", devIds);
        return apiParams;
    }

    /**
     * Every request here uses API version 1.0 and is marked as needing a session, so none of them
     * runs for a user who is not logged in.
     */
    private static ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }
}
