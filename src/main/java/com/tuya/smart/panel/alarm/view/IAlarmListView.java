package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/**
 * The timer list of a device or group.
 */
public interface IAlarmListView {

    void update(List<AlarmTimerBean> timers);

    void delete(AlarmTimerBean timer);

    void updateListSwitchButton(AlarmTimerBean timer);

    int getTitleColorSegment();
}
