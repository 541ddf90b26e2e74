package com.tuya.smart.panel.alarm.activity;

import com.tuya.smart.panel.alarm.presenter.AddAlarmPresenter;
import com.tuya.smart.panel.alarm.presenter.GroupAddAlarmPresenter;

/**
 * Adds or edits a timer of a group, through GroupAddAlarmPresenter.
 */
public class GroupAddAlarmActivity extends AlarmSettingActivity {

    @Override
    protected AddAlarmPresenter createPresenter(String taskName) {
        return new GroupAddAlarmPresenter(this, this, mTimer, taskName);
    }
}
