package com.tuya.smart.panel.alarm.activity;

import com.tuya.smart.panel.alarm.presenter.AddAlarmPresenter;
import com.tuya.smart.panel.alarm.presenter.NewDpAddAlarmPresenter;

/**
 * Adds or edits a timer of a data point task, through NewDpAddAlarmPresenter.
 */
public class NewDpAlarmSettingActivity extends AlarmSettingActivity {

    @Override
    protected AddAlarmPresenter createPresenter(String taskName) {
        return new NewDpAddAlarmPresenter(this, this, mTimer, taskName);
    }
}
