/*
 * Shows the alarms of a device group: the list is loaded by group id through GroupAlarmModel with
 * a loading indicator, not through the inherited model, while deletes and switch toggles still go
 * through the parent's model. Wrappers sent to the group add screen also carry the group id.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.model.GroupAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAlarmPresenter extends AlarmPresenter {
    private static final String TAG = "GroupAlarmPresenter";

    private GroupAlarmModel mGroupAlarmModel;
    private long mGroupId;

    public GroupAlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, long groupId, List<AlarmDpBean> alarmDpBeanList) {
        // baseConstructor runs first; mGroupAlarmModel is then created before refreshData, which
        // this class overrides to use it. The parent's task name is still empty here, so initModel
        // builds an AlarmModel.
        baseConstructor(activity, view, gwId, devId, alarmDpBeanList);
        this.mGroupId = groupId;
        mGroupAlarmModel = new GroupAlarmModel();
        refreshData();
    }

    @Override
    protected void initModel() {
        super.initModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGroupAlarmModel != null) {
            mGroupAlarmModel.destory();
        }
    }

    @Override
    public void refreshData() {
        ProgressUtil.showLoading(mActivity, R.string.loading);
        mGroupAlarmModel.getGroupAlarmList(mGroupId, new IGetGroupAlarmCallback() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> arrayList) {
                ProgressUtil.hideLoading();
                mView.update(arrayList);
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
            }
        });
    }

    @Override
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean alarmTimerWrapperBean = super.getAlarmTimerWrapperBean(bean);
        alarmTimerWrapperBean.setGroupId(mGroupId);
        return alarmTimerWrapperBean;
    }

    @Override
    public void gotoAddAlarmActivity(AlarmTimerBean bean) {
        Intent intent = new Intent(mActivity, GroupAddAlarmActivity.class);
        intent.putExtra("GWTIMER", getAlarmTimerWrapperBean(bean));
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }
}
