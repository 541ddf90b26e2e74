/*
 * Reads, adds and updates timers for a device group on the server. Each call tags the request with
 * the group id as bizId and the type device_group, requires a logged-in session, and delivers its
 * result asynchronously. The result is a list of timer beans for the read, an Integer for an add,
 * or a Boolean for an update.
 */
package com.tuya.smart.panel.alarm.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.utils.TimeZoneUtils;

import java.util.ArrayList;

public class GroupAlarmBusiness extends Business {
    private static final String TUYA_GW_ALARM_TIMER_ADD = "s.m.linkage.timer.add.v2";

    private static final String TUYA_GW_ALARM_TIMER_GET_LIST = "s.m.linkage.timer.get.v2";

    private static final String TUYA_GW_ALARM_TIMER_UPDATE = "s.m.linkage.timer.update.v2";



    public void getGroupAlarmTimerList(long groupId, ResultListener<ArrayList<AlarmTimerBean>> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_GET_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", groupId);
        apiParams.putPostData("type", "device_group");
        asyncArrayList(apiParams,AlarmTimerBean.class,resultListener);
    }

    public void addAlarmTimer(long groupId, AlarmTimerBean alarmTimerBean, ResultListener<Integer> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_ADD, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", groupId);
        apiParams.putPostData("type", "device_group");
        // The user's own time zone id is used first and is converted by TimeZoneUtils; only when
        // it is empty is the zone from TyCommonUtil.getTimeZone() sent instead.
        String timeZoneId = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
        if (TextUtils.isEmpty(timeZoneId)) {
            apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        } else {
            apiParams.putPostData("timeZone", TimeZoneUtils.getTimezoneGCMById(timeZoneId));
        }
        apiParams.putPostData("time", alarmTimerBean.getTime());
        apiParams.putPostData("loops", alarmTimerBean.getLoops());
        apiParams.putPostData("status", alarmTimerBean.getStatus());
        // The instruct value is built by joining strings, and getValue() is inserted as is, so it
        // must already be JSON text: group 42 with the value {"1":true} gives {"groupId":
        // 42,"dps":{"1":true}}.
        apiParams.putPostData("instruct", "{\"groupId\": " + groupId + ",\"dps\":" + alarmTimerBean.getValue() + "}");
        asyncRequest(apiParams, Integer.class, resultListener);
    }

    public void updateAlarmTimer(long groupId, AlarmTimerBean alarmTimerBean, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_GW_ALARM_TIMER_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", groupId);
        apiParams.putPostData("type", "device_group");
        apiParams.putPostData("id", alarmTimerBean.getId());
        // An update sends TyCommonUtil.getTimeZone() directly and skips the user time zone lookup
        // that an add does. It names the timer by its id.
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("time", alarmTimerBean.getTime());
        apiParams.putPostData("loops", alarmTimerBean.getLoops());
        apiParams.putPostData("status", alarmTimerBean.getStatus());
        apiParams.putPostData("instruct", "{\"groupId\": " + groupId + ",\"dps\":" + alarmTimerBean.getValue() + "}");
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

}
