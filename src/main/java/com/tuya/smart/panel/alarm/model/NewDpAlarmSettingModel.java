/*
 * Creates and edits timers for a device or a group, and checks whether timer notifications are
 * supported. addTimer and editTimer build a TuyaTimerBuilder from an AlarmTimerWrapperBean,
 * choosing GROUP when the wrapper's groupId is positive and DEVICE otherwise. Each then reports
 * through a Message on the inherited handler. addTimer tags new timers with the task name given to
 * the constructor. getIsSupportNotifition wraps a callback-based OldAlarmBussiness query in an
 * RxJava Observable.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.panel.alarm.business.OldAlarmBussiness;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewDpAlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    private final static String TAG = "NewDpAlarmSettingModel";
    /**
     * Used by getIsSupportNotifition to run the notification-support query.
     */
    private final OldAlarmBussiness oldAlarmBussiness;
    private String mTaskName;

    public NewDpAlarmSettingModel(Context context, SafeHandler handler, String taskName) {
        super(context, handler);
        mTaskName = taskName;
        oldAlarmBussiness = new OldAlarmBussiness();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void addTimer(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        // With time 07:00 and value {"2":false}, the actions string is {"time":
        // "07:00","dps":{"2":false}}. The value is inserted unquoted, so it must already be JSON.
        String actions = "{\"time\": \"" + alarmTimerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        // A groupId of 0 or below selects DEVICE and the wrapper's devId. For example, groupId 42
        // sends devId "42" with the GROUP type.
        TimerDeviceTypeEnum deviceTypeEnum = alarmTimerWrapperBean.getGroupId() > 0 ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
        String id = deviceTypeEnum == TimerDeviceTypeEnum.GROUP ? "" + alarmTimerWrapperBean.getGroupId() : alarmTimerWrapperBean.getDevId();
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName(mTaskName)
                .devId(id)
                .deviceType(deviceTypeEnum)
                .actions(actions)
                .loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
                .status(1)
                .appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush())
                .build();

        // The timer is always created enabled (status 1), and app push follows the inner bean's
        // flag.
        TuyaHomeSdk.getTimerInstance().addTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                Message msg = new Message();
                // Success posts what 12 with the inner bean. Failure posts what 13 with a Result
                // holding the code and message.
                msg.what = 12;
                msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String code, String error) {
                Result result = new Result();
                result.errorCode = code;
                result.error = error;
                Message msg = new Message();
                msg.what = 13;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void editTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {

        AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        // Without an inner bean there is nothing to send, so the method returns after logging, and
        // the handler receives no message at all.
        if (alarmTimerBean == null) {
            L.e(TAG, "alarmTimerBean == null");
            return;
        }

        if (alarmTimerBean != null) {
            alarmTimerBean.setStatus(1);
        }
        String actions = "{\"time\": \"" + alarmTimerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        TimerDeviceTypeEnum deviceTypeEnum = alarmTimerWrapperBean.getGroupId() > 0 ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
        String id = deviceTypeEnum == TimerDeviceTypeEnum.GROUP ? "" + alarmTimerWrapperBean.getGroupId() : alarmTimerWrapperBean.getDevId();

        // The timer id comes from the bean's groupId string, which refreshData in NewDpAlarmModle
        // fills from the SDK timer id. A value that is not numeric throws NumberFormatException
        // here, before the update is sent.
        TuyaTimerBuilder tuyaTimerBuilder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(alarmTimerBean.getGroupId()))
                .devId(id)
                .deviceType(deviceTypeEnum)
                .actions(actions)
                .loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
                .status(1)
                .appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush())
                .build();
        TuyaHomeSdk.getTimerInstance().updateTimer(tuyaTimerBuilder, new IResultCallback() {
            @Override
            public void onSuccess() {
                Message msg = new Message();
                // Success posts what 14 with the inner bean. Failure posts what 15 with a Result
                // holding the code and message.
                msg.what = 14;
                msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMessage;
                Message msg = new Message();
                msg.what = 15;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Resolves a finer timer type from the local cache. A group with a non-empty mesh id is
     * MESH_GROUP and other groups are DEVICE_GROUP. A BLE mesh device is MESH and other devices
     * are DEVICE. It returns null when the group or device is not cached.
     */
    private TimerTypeEnum getTimerTypeEnum(AlarmTimerWrapperBean timerWrapperBean) {
        long groupId = timerWrapperBean.getGroupId();
        String devId = timerWrapperBean.getDevId();

        TimerTypeEnum timerTypeEnum = null;
        if (groupId != 0) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean == null) {
                L.e(TAG, groupId + " is not exit");
            } else {
                if (!TextUtils.isEmpty(groupBean.getMeshId()) && !TextUtils.isEmpty(groupBean.getMeshId())) {
                    timerTypeEnum = TimerTypeEnum.MESH_GROUP;
                } else {
                    timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
                }
            }
        } else {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                L.e(TAG, devId + " is not exit");
            } else {
                if (deviceBean.isBleMesh()) {
                    timerTypeEnum = TimerTypeEnum.MESH;
                } else {
                    timerTypeEnum = TimerTypeEnum.DEVICE;
                }
            }
        }
        return timerTypeEnum;
    }


    /**
     * A numeric id with a cached group means DEVICE_GROUP. Anything else stays DEVICE, including
     * ids that are not numeric: for example, "abc" makes Long.valueOf throw, logs, and returns
     * DEVICE.
     */
    private TimerTypeEnum getDeviceTypeEnum(String devId) {
        TimerTypeEnum deviceTypeEnum = TimerTypeEnum.DEVICE;
        try {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.valueOf(devId));
            if (groupBean != null) {
                deviceTypeEnum = TimerTypeEnum.DEVICE_GROUP;
            }
        } catch (NumberFormatException e) {
            L.e("TuyaTimerManager", "String to Long failed");
        }
        return deviceTypeEnum;
    }


    /**
     * The query runs only when subscribed, on an io thread, and its result is delivered on the
     * Android main thread. It emits one value and does not call onComplete.
     */
    public Observable<Boolean> getIsSupportNotifition(final String devId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmiter) throws Exception {
                oldAlarmBussiness.isSupportTimerNotice(devId, getDeviceTypeEnum(devId), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                        // A call that returns but whose BusinessResponse reports failure still
                        // becomes an error. Errors carry a bare Throwable, so the server code and
                        // message are not passed on to the subscriber.
                        if (bizResponse.isSuccess()) {
                            emmiter.onNext(aBoolean);
                        } else {
                            emmiter.onError(new Throwable());
                        }
                    }
                });
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


}
