package com.calverex.smart.android.network.util;

/**
 * The cloud's clock: each reply of the second version's client tells the server time, and the
 * current time is the phone's clock moved by the last known difference.
 */
public final class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private volatile long mOffsetMillis;

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** Takes the server time (milliseconds) that a reply carries; 0 means the reply had none. */
    public void onServerTime(long serverMillis) {
        if (serverMillis > 0) {
            mOffsetMillis = serverMillis - System.currentTimeMillis();
        }
    }

    /** The cloud's current time in milliseconds. */
    public Long getCurrentTimeStamp() {
        return System.currentTimeMillis() + mOffsetMillis;
    }
}
