/*
 * Creates and edits a single alarm timer through the Tuya timer service from an
 * AlarmTimerWrapperBean, and reports the outcome to the constructor's handler as a Message. Both
 * methods build the same action JSON from the bean's time and value and pick GROUP or DEVICE from
 * the wrapper's group id. Both always send status 1, so a timer that is added or edited is
 * switched on. Success posts the bean as code 12; failures post a Result as 13 for add and 15 for
 * edit.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.business.OldAlarmBussiness;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

public class AlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    private static final String TAG = "AlarmSettingMedel";

    private OldAlarmBussiness oldAlarmBussiness;

    public AlarmSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        oldAlarmBussiness = new OldAlarmBussiness();
    }

    @Override
    public void addTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        // In the action payload the time is quoted but the value is inserted unquoted, so the
        // value must already be JSON text. For example, time "08:30" and value {"1":true} give
        // {"time": "08:30","dps":{"1":true}}.
        String actions = "{\"time\": \"" + alarmTimerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        TuyaTimerBuilder.Builder builder = new TuyaTimerBuilder.Builder();
        // The task name is null, the same value AlarmModel.refreshData passes when listing. The
        // wrapper's group id picks the type: 0 or below gives DEVICE and 5 gives GROUP.
        TuyaTimerBuilder timerBuilder =
                builder.taskName(null)
                .devId(alarmTimerWrapperBean.getDevId())
                        .deviceType(
                                alarmTimerWrapperBean.getGroupId() > 0 ? TimerDeviceTypeEnum.GROUP :
                                        TimerDeviceTypeEnum.DEVICE)
                .status(1)
                .loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
                .actions(actions).appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush())
                .build();
        TuyaHomeSdk.getTimerInstance().addTimer(timerBuilder, new IResultCallback() {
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

            @Override
            public void onSuccess() {
                L.d(TAG, "addTimer onSuccess");
                Message message = new Message();
                message.what = 12;
                // The posted object is the caller's own bean; this code sets no id on it from the
                // service.
                message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void editTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        // Editing needs an existing timer id in the bean's groupId. Without a bean or an id the
        // call returns after logging and posts no message, so the handler gets no reply.
        if(null==alarmTimerBean || TextUtils.isEmpty(alarmTimerBean.getGroupId())){
            L.e(TAG,"alarmTimerBean == null");
            return;
        }
        // Status is set to 1 on the caller's bean before the request, so the bean reads as enabled
        // even if the update fails.
        alarmTimerBean.setStatus(1);
        String actions = "{\"time\": \"" + alarmTimerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        TuyaTimerBuilder.Builder builder = new TuyaTimerBuilder.Builder();
        // The id must parse as a long; a non-numeric value throws NumberFormatException here
        // before any request is sent. The device type still comes from the wrapper's group id, not
        // from the bean.
        TuyaTimerBuilder timerBuilder = builder.timerId(Long.parseLong(alarmTimerBean.getGroupId()))
                .devId(alarmTimerWrapperBean.getDevId())
                .deviceType(alarmTimerWrapperBean.getGroupId() > 0 ? TimerDeviceTypeEnum.GROUP :
                        TimerDeviceTypeEnum.DEVICE)
                .status(1).loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
                .actions(actions)
                .appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush()).build();
        TuyaHomeSdk.getTimerInstance().updateTimer(timerBuilder, new IResultCallback() {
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

            @Override
            public void onSuccess() {
                Message message = new Message();
                // Success reuses code 12, the same code addTimer posts, so the receiver cannot
                // tell an edit from an add by its code.
                message.what = 12;
                message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the helper created in the constructor.
        oldAlarmBussiness.onDestroy();
    }
}
