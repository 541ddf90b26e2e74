/*
 * Adapts the framework's ILogger to L, mapping each level to the matching L call; the Throwable
 * overloads fold the stack trace into the message text.
 */
package com.tuya.smart.initializer;

import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.logger.ILogger;

public class SmartLogger implements ILogger {
    @Override
    public void v(String tag, String msg) {
        L.v(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        // A message "fail" with an exception becomes "fail", a newline, then the exception's full
        // trace text.
        L.w(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        L.e(tag, msg + '\n' + Log.getStackTraceString(tr));
    }
}
