/*
 * Gives short haptic feedback. The system Vibrator is fetched lazily and cached, and failures are
 * swallowed so a tap never crashes.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.os.Vibrator;

import com.tuya.smart.api.MicroContext;

public final class VibrateUtil {
    private static Vibrator vibrator;
    /**
     * Vibration length in milliseconds.
     */
    private static final int VIBRATE_TIME = 50;

    private VibrateUtil(){

    }

    /**
     * The service is fetched first; vibration runs only when one was found and the hardware has a
     * vibrator. Any exception is ignored.
     */
    public static void shake() {
        try {
            init();
            if (vibrator == null) return;
            boolean hasVibrator = vibrator.hasVibrator();
            if (hasVibrator) {
                vibrator.vibrate(VIBRATE_TIME);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A null result is not cached as absent, so the lookup is retried on the next shake.
     */
    private static void init() {
        if (vibrator == null) {
            vibrator = (Vibrator) MicroContext.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }
}
