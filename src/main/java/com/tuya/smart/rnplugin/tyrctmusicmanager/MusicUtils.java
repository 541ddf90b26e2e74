package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.graphics.Color;

/**
 * The rule of the music mode: the loudness of a sound spectrum (0 to 1000) and its colour, from
 * blue when quiet to red when loud.
 */
public class MusicUtils {
    /** The decibels of a full-scale 16-bit sound. */
    private static final double FULL_SCALE_DB = 90;

    /**
     * The loudness of a spectrum of n FFT magnitudes: the amplitude that its lower half holds (the
     * upper half mirrors it, the first bin is the constant part), 2 / n of their sum, in decibels,
     * as thousandths of full scale.
     */
    public static int parseMusicData(int[] spectrum) {
        int n = spectrum == null ? 0 : spectrum.length;
        if (n < 4) {
            return 0;
        }
        double total = 0;
        for (int i = 1; i < n / 2; i++) {
            total += spectrum[i];
        }
        double amplitude = 2 * total / n;
        double db = 20 * Math.log10(1 + amplitude);
        return (int) Math.round(Math.min(1, db / FULL_SCALE_DB) * 1000);
    }

    /** red, green, blue, hue and saturation of a loudness (0 to 1000). */
    public static int[] getColor(int level) {
        int clamped = Math.max(0, Math.min(1000, level));
        int hue = 240 - 240 * clamped / 1000;
        int rgb = Color.HSVToColor(new float[]{hue, 1f, 1f});
        return new int[]{Color.red(rgb), Color.green(rgb), Color.blue(rgb), hue, 1000};
    }
}
