/*
 * Drives an alarm timer list screen: it picks a model, asks it for timers, and turns the model's
 * handler messages into view updates, error tips and timer events. baseConstructor stores the
 * activity, view, ids and data-point list, registers on the SDK event bus, copies each data
 * point's selected flag and builds the model, so refreshData can only run after it. Any
 * AlarmTimerEventModel on the bus triggers a new refresh, and onDestroy unregisters and releases
 * the model. Opening the setting screen packs the chosen timer, or a new one stamped with the
 * current time, into an AlarmTimerWrapperBean together with the repeat mode.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tuya.smart.alarm.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.model.AlarmModel;
import com.tuya.smart.panel.alarm.model.DpAlarmModel;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.event.AlarmTimerEvent;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Also acts as the list adapter's switch listener, so toggling a row is forwarded to the model
 * through modifyTimer.
 */
public class AlarmPresenter extends BasePresenter implements AlarmTimerEvent, AlarmListAdapter.OnModifyTimerListener {

    private static final String TAG = "AlarmPresenter";

    protected Activity mActivity;
    protected IAlarmListView mView;

    protected String mGwId;
    private String mDevId;

    private List<AlarmDpBean> mAlarmDpBeanList;

    private String mTaskName = "";

    /**
     * Read from the launching intent in initData; modes 1 and 2 overwrite the loop string of the
     * wrapped timer, 0 leaves it as it is.
     */
    private int mRepeatMode = 0; // 0: all, 1: only once, 2: everyday

    protected AlarmPresenter() {
    }

