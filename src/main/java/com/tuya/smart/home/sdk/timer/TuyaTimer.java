/*
 * Manages device and group timers through the cloud timer APIs. addTimer and updateTimer both
 * build their request in timerParams from a TuyaTimerBuilder, and update adds the timer id.
 * getTimerList queries by the same bizId, type and category fields and wraps the reply in a
 * TimerTask. updateTimerStatus sets one status on many timers at once.
 */
package com.tuya.smart.home.sdk.timer;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Timers through the cloud timer APIs, filed by the device or group id (bizId), its type and the
 * task name.
 */
public class TuyaTimer extends Business implements ITuyaTimer {
    public static final String API_TIMER_ADD = "tuya.m.timer.add";
    public static final String API_TIMER_UPDATE = "tuya.m.timer.update";
    public static final String API_TIMER_LIST = "tuya.m.timer.list";
    public static final String API_TIMER_STATUS_UPDATE = "tuya.m.timer.batch.status.update";

    @Override
    public void addTimer(TuyaTimerBuilder builder, IResultCallback callback) {
        // The reply is parsed as a plain Object, since the caller only hears success or error.
        asyncRequest(timerParams(API_TIMER_ADD, builder), Object.class, done(callback));
    }

    @Override
    public void updateTimer(TuyaTimerBuilder builder, IResultCallback callback) {
        ApiParams apiParams = timerParams(API_TIMER_UPDATE, builder);
        // Same fields as an add, plus the id of the timer to replace.
        apiParams.putPostData("id", builder.getTimerId());
        asyncRequest(apiParams, Object.class, done(callback));
    }

    @Override
    public void getTimerList(final String taskName, String devId, TimerDeviceTypeEnum deviceType,
                             final ITuyaDataCallback<TimerTask> callback) {
        // Sends only the three filter fields that timerParams also writes. A timer added with a
        // given task name is therefore listed by a query with that name.
        ApiParams apiParams = new ApiParams(API_TIMER_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", devId);
        apiParams.putPostData("type", deviceType.getType());
        apiParams.putPostData("category", taskName);
        asyncArrayList(apiParams, Timer.class, new ResultListener<ArrayList<Timer>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Timer> bizResult, String apiName) {
                // A null callback is allowed here and the result is dropped.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Timer> bizResult, String apiName) {
                // The task name comes from the argument, not from the reply. The timers are passed
                // on as the cloud returned them.
                TimerTask task = new TimerTask();
                task.setTaskName(taskName);
                task.setTimerList(bizResult);
                if (callback != null) {
                    callback.onSuccess(task);
                }
            }
        });
    }

    @Override
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum deviceType, List<String> timerIds,
                                  TimerUpdateEnum update, IResultCallback callback) {
        ApiParams apiParams = new ApiParams(API_TIMER_STATUS_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", devId);
        apiParams.putPostData("type", deviceType.getType());
        // The ids are sent as one comma-joined string: ["a", "b"] becomes "a,b", and an empty list
        // becomes "".
        apiParams.putPostData("ids", TextUtils.join(",", timerIds));
        // The status value comes from the TimerUpdateEnum, so the same status applies to every
        // listed id.
        apiParams.putPostData("status", update.getStatus());
        asyncRequest(apiParams, Object.class, done(callback));
    }

    /**
     * Shared by add and update. The builder's device id is sent as bizId and its task name as
     * category.
     */
    private static ApiParams timerParams(String api, TuyaTimerBuilder builder) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", builder.getDevId());
        apiParams.putPostData("type", builder.getDeviceType().getType());
        apiParams.putPostData("category", builder.getTaskName());
        apiParams.putPostData("actions", builder.getActions());
        apiParams.putPostData("loops", builder.getLoops());
        apiParams.putPostData("status", builder.getStatus());
        apiParams.putPostData("aliasName", builder.getAliasName());
        apiParams.putPostData("isAppPush", builder.isAppPush());
        return apiParams;
    }
}
