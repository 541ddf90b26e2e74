/*
 * Saves alarms for a device group instead of a single device by overriding the add and edit steps
 * of AddAlarmPresenter. Both go to GroupAlarmModel keyed by the wrapper's group id; however the
 * call ends, the loading indicator is hidden, on success the saved timer is passed to
 * notifyAlarmList and on failure the error code and message become a tip on the activity.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;

import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.alarm.model.GroupAlarmModel;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

public class GroupAddAlarmPresenter extends AddAlarmPresenter {
    private static final String TAG = "GroupAddAlarmPresenter";

    private GroupAlarmModel mGroupAlarmModel;

    public GroupAddAlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean deviceBean, String taskName) {
        super(activity, view, deviceBean, taskName);
        mGroupAlarmModel = new GroupAlarmModel();
    }


    /**
     * The int given to onSuccess is ignored; the timer that was sent is the one reported onward.
     */
    @Override
    protected void addTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        mGroupAlarmModel.addGroupAlarm(alarmTimerWrapperBean.getGroupId()
                , alarmTimerWrapperBean.getAlarmTimerBean()
                , new ICreateGroupAlarmCallback() {
                    @Override
                    public void onSuccess(int i) {
                        ProgressUtil.hideLoading();
                        notifyAlarmList(alarmTimerWrapperBean.getAlarmTimerBean());
                    }

                    @Override
                    public void onError(String code, String error) {
                        ProgressUtil.hideLoading();
                        NetworkErrorHandler.showErrorTip(mActivity, code, error);
                    }
                });

    }

    /**
     * Same flow as addTimer, but through the update call for an existing group timer.
     */
    @Override
    protected void editTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        mGroupAlarmModel.updateGroupAlarm(alarmTimerWrapperBean.getGroupId(),
                alarmTimerWrapperBean.getAlarmTimerBean(),
                new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        ProgressUtil.hideLoading();
                        notifyAlarmList(alarmTimerWrapperBean.getAlarmTimerBean());
                    }

                    @Override
                    public void onError(String code, String error) {
                        ProgressUtil.hideLoading();
                        NetworkErrorHandler.showErrorTip(mActivity, code, error);
                    }
                });

    }
}
