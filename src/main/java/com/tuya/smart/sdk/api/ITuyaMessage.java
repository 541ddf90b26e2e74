package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

/**
 * The account's device alarm messages: the do-not-disturb switch and its timed entries.
 */
public interface ITuyaMessage {
    void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback);

    void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback);

    void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    void addDNDWithStartTime(String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Long> callback);

    void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Boolean> callback);

    void removeDNDWithTimerId(long timerId, ITuyaDataCallback<Boolean> callback);

    void cancelAll();
}
