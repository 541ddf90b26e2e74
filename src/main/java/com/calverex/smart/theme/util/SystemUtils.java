/*
 * Reports whether the running device is one Samsung model by reading the platform's Build.BRAND
 * and Build.MODEL fields. Every path returns false unless both fields are non-null, the brand
 * matches regardless of case and the model matches exactly.
 */
package com.calverex.smart.theme.util;

import android.os.Build;

import com.ai.ct.Tracer;

public class SystemUtils {
    /**
     * True only for a Samsung device of model SM-F926U1.
     */
    public static boolean isSamsungFoldDevice() {
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.mark();
        Tracer.trace(0);
        Tracer.mark();
        // Both null checks must come before the comparisons below, which call methods on BRAND and
        // MODEL and would throw NullPointerException on null.
        if (Build.BRAND == null) {
            return false;
        }

        if (Build.MODEL == null) {
            return false;
        }

        // The brand is lowercased, so "Samsung" or "SAMSUNG" match, but the model comparison stays
        // case-sensitive, so "sm-f926u1" gives false.
        if (Build.BRAND.toLowerCase().equals("samsung")) {
            if (Build.MODEL.equals("SM-F926U1")) {
                return true;
            }
        }
        return false;
    }
}
