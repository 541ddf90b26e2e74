/*
 * Enables notifications on one characteristic through TransferService and reports the outcome once
 * through an ActionResponse. startAction arms a 10 s timeout. The notify callback cancels every
 * pending message, then either schedules a success 300 ms later or reports error 205104 at once.
 * Each report path nulls actionResponse, so a second result, a late timeout or a message after
 * destroyAction reports nothing.
 */
package com.tuya.sdk.ble.service.action;

import android.os.Message;

import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.BleNotifyCallback;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.transfer.TransferService;
import com.tuya.sdk.ble.utils.BLog;

public class BleNotifyAction extends BleAction {

    private static final String TAG = "tyble_BleNotifyAction";
    private INotifyDelegate delegate;
    private String mac;
    private ConnectOptions.TuyaUUID tuyaUUID;
    private ActionResponse<Boolean> actionResponse;


    public BleNotifyAction(String mac, INotifyDelegate delegate, ConnectOptions.TuyaUUID tuyaUUID, ActionResponse<Boolean> actionResponse) {
        this.mac = mac;
        this.tuyaUUID = tuyaUUID;
        this.delegate = delegate;
        this.actionResponse = actionResponse;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_NOTIFY_TIME_OUT:
                if (actionResponse != null) {
                    actionResponse.onError(205104, "MSG_NOTIFY_ERROR_NOTIFY");
                    actionResponse = null;
                }
                break;
            case WHAT_NOTIFY_SUCCESS:
                if (actionResponse != null) {
                    actionResponse.onSuccess(true);
                    actionResponse = null;
                }
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void startAction() {
        mHandler.sendEmptyMessageDelayed(WHAT_NOTIFY_TIME_OUT, 10 * 1000);
        BLog.d(TAG, "startAction: ");

        TransferService.getInstance().bleNotify(delegate, mac, tuyaUUID.service, tuyaUUID.character, new BleNotifyCallback() {
            @Override
            public void onBleNotifyCallback(int code) {
                BLog.d(TAG, "onBleNotifyCallback: code = " + code + ", actionResponse= " + actionResponse);
                // Clears the pending timeout along with any success scheduled earlier.
                mHandler.removeCallbacksAndMessages(null);
                if (code == 0) {
                    //notify成功，延迟返回成功
                    mHandler.sendEmptyMessageDelayed(WHAT_NOTIFY_SUCCESS, 300);
                } else {
                    // Failure is reported directly rather than through the handler, so it is not
                    // delayed.
                    if (actionResponse != null) {
                        actionResponse.onError(205104, "MSG_NOTIFY_ERROR_NOTIFY");
                        actionResponse = null;
                    }
                }
            }
        });
    }

    @Override
    public void destroyAction() {
        // Pending handler messages are not removed; they find a null response and do nothing.
        actionResponse = null;
    }
}
