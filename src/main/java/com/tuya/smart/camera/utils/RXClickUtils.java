package com.tuya.smart.camera.utils;

import android.os.SystemClock;

/**
 * Lets through one tap in a second, so that a repeated tap does not start the same request twice.
 */
public class RXClickUtils {

    private static final long INTERVAL = 1000;
    private static long sLastClick;

    public interface IViewClick {
        void onClick();
    }

    public static void clickView(IViewClick click) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick < INTERVAL) {
            return;
        }
        sLastClick = now;
        click.onClick();
    }
}
