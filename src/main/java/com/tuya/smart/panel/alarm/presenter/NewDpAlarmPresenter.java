/*
 * Lists a task's alarms through NewDpAlarmModle, built from the device id, task name and group id,
 * and opens NewDpAlarmSettingActivity to add or edit them, with the group id added to every
 * wrapper.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.model.NewDpAlarmModle;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.List;

public class NewDpAlarmPresenter extends AlarmPresenter {
    private static final String TAG = "GroupAlarmPresenter";

    /**
     * These fields hide the parent's private fields of the same names; the parent's own mTaskName
     * stays empty.
     */
    private String mTaskName = "";
    private String mDevId = "";
    private int mRepeatMode = 0; // 0: all, 1: only once, 2: everyday
    private long mGroupId;

    public NewDpAlarmPresenter(Activity activity, IAlarmListView view, String devId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeanList) {
        // Fields are assigned before baseConstructor because it calls initModel, which reads them;
        // devId is passed as both gateway id and device id.
        this.mTaskName = taskName;
        this.mDevId = devId;
        this.mGroupId = groupId;
        baseConstructor(activity, view, devId, devId, alarmDpBeanList);
        refreshData();
    }

    @Override
    protected void initModel() {
        mModel = new NewDpAlarmModle(mActivity, mHandler, mTaskName, mDevId, mGroupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void gotoAddAlarmActivity(AlarmTimerBean bean) {
        // The repeat mode is re-read from the intent on each call for the extra, while the
        // wrapper's loop override uses the value the parent read in initData; both come from the
        // same extra.
        mRepeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);
        Intent intent = new Intent(mActivity, NewDpAlarmSettingActivity.class);
        intent.putExtra("GWTIMER", getAlarmTimerWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", mRepeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());
        if (!TextUtils.isEmpty(mTaskName)) {
            intent.putExtra("extro_task_name", mTaskName);
        }

        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @Override
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean alarmTimerWrapperBean = super.getAlarmTimerWrapperBean(bean);
        alarmTimerWrapperBean.setGroupId(mGroupId);
        return alarmTimerWrapperBean;
    }
}
