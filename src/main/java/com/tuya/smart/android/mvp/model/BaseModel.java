package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * Base of the MVP models: a model reports to its presenter by sending messages to the
 * presenter's SafeHandler, with a Result in Message.obj.
 */
public class BaseModel implements IModel {

    protected Context mContext;
    public SafeHandler mHandler;

    public BaseModel() {
    }

    public BaseModel(Context context) {
        mContext = context;
    }

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result<>(obj));
    }

    protected void resultError(int what, String errorCode, String error) {
        send(what, new Result<>(errorCode, error));
    }

    private void send(int what, Result<?> result) {
        if (mHandler == null) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(what, result));
    }

    public void onDestroy() {
    }
}
