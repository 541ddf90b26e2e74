package com.tuya.smart.panel.firmware.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/**
 * Watches a firmware download: when no progress was recorded for TIMEOUT_MS, it sends
 * MSG_TIME_OUT to the handler once and stops watching.
 */
public class UpgradeTimeOutCheckModel extends BaseModel {

    public static final int MSG_TIME_OUT = 16;
    private static final long TIMEOUT_MS = 60 * 1000L;

    private boolean mRunning;

    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            mRunning = false;
            mHandler.sendEmptyMessage(MSG_TIME_OUT);
        }
    };

    public UpgradeTimeOutCheckModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mTimeOut, TIMEOUT_MS);
    }

    /**
     * Progress came in: the timeout counts again from now.
     */
    public void setProgressTime() {
        if (mRunning) {
            mHandler.removeCallbacks(mTimeOut);
            mHandler.postDelayed(mTimeOut, TIMEOUT_MS);
        }
    }

    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTimeOut);
    }

    @Override
    public void onDestroy() {
        cancel();
    }
}
