package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its callback weakly, so a pending message keeps no presenter alive;
 * destroy() drops all pending work and the callback.
 */
public class SafeHandler extends Handler {

    private WeakReference<Callback> mCallbackRef;

    public SafeHandler() {
        this(Looper.getMainLooper(), null);
    }

    public SafeHandler(Looper looper) {
        this(looper, null);
    }

    public SafeHandler(Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper);
        if (callback != null) {
            mCallbackRef = new WeakReference<>(callback);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = mCallbackRef == null ? null : mCallbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        mCallbackRef = null;
    }
}
