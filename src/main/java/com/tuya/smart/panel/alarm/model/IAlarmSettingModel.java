/*
 * Both timer calls take the same wrapper bean, so a caller builds one and hands it to either call.
 */
package com.tuya.smart.panel.alarm.model;

import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Adds or changes one timer.
 */
public interface IAlarmSettingModel {

    void addTimer(AlarmTimerWrapperBean alarmTimerWrapperBean);

    void editTimer(AlarmTimerWrapperBean alarmTimerWrapperBean);

    void onDestroy();
}
