package com.tuya.smart.panel.alarm.view;

import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The screen that adds or edits one timer: the time picker, the repeat days, the data-point rows
 * and the notification switch.
 */
public interface IAddAlarmView {

    enum TIME_MODE {
        MODE_12,
        MODE_24
    }

    void update(List<AlarmDpBean> alarmDpBeans);

    void updateTimeMode(TIME_MODE mode);

    int getHour();

    int getMinute();

    void setRepeatShowTime(String chooseDay);

    void onGetIsSupportNotifition(boolean support);

    int getTitleSegmentColor();
}
