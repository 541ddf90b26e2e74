/*
 * Deprecated variant of AlarmSettingModel that adds and edits timers under the task name given at
 * construction, always with the DEVICE type and status 1. Results reach the handler as Messages.
 * Add posts the bean as 12 or a Result as 13, and edit posts the bean as 14 or a Result as 15, so
 * unlike AlarmSettingModel an edit success has its own code.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

@Deprecated
public class DpAlarmSettingModel extends BaseModel implements IAlarmSettingModel {

    /**
     * Attached to every timer that addTimer creates; editTimer does not send it.
     */
    private String mTaskName;

    public DpAlarmSettingModel(Context context, SafeHandler handler,String taskName) {
        super(context, handler);
        mTaskName = taskName;
    }

    @Override
    public void addTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        // Built the same way as in AlarmSettingModel, with the value inserted unquoted. For
        // example, time "07:00" and value {"1":false} give {"time": "07:00","dps":{"1":false}}.
        String actions ="{\"time\": \""+alarmTimerWrapperBean.getAlarmTimerBean().getTime()  + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        // The device type is fixed to DEVICE, whatever group id the wrapper holds.
        TuyaTimerBuilder timerBuilder = new TuyaTimerBuilder.Builder().taskName(mTaskName).devId(alarmTimerWrapperBean.getDevId()).deviceType(TimerDeviceTypeEnum.DEVICE).actions(actions)
            .loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
            .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
            .status(1)
            .appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush())
            .build();
        TuyaHomeSdk.getTimerInstance().addTimer(timerBuilder,new IResultCallback() {
            @Override
            public void onSuccess() {
                Message message = new Message();
                message.what = 12;
                message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMsg;
                Message message = new Message();
                message.what = 13;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });

    }

    @Override
    public void editTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        AlarmTimerBean alarmTimerBean =  alarmTimerWrapperBean.getAlarmTimerBean();
        // Status 1 is written onto the caller's bean before the request, so the bean reads as
        // enabled whether or not the update succeeds.
        if(null!=alarmTimerBean){
            alarmTimerBean.setStatus(1);
        }
        String actions ="{\"time\": \""+alarmTimerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        // The bean's groupId is the timer id and must parse as a long; a non-numeric value throws
        // NumberFormatException before any request is sent.
        TuyaTimerBuilder timerBuilder
            = new TuyaTimerBuilder.Builder().timerId(Long.parseLong(alarmTimerBean.getGroupId()))
            .devId(alarmTimerWrapperBean.getDevId())
            .deviceType(TimerDeviceTypeEnum.DEVICE)
            .actions(actions)
            .loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
            .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
            .status(1)
            .appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush())
            .build();
        TuyaHomeSdk.getTimerInstance().updateTimer(timerBuilder,new IResultCallback() {
            @Override
            public void onSuccess() {
                Message message = new Message();
                // Edit success uses code 14, which is separate from the 12 that addTimer posts.
                message.what = 14;
                message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMsg;
                Message message = new Message();
                message.what = 15;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
