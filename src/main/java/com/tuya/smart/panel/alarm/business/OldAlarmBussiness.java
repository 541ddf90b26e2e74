/*
 * Sends device timer requests to add, update, remove, switch the status of and list timers, and
 * checks whether timer notices are supported. Add and update go to the tuya.m.timer endpoints at
 * version 2.0 and carry device action details, the alias and the app push flag. List, remove and
 * status use the s.m.linkage.timer endpoints at version 1.0, and remove and status address a timer
 * only by its numeric id. Every request needs a session and reports through its listener
 * asynchronously.
 */
package com.tuya.smart.panel.alarm.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class OldAlarmBussiness extends Business {

    private static final String TUYA_TIMER_IS_SUPPORT_NOTICE = "tuya.m.timer.support.notice";

    private static final String TUYA_GW_ALARM_TIMER_ADD = "tuya.m.timer.add";

    private static final String TUYA_GW_ALARM_TIMER_GET_LIST = "s.m.linkage.timer.get.v2";

    private static final String TUYA_GW_ALARM_TIMER_REMOVE = "s.m.linkage.timer.remove";

    private static final String TUYA_GW_ALARM_TIMER_STATUS = "s.m.linkage.timer.status";

    private static final String TUYA_GW_ALARM_TIMER_UPDATE = "tuya.m.timer.update";

    /**
     * bizId and devId are separate values here; the device id also goes into the instruct string
     * and picks the device whose time zone is used.
     */
    public void addAlarmTimer(String bizId, String devId, AlarmTimerBean alarmTimerBean, ResultListener<Integer> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_ADD, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", bizId);
        apiParams.putPostData("actionType", "device");
        // bizType 0 is the same value that isSupportTimerNotice sends for a DEVICE timer.
        apiParams.putPostData("bizType", 0);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("id", alarmTimerBean.getId());
        apiParams.putPostData("isAppPush", alarmTimerBean.isIsAppPush());
        apiParams.putPostData("aliasName", alarmTimerBean.getAliasName());
        apiParams.putPostData("options", "");

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown devId ends the call before any request is sent, so the listener is never
        // called.
        if (deviceBean == null) {
            return;
        }
        // The device's zone id is used if it is set, otherwise the id from
        // TyCommonUtil.getTimeZoneId(); either way getTimezoneGCMById converts it before it is
        // sent.
        String timeZoneId = deviceBean.getTimezoneId();
        if (TextUtils.isEmpty(timeZoneId)) {
            timeZoneId = TyCommonUtil.getTimeZoneId();
            apiParams.putPostData("timeZone", TyCommonUtil.getTimezoneGCMById(timeZoneId));
        } else {
            apiParams.putPostData("timeZone", TyCommonUtil.getTimezoneGCMById(timeZoneId));
        }

        apiParams.putPostData("time", alarmTimerBean.getTime());
        apiParams.putPostData("loops", alarmTimerBean.getLoops());
        apiParams.putPostData("status", alarmTimerBean.getStatus());
        // devId is quoted as a JSON string and getValue() is inserted as is: devId abc with the
        // value {"1":true} gives {"devId": "abc","dps":{"1":true}}.
        apiParams.putPostData("instruct", "{\"devId\": \"" + devId + "\",\"dps\":" + alarmTimerBean.getValue() + "}");
        asyncRequest(apiParams, Integer.class, resultListener);
    }

    public void updateAlarmTimer(String bizId, String devId, AlarmTimerBean alarmTimerBean, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_UPDATE, "2.0");

        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", bizId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("actionType", "device");
        apiParams.putPostData("bizType", 0);
        apiParams.putPostData("id", alarmTimerBean.getId());
        // Unlike an add, an update does no device lookup and always sends
        // TyCommonUtil.getTimeZone() rather than the device's zone.
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("time", alarmTimerBean.getTime());
        apiParams.putPostData("loops", alarmTimerBean.getLoops());
        apiParams.putPostData("status", alarmTimerBean.getStatus());
        apiParams.putPostData("isAppPush", alarmTimerBean.isIsAppPush());
        apiParams.putPostData("aliasName", alarmTimerBean.getAliasName());
        apiParams.putPostData("options", "");
        apiParams.putPostData("instruct", "{\"devId\": \"" + devId + "\",\"dps\":" + alarmTimerBean.getValue() + "}");
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void removeAlarmTimer(long id, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_REMOVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("id", id);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void updateAlarmTimerStatus(long id, int status, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_STATUS, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("id", id);
        apiParams.putPostData("status", status);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getAlarmTimerList(String devId, ResultListener<ArrayList<AlarmTimerBean>> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_GET_LIST, "1.0");
        apiParams.setSessionRequire(true);
        // The device id is sent as bizId with the type device, in the same shape as the group list
        // request.
        apiParams.putPostData("bizId", devId);
        apiParams.putPostData("type", "device");
        asyncArrayList(apiParams, AlarmTimerBean.class, resultListener);
    }

    /**
     * 是否支持定时器消息通知
     */
    public void isSupportTimerNotice(String bizId, TimerTypeEnum bizType, ResultListener<Boolean> resultListener){
        // DEVICE maps to bizType 0, and every other TimerTypeEnum value maps to 1.
        ApiParams apiParams = new ApiParams(TUYA_TIMER_IS_SUPPORT_NOTICE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", bizId);
        apiParams.putPostData("bizType", bizType== TimerTypeEnum.DEVICE ? 0 : 1);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }


}
