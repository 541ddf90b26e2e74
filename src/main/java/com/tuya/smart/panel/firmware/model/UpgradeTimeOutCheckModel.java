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
    private static final long CHECK_INTERVAL_MS = 1000L;

    private long mLastProgressTime;
    private boolean mRunning;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (System.currentTimeMillis() - mLastProgressTime >= TIMEOUT_MS) {
                mRunning = false;
                mHandler.sendEmptyMessage(MSG_TIME_OUT);
            } else {
                mHandler.postDelayed(this, CHECK_INTERVAL_MS);
            }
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
        mLastProgressTime = System.currentTimeMillis();
        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
    }

    public void setProgressTime() {
        mLastProgressTime = System.currentTimeMillis();
    }

    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mCheck);
    }

    @Override
    public void onDestroy() {
        cancel();
    }
}
