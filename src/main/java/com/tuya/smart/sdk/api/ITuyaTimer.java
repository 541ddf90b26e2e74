/*
 * Declares the cloud timer calls: add or update a timer described by a builder, list a task's
 * timers for one target, and switch the status of several timers at once, each result arriving
 * through a callback.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

/**
 * Cloud timers of devices and groups.
 */
public interface ITuyaTimer {
    void addTimer(TuyaTimerBuilder builder, IResultCallback callback);

    void updateTimer(TuyaTimerBuilder builder, IResultCallback callback);

    void getTimerList(String taskName, String devId, TimerDeviceTypeEnum deviceType, ITuyaDataCallback<TimerTask> callback);

    /**
     * timerIds is a list, so one call changes every listed timer of the same target together.
     */
    void updateTimerStatus(String devId, TimerDeviceTypeEnum deviceType, List<String> timerIds, TimerUpdateEnum update,
                           IResultCallback callback);
}
