/*
 * Drives the message SDK's do-not-disturb features: a global switch, a device list, and timed
 * schedules that can be listed, added, edited and removed. Each public method starts one
 * asynchronous SDK request. On success it passes the SDK's payload to resultSuccess under one of
 * the WHAT_ codes below, so the receiver tells replies apart by code, not by call order. Only
 * editing and adding report failures, through resultError with their _FAIL codes; the other
 * requests send nothing on error. onDestroy cancels pending message requests.
 */
package com.tuya.smart.message.base.model.nodisturb;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;

public class NodisturbModel extends BaseModel implements INoDisturbModel {

    /**
     * Used here only for the debug toasts; the constructor also hands it to BaseModel.
     */
    private Context context;
    /**
     * In the result codes, the hundreds digit names the operation, an ending of 1 means success
     * and an ending of 2 means failure; for example, 302 is a failed add.
     */
    public static final int WHAT_GET_NODISTURB_STATUS_OK = 101;
    public static final int WHAT_GET_NODISTURB_DEVICES_OK = 201;
    public static final int WHAT_ADD_NODISTURB_ALARM_OK = 301;
    public static final int WHAT_ADD_NODISTURB_ALARM_FAIL = 302;
    public static final int WHAT_GET_NODISTURB_LIST_OK = 401;
    public static final int WHAT_REMOVE_NODISTURB_OK = 501;
    public static final int WHAT_UPDATE_NODISTURB_OK = 601;
    public static final int WHAT_UPDATE_NODISTURB_FAIL = 602;

    public static final int WHAT_SET_NODISTURB_STATUS_OK = 701;
    /**
     * Always false here, so every toast branch below is skipped; setting it to true shows a toast
     * for each SDK reply.
     */
    private boolean TOAST_DEBUG = false;

    public NodisturbModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        this.context = context;
    }

    @Override

    public void onDestroy() {
        // Cancellation goes through the shared message instance returned by TuyaHomeSdk, not
        // through each request separately.
        TuyaHomeSdk.getMessageInstance().cancelAll();
    }

    @Override
    public void getNodisturbList() {

        // The whole list is posted at once under 401; on error the receiver gets no reply at all.
        TuyaHomeSdk.getMessageInstance().getDNDList(new ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "refreshList onSuccess:");
                resultSuccess(WHAT_GET_NODISTURB_LIST_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "refreshList onFailure");
            }
        });
    }

    @Override
    public void removeNodisturb(long alarmID) {
        // The Boolean from the SDK is forwarded unchanged under 501; an error posts nothing.
        TuyaHomeSdk.getMessageInstance().removeDNDWithTimerId(alarmID, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "removeNodisturbList onSuccess:");
                resultSuccess(WHAT_REMOVE_NODISTURB_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "removeNodisturbList onFailure:");
            }
        });
    }

    @Override
    public void editNodisturbAlarm(long localTimerId, String start, String end, String loop, String aliasName) {
        // The edited fields go straight to the SDK, and start, end and loop are not checked or
        // reformatted here. Success posts the SDK's Boolean under 601, and failure posts its code
        // and message under 602.
        TuyaHomeSdk.getMessageInstance().modifyDNDWithTimerId(localTimerId, start, end, loop, aliasName, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "editNodisturbAlarm onSuccess:");
                resultSuccess(WHAT_UPDATE_NODISTURB_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "editNodisturbAlarm onFailure:");
                resultError(WHAT_UPDATE_NODISTURB_FAIL, errorCode, errorMsg);
            }
        });
    }


    @Override
    public void nodisturbSetting(boolean on) {
        TuyaHomeSdk.getMessageInstance().setDeviceDNDSetting(on, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + result);

                // This posts the requested value on, not the SDK's Boolean, and only when the SDK
                // answers true; a false answer posts nothing, so the receiver keeps its old state.
                // For example, on=false with result true posts 701 carrying false.
                if (result)
                    resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, on);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbSetting onFailure");
            }
        });
    }

    @Override
    public void getNoDisturbStatus() {
        // The global switch value is posted under 101 exactly as received.
        TuyaHomeSdk.getMessageInstance().getDeviceDNDSetting(new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + result);
                resultSuccess(WHAT_GET_NODISTURB_STATUS_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbStatus onFailure");
            }
        });
    }

    @Override
    public void getNoDisturbDeviceList() {
        // The device list is posted under 201; an error posts nothing.
        TuyaHomeSdk.getMessageInstance().getDNDDeviceList(new ITuyaDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbDeviceList onSuccess");
                resultSuccess(WHAT_GET_NODISTURB_DEVICES_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbDeviceList onFailure");
            }
        });
    }


    @Override
    public void noDisturbAddAlarm(String start, String end, String loops, String name) {

        // The Long returned by the SDK is posted under 301, and failures post under 302 with the
        // SDK's code and message.
        TuyaHomeSdk.getMessageInstance().addDNDWithStartTime(start, end, loops, name, new ITuyaDataCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onSuccess");
                resultSuccess(WHAT_ADD_NODISTURB_ALARM_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onFailure");
                resultError(WHAT_ADD_NODISTURB_ALARM_FAIL, errorCode, errorMsg);
            }
        });
    }


}
