package com.tuyasmart.stencil.utils;

import java.util.Locale;

/**
 * Counts the seconds of a running timer, one addSecond a second, and shows them as mm:ss (with
 * the hours in front from one hour on).
 */
public class TimerFormatCounter {
    private int mSeconds;

    public void addSecond() {
        mSeconds++;
    }

    public void reset() {
        mSeconds = 0;
    }

    public String getTime() {
        int hours = mSeconds / 3600;
        int minutes = mSeconds / 60 % 60;
        int seconds = mSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
