package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.os.SystemClock;

/**
 * Paces LightRecorder's reads: a tick passes only when the last one that passed is at least
 * MIN_GAP_MS old, so ticks that queued up while a read ran are dropped.
 */
public class Gap {
    static final long MIN_GAP_MS = 100;
    private long mLast = -MIN_GAP_MS;

    public boolean isPassNext() {
        long now = SystemClock.uptimeMillis();
        if (now - mLast < MIN_GAP_MS) {
            return false;
        }
        mLast = now;
        return true;
    }
}
