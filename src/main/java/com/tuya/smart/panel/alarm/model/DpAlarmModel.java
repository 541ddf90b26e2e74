/*
 * Deprecated variant of AlarmModel that lists, deletes and switches timers using a task name given
 * at construction, always with the DEVICE type. It posts the same message codes as AlarmModel: 99
 * with the list under key_refresh_data or 100 on failure for refresh, 97 and 98 for delete, and 95
 * and 96 for modify. Unlike AlarmModel, every request uses the stored device id, and delete and
 * modify build their messages with MessageUtil.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DpAlarmModel extends BaseModel implements IAlarmModel {

    /**
     * Passed as the first argument of every list query.
     */
    private String mTaskName;
    private String mDevId;

    public DpAlarmModel(Context context, SafeHandler handler, String taskName, String devId) {
        super(context, handler);
        mTaskName = taskName;
        mDevId = devId;
    }

    @Override
    public void refreshData(String devId) {
        // The devId parameter is ignored; the query always uses mDevId, mTaskName and the DEVICE
        // type, so group timers are never requested here.
        TuyaHomeSdk.getTimerInstance().getTimerList(mTaskName, mDevId, TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                // Same mapping as AlarmModel: the timer id goes into groupId and the remark into
                // aliasName. A null or empty list still posts code 99 with an empty list.
                ArrayList<AlarmTimerBean> datas = new ArrayList<>();
                List<Timer> timerList = result.getTimerList();
                if (timerList != null && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer timer = timerList.get(i);
                        AlarmTimerBean timerBean = new AlarmTimerBean();
                        timerBean.setLoops(timer.getLoops());
                        timerBean.setValue(timer.getValue());
                        timerBean.setTime(timer.getTime());
                        timerBean.setStatus(timer.getStatus());
                        timerBean.setGroupId(timer.getTimerId());
                        timerBean.setAliasName(timer.getRemark());
                        timerBean.setIsAppPush(timer.isAppPush());
                        datas.add(timerBean);
                    }

                }
                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_refresh_data",datas);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMsg;
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        List<String> idList = new ArrayList<>();
        // The bean's groupId holds the timer id copied in refreshData and is added as it is.
        idList.add(alarmTimerBean.getGroupId());
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId,TimerDeviceTypeEnum.DEVICE, idList, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(98, code, error));
            }

            @Override
            public void onSuccess() {
                // Success returns the bean that was removed as code 97.
                mHandler.sendMessage(MessageUtil.getMessage(97, alarmTimerBean));


            }
        });

    }

    @Override
    public void modifyTimer(final AlarmTimerBean alarmTimerBean, final int status) {
        List<String> idList = new ArrayList<>();
        idList.add(alarmTimerBean.getGroupId());
        // Status 0 closes the timer and any other value opens it.
        TimerUpdateEnum actionEnum = (status == 0 ? TimerUpdateEnum.CLOSE : TimerUpdateEnum
            .OPEN);
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId,TimerDeviceTypeEnum.DEVICE, idList, actionEnum, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Unlike AlarmModel, the failure message for code 96 also carries the bean along
                // with the error code and text.
                Message msg1 = MessageUtil.getCallFailMessage(96, code, error, alarmTimerBean);
                mHandler.sendMessage(msg1);
            }

            @Override
            public void onSuccess() {
                // The bean's status changes only after the service confirms.
                alarmTimerBean.setStatus(status);
                mHandler.sendMessage(MessageUtil.getMessage(95, alarmTimerBean));

            }
        });
    }

    /**
     * Nothing to release, because this model creates no helper.
     */
    @Override
    public void onDestroy() {

    }
}
