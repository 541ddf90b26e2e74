/*
 * Message lists are paged by offset and limit, either by message type alone or also by source id.
 * Do-not-disturb has a global switch and timed entries, each with start and end times, loops and
 * device ids. An entry is added and then changed or removed by its timer id.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

/**
 * The account's messages (paged lists by kind or by source) and the do-not-disturb of device
 * alarms: the switch and its timed entries.
 */
public interface ITuyaMessage {
    void getMessageListByMsgType(int offset, int limit, MessageType msgType, ITuyaDataCallback<MessageListBean> callback);

    /**
     * isGroup says whether msgSrcId names a group rather than a single source.
     */
    void getMessageListByMsgSrcId(int offset, int limit, MessageType msgType, String msgSrcId, boolean isGroup, ITuyaDataCallback<MessageListBean> callback);

    void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback);

    void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback);

    void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    /**
     * The Long it returns has the type of the timerId that modifyDNDWithTimerId and
     * removeDNDWithTimerId take.
     */
    void addDNDWithStartTime(String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Long> callback);

    void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Boolean> callback);

    void removeDNDWithTimerId(long timerId, ITuyaDataCallback<Boolean> callback);

    /**
     * Takes no callback and returns nothing, so callers get no confirmation of what it cancels.
     */
    void cancelAll();
}
