package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/**
 * The timers of one device task: load, delete and switch them.
 */
public interface IAlarmModel {

    void refreshData(String devId);

    void deleteTimer(AlarmTimerBean alarmTimerBean);

    void modifyTimer(AlarmTimerBean alarmTimerBean, int status);

    void onDestroy();
}
