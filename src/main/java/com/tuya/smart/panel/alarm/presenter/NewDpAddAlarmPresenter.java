/*
 * Add-alarm presenter variant whose model is a NewDpAlarmSettingModel built from the activity, the
 * shared handler and the task name.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;

import com.tuya.smart.panel.alarm.model.NewDpAlarmSettingModel;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

public class NewDpAddAlarmPresenter extends AddAlarmPresenter {

    public NewDpAddAlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean deviceBean, String taskName) {
        super(activity, view, deviceBean, taskName);
    }

    @Override
    protected void initModel() {
        mModel = new NewDpAlarmSettingModel(mActivity, mHandler, mTaskName);
    }

}
