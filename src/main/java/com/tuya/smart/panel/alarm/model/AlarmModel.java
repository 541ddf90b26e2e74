/*
 * Loads, deletes and switches the timers of one device or group through the Tuya timer service,
 * and reports each outcome to the constructor's handler as an Android Message. Callers get results
 * only through message codes: 99 carries the refreshed list in a Bundle under key_refresh_data and
 * 100 carries a Result error, while 97 and 98 answer deleteTimer and 95 and 96 answer modifyTimer.
 * Delete and modify act on the id fixed at construction, but refreshData queries whatever id it is
 * given. Each call picks the DEVICE or GROUP timer type by looking the id up as a group.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.panel.alarm.business.OldAlarmBussiness;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmModel extends BaseModel implements IAlarmModel {
    private OldAlarmBussiness oldAlarmBussiness;
    private static final String TAG = "AlarmModel";
    /**
     * Device or group id captured at construction; deleteTimer and modifyTimer send it with every
     * status update.
     */
    private String mDevId;


    public AlarmModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        this.mDevId = devId;
        oldAlarmBussiness = new OldAlarmBussiness();
    }

    @Override
    public void refreshData(String devId) {
        // Always queries with a null task name and the type from getDeviceTypeEnum, so group ids
        // use the GROUP type; the mDevId field is not used here.
        TuyaHomeSdk.getTimerInstance().getTimerList(null, devId, getDeviceTypeEnum(devId), new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                // Each SDK Timer is copied into an AlarmTimerBean. The timer id goes into the
                // bean's groupId field and the remark into aliasName, and that groupId is the id
                // deleteTimer and modifyTimer later send back.
                ArrayList<AlarmTimerBean> datas = new ArrayList<>();
                List<Timer> timerList = result.getTimerList();
                // A null or empty list still falls through and posts code 99 with an empty list,
                // so a successful query always produces a reply.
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
                bundle.putParcelableArrayList("key_refresh_data", datas);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failure wraps the SDK code and text in a Result and posts it as the object of
                // code 100.
                Message msg = new Message();
                Result result = new Result();
                result.error = errorMsg;
                result.errorCode = errorCode;
                msg.what = 100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        // The id list holds only this timer's id, so the DELETE action targets just that one
        // timer.
        List<String> idList = new ArrayList<>();
        idList.add(alarmTimerBean.getGroupId() + "");
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId,getDeviceTypeEnum(mDevId),idList, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message msg = new Message();
                Result result = new Result();
                result.error = error;
                result.errorCode = code;
                msg.what = 98;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = new Message();
                msg.what = 97;
                // Success posts the same bean back as code 97, so the receiver gets the entry that
                // was removed.
                msg.obj = alarmTimerBean;
                mHandler.sendMessage(msg);
            }
        });

    }

    @Override
    public void modifyTimer(final AlarmTimerBean alarmTimerBean, final int status) {
        List<String> idList = new ArrayList<>();
        idList.add(alarmTimerBean.getGroupId() + "");
        // Status 0 maps to CLOSE and any other value maps to OPEN; for example, 1 and 2 both open
        // the timer.
        TimerUpdateEnum actionEnum = status == 0 ? TimerUpdateEnum.CLOSE : TimerUpdateEnum.OPEN;
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId,getDeviceTypeEnum(mDevId),idList,actionEnum, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message msg = new Message();
                Result result = new Result();
                result.error = error;
                result.errorCode = code;
                msg.what = 96;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                // The bean's status is changed only after the service confirms, so a failed call
                // (code 96) leaves the old value in place.
                alarmTimerBean.setStatus(status);
                mHandler.sendMessage(MessageUtil.getMessage(95, alarmTimerBean));
            }
        });
    }

    /**
     * Chooses GROUP only when the id parses as a long and the SDK data cache has a group bean for
     * it; otherwise it returns DEVICE. For example, "123" with a cached group gives GROUP and
     * "123" without one gives DEVICE. A non-numeric device id throws NumberFormatException, which
     * is logged before falling back to DEVICE.
     */
    private TimerDeviceTypeEnum getDeviceTypeEnum(String devId) {
        TimerDeviceTypeEnum deviceTypeEnum = TimerDeviceTypeEnum.DEVICE;
        try {
            long groupId = Long.parseLong(devId);
            if (TuyaHomeSdk.getDataInstance().getGroupBean(groupId) != null){
                deviceTypeEnum = TimerDeviceTypeEnum.GROUP;
            }
        } catch (NumberFormatException e) {
            L.e(TAG, "String to Long failed,it's a device");
        }

        return deviceTypeEnum;
    }

    @Override
    public void onDestroy() {
        // Releases the helper created in the constructor, which this class uses nowhere else.
        oldAlarmBussiness.onDestroy();
    }
}
