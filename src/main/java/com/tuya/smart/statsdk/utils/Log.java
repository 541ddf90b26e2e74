package com.tuya.smart.statsdk.utils;

/**
 * The logger that the analytics engine writes through.
 */
public interface Log {
    void v(String tag, String msg);

    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);
}
