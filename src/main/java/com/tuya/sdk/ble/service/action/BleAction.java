/*
 * Base for Bluetooth tasks. Each action gets a SafeHandler on the main looper with itself as
 * callback, so timeout and result messages are handled on the main thread. The message codes are
 * shared by subclasses.
 */
package com.tuya.sdk.ble.service.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.sdk.ble.service.api.IAction;
import com.tuya.sdk.blescan.utils.SafeHandler;

/**
 * BleAction 蓝牙任务，所有操作内部应基于 {@link Handler}.
 *
 */
public abstract class BleAction implements IAction, Handler.Callback {
    protected static final int WHAT_CONNECT_TIME_OUT = 100;
    protected static final int WHAT_NOTIFY_TIME_OUT = 101;
    protected static final int WHAT_NOTIFY_SUCCESS = 102;


    protected Handler mHandler;

    public BleAction() {
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports the message as not consumed by this callback.
        return false;
    }
}
