/*
 * Loads and changes the timers of one device or group for an alarm list, reporting each outcome as
 * a Message on the SafeHandler inherited from BaseModel. The constructor settles the target id: a
 * nonzero groupId found in the local data cache replaces mDevId with the group id string.
 * refreshData, deleteTimer and modifyTimer then call the SDK timer API with that id, plus a device
 * type worked out by getDeviceTypeEnum. The handler gets its own what code for each success and
 * each failure.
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
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewDpAlarmModle extends BaseModel implements IAlarmModel {
    private final static String TAG = "NewDpAlarmModle";

    /**
     * Target id for every SDK call. It holds either the device id or, once a group is found, the
     * decimal group id.
     */
    private String mDevId;
    private long mGroupId;
    private String mTaskName;

    public NewDpAlarmModle(Context context, SafeHandler handler, String taskName, String devId, long groupId) {
        super(context, handler);

        mTaskName = taskName;
        mDevId = devId;
        mGroupId = groupId;
        // If groupId is nonzero but not in the local data cache, only an error is logged, and
        // mDevId keeps the value passed in.
        if (mGroupId != 0) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            if (groupBean == null) {
                L.e(TAG, mGroupId + " is not exit");
            } else {
                mDevId = String.valueOf(mGroupId);
            }
        } else {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (deviceBean == null) {
                L.e(TAG, mDevId + " is not exit");
            }
        }

    }

    /**
     * The string argument is not read. The task name and the target come from fields set in the
     * constructor.
     */
    @Override
    public void refreshData(String string) {

        // The device type is looked up again on each call, so a group added to the cache later is
        // then treated as GROUP.
        TuyaHomeSdk.getTimerInstance().getTimerList(mTaskName, mDevId, getDeviceTypeEnum(mDevId), new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                ArrayList<AlarmTimerBean> alarmListData = new ArrayList();
                List<Timer> timerList = result.getTimerList();
                if (null != timerList && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer timer = timerList.get(i);
                        AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
                        alarmTimerBean.setLoops(timer.getLoops());
                        alarmTimerBean.setValue(timer.getValue());
                        alarmTimerBean.setTime(timer.getTime());
                        alarmTimerBean.setStatus(timer.getStatus());
                        alarmTimerBean.setGroupId(timer.getTimerId());
                        alarmTimerBean.setIsAppPush(timer.isAppPush());
                        alarmTimerBean.setAliasName(timer.getRemark());
                        alarmListData.add(alarmTimerBean);
                    }
                }

                // Success posts what 99 with the list parcelled under key_refresh_data. Failure
                // posts what 100 with a Result holding the error code and message.
                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_refresh_data", alarmListData);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMessage;

                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });

    }

    @Override
    public void deleteTimer(AlarmTimerBean timerBean) {
        List<String> timerIds = new ArrayList<String>();
        // Only the one timer whose id sits in the bean's groupId is deleted. On success the same
        // bean comes back with what 97; failure posts what 98 with the code and message.
        timerIds.add(timerBean.getGroupId());
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, getDeviceTypeEnum(mDevId), timerIds, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(97, timerBean));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(98, code, error));
            }
        });
    }

    @Override
    public void modifyTimer(final AlarmTimerBean timerBean, final int status) {
        List<String> timerIds = new ArrayList();
        timerIds.add(timerBean.getGroupId());

        // Any status other than 0 counts as open; for example, 1 and 2 both map to OPEN.
        TimerUpdateEnum timerUpdateEnum;
        if (status == 0) {
            timerUpdateEnum = TimerUpdateEnum.CLOSE;
        } else {
            timerUpdateEnum = TimerUpdateEnum.OPEN;
        }
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, getDeviceTypeEnum(mDevId), timerIds, timerUpdateEnum, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Message msg = MessageUtil.getCallFailMessage(96, errorCode, errorMessage, timerBean);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                // The bean's status changes only after the SDK reports success. On failure (what
                // 96), the bean is sent back still holding its old status.
                timerBean.setStatus(status);
                mHandler.sendMessage(MessageUtil.getMessage(95, timerBean));
            }

        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Chooses the type by cache lookup rather than by id format. A numeric id with a cached
     * GroupBean gives GROUP; anything else gives DEVICE. For example, "12345" with a known group
     * gives GROUP, while "abc" makes parseLong throw, logs and gives DEVICE.
     */
    private TimerDeviceTypeEnum getDeviceTypeEnum(String devId) {
        TimerDeviceTypeEnum deviceTypeEnum = TimerDeviceTypeEnum.DEVICE;
        try {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId));
            if (groupBean != null) {
                deviceTypeEnum = TimerDeviceTypeEnum.GROUP;
            }
        } catch (NumberFormatException e) {
            L.e(TAG, "String to Long failed,it's a device");
        }

        return deviceTypeEnum;
    }
}