    /**
     * mTaskName must be set before baseConstructor, because initModel reads it there to choose
     * AlarmModel for an empty name or DpAlarmModel otherwise.
     */
    public AlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, String taskName, List<AlarmDpBean> alarmDpBeanList) {
        mTaskName = taskName;

        baseConstructor(activity, view, gwId, devId, alarmDpBeanList);
        refreshData();
    }

    /**
     * Shared setup for subclasses that use the protected no-arg constructor; it calls the
     * overridable initModel, so any subclass field read there must be assigned before this call.
     */
    protected void baseConstructor(Activity activity, IAlarmListView view, String gwId, String devId, List<AlarmDpBean> alarmDpBeanList) {
        mActivity = activity;
        mView = view;

        mAlarmDpBeanList = alarmDpBeanList;

        mGwId = gwId;
        mDevId = devId;
        // Registration lets onEvent reload the list; onDestroy unregisters to balance it.
        TuyaSdk.getEventBus().register(this);

        initData();
        initModel();
    }

    protected IAlarmModel mModel;

    protected void initModel() {
        if (TextUtils.isEmpty(mTaskName)) {
            mModel = new AlarmModel(mActivity, mHandler, mDevId);
        } else {
            mModel = new DpAlarmModel(mActivity, mHandler, mTaskName, mDevId);
        }
    }

    private void initData() {
        // An absent extra yields 0, so no loop override is applied.
        mRepeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);
        // The list must not be null; each bean's realSelected starts equal to its selected flag.
        for (AlarmDpBean bean : mAlarmDpBeanList) {
            bean.setRealSelected(bean.getSelected());
        }
    }

    /**
     * Model results arrive here through mHandler; every message, handled or not, is also passed on
     * to the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Refresh success: the timers come as Parcelables under key_refresh_data; if that list
            // is missing the view gets an empty list.
            case 99: {
                L.d(TAG, "getAlarmTimerList onSuccess");
                Bundle b = msg.getData();
                ArrayList<AlarmTimerBean> dataList = new ArrayList<>();
                ArrayList<Parcelable> arr = b.getParcelableArrayList("key_refresh_data");
                if (arr != null) {
                    for (Parcelable object : arr) {
                        dataList.add((AlarmTimerBean) object);
                    }
                }
                mView.update(dataList);
                break;
            }

            // Delete success: obj is the removed timer, which is announced as an event and taken
            // out of the view.
            case 97: {
                Object obj = msg.obj;
                AlarmTimerBean bean = (AlarmTimerBean) obj;
                EventSender.deleteTimer(bean);
                mView.delete(bean);
                break;
            }

            // Failure carrying a Result in obj: only an error tip is shown.
            case 98: {
                NetworkErrorHandler.showErrorTip(mActivity, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            }
            // Switch change success: the modified timer is broadcast and its switch in the list is
            // synced.
            case 95: {
                AlarmTimerBean bean = (AlarmTimerBean) msg.obj;
                EventSender.modifyTimer(bean);
                mView.updateListSwitchButton(bean);
                break;
            }
            // Switch change failure: the Result's obj holds the timer, so its switch row is
            // redrawn after the tip.
            case 96: {
                Result result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mActivity, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                mView.updateListSwitchButton((AlarmTimerBean) result.obj);
                break;
            }
        }
        return super.handleMessage(msg);
    }

    public void refreshData() {
        mModel.refreshData(mGwId);
    }

    private void deleteTimer(AlarmTimerBean bean) {
        mModel.deleteTimer(bean);
    }

    /**
     * A null bean means a new alarm; the task name extra is added only when it is non-empty.
     */
    public void gotoAddAlarmActivity(AlarmTimerBean bean) {
        Intent intent = new Intent(mActivity, AlarmSettingActivity.class);
        intent.putExtra("GWTIMER", getAlarmTimerWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", mRepeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());
        if (!TextUtils.isEmpty(mTaskName)) {
            intent.putExtra("extro_task_name", mTaskName);
        }

        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    /**
     * Example: with mRepeatMode 2 an edited timer's loops become 1111111 whatever they were, while
     * mode 0 keeps its loops unchanged.
     */
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean alarmTimerWrapperBean = new AlarmTimerWrapperBean();
        if (bean == null) {
            // mode 0: add a new alarm, mode 1: edit an existing one
            alarmTimerWrapperBean.setMode(0);
            AlarmTimerBean timerBean = new AlarmTimerBean();
            timerBean.setTime(getNowTime());
            timerBean.setTimezoneId(TimeZone.getDefault().getID());
            alarmTimerWrapperBean.setAlarmTimerBean(timerBean);
        } else {
            alarmTimerWrapperBean.setMode(1);
            alarmTimerWrapperBean.setAlarmTimerBean(bean);
        }
        switch (mRepeatMode) {
            case 0:
                break;
            case 1:
                alarmTimerWrapperBean.getAlarmTimerBean().setLoops("0000000");
                break;
            case 2:
                alarmTimerWrapperBean.getAlarmTimerBean().setLoops("1111111");
                break;
        }

        alarmTimerWrapperBean.setGwId(mGwId);
        alarmTimerWrapperBean.setDevId(mDevId);

        alarmTimerWrapperBean.setAlarmDpBeanList(mAlarmDpBeanList);
        return alarmTimerWrapperBean;
    }

    /**
     * Uses a 24-hour clock, so 9:05 pm gives 21:05; Locale.US keeps the digits ASCII.
     */
    private String getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        return simpleDateFormat.format(new Date());
    }

    public void gotoAddAlarmActivity() {
        gotoAddAlarmActivity(null);
    }

    /**
     * Deletion goes to the model only after the user confirms the dialog.
     */
    public void onAlarmLongClick(final AlarmTimerBean alarmTimerBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.operation_delete), null, new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                deleteTimer(alarmTimerBean);
            }
        });
    }

    @Override
    public void onEvent(AlarmTimerEventModel alarmTimerEvent) {
        L.d(TAG, "onEvent");
        refreshData();
    }

    @Override
    public void modifyTimer(AlarmTimerBean alarmTimerBean, int isOpen) {
        mModel.modifyTimer(alarmTimerBean, isOpen);
    }


    /**
     * The cast requires every model assigned to mModel to extend BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
    }
}
