/*
 * Wraps the home SDK's timer API for a device group: each group id is sent as a decimal string
 * with the GROUP device type, and results go back to the caller's callback. getGroupAlarmList
 * fetches the timers and copies each Timer into an AlarmTimerBean. addGroupAlarm and
 * updateGroupAlarm build a TuyaTimerBuilder whose actions JSON joins the bean's time and dp value.
 * Every callback is null-checked, so a null callback simply drops the result. destory hands the
 * end of life on to the GroupAlarmBusiness held in the field.
 */
package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.business.GroupAlarmBusiness;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

public class GroupAlarmModel {
    private GroupAlarmBusiness mGroupBusiness = new GroupAlarmBusiness();

    /**
     * The task name is passed as null, so the call is filtered only by the group id string and the
     * GROUP type. The result reaches the callback from the SDK's own callback.
     */
    public void getGroupAlarmList(long groupId, final IGetGroupAlarmCallback callback) {

        TuyaHomeSdk.getTimerInstance().getTimerList(null, groupId + "", TimerDeviceTypeEnum.GROUP, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                ArrayList<AlarmTimerBean> alarmListData = new ArrayList();
                List<Timer> timerList = timerTask.getTimerList();
                // A null or empty timer list still ends in onSuccess, with an empty list rather
                // than an error.
                if (null != timerList && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer timer = timerList.get(i);
                        AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
                        alarmTimerBean.setLoops(timer.getLoops());
                        alarmTimerBean.setValue(timer.getValue());
                        alarmTimerBean.setTime(timer.getTime());
                        alarmTimerBean.setStatus(timer.getStatus());
                        // The timer id is stored in the bean's groupId field; updateGroupAlarm
                        // later parses that string back with Long.parseLong to pick the timer to
                        // edit.
                        alarmTimerBean.setGroupId(timer.getTimerId());
                        alarmTimerBean.setIsAppPush(timer.isAppPush());
                        alarmTimerBean.setAliasName(timer.getRemark());

                        alarmListData.add(alarmTimerBean);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(alarmListData);
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });


    }

    /**
     * The bean is marked enabled before sending. The builder always uses status 1 and app push
     * off, whatever the bean's own isAppPush holds.
     */
    public void addGroupAlarm(long groupId, AlarmTimerBean timerBean, final ICreateGroupAlarmCallback callback) {
        timerBean.setStatus(1);
        // With time 08:30 and value {"1":true}, this gives {"time": "08:30","dps":{"1":true}}. The
        // value is spliced in unquoted, so it must already be a JSON object string.
        String actions = "{\"time\": \"" + timerBean.getTime() + "\",\"dps\":" + timerBean.getValue() + "}";
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName(null)
                .devId(groupId + "")
                .actions(actions)
                .deviceType(TimerDeviceTypeEnum.GROUP)
                .status(1)
                .loops(timerBean.getLoops())
                .aliasName(timerBean.getAliasName())
                .appPush(false)
                .build();

        TuyaHomeSdk.getTimerInstance().addTimer(builder, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    // The create callback always receives 0; no timer id is read from the SDK
                    // here.
                    callback.onSuccess(0);
                }
            }
        });


    }

    /**
     * Edits an existing timer picked by the id held in the bean's groupId string. A value that is
     * not numeric makes Long.parseLong throw NumberFormatException before any SDK call is made.
     */
    public void updateGroupAlarm(long groupId, AlarmTimerBean timerBean, final IResultStatusCallback callback) {
        if (timerBean != null) {
            timerBean.setStatus(1);
        }
        String actions = "{\"time\": \"" + timerBean.getTime() + "\",\"dps\":" + timerBean.getValue() + "}";
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(timerBean.getGroupId()))
                .taskName(null)
                .devId(groupId + "")
                .actions(actions)
                .deviceType(TimerDeviceTypeEnum.GROUP)
                .status(1)
                .aliasName(timerBean.getAliasName())
                .loops(timerBean.getLoops())
                .appPush(false)
                .build();
        TuyaHomeSdk.getTimerInstance().updateTimer(builder, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Forwards onDestroy to the GroupAlarmBusiness when the owner is finished with this model.
     */
    public void destory() {
        if (mGroupBusiness != null) {
            mGroupBusiness.onDestroy();
        }
    }
}
