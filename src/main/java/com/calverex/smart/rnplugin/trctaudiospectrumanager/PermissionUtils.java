/*
 * Checks whether a context holds a given permission string. It runs a fixed sequence of Tracer
 * calls, then compares one PermissionChecker result with zero. The class keeps no state and offers
 * only one static method.
 */
package com.calverex.smart.rnplugin.trctaudiospectrumanager;

import android.content.Context;

import androidx.core.content.PermissionChecker;

import com.ai.ct.Tracer;

public class PermissionUtils {
    /**
     * The private constructor means outside code cannot create an instance.
     */
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // These Tracer calls run in this fixed order on every check, and none of their results are
        // used.
        Tracer.trace();
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.traceLevel(0);
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.trace();
        Tracer.traceLevel(0);
        Tracer.traceLevel(0);
        Tracer.trace();
        // Gives true only for exactly zero; any other value, such as 1 or -1, gives false.
        return PermissionChecker.b(context, permission) == 0;
    }
}
