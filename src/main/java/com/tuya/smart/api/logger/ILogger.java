package com.tuya.smart.api.logger;

/**
 * Log sink of the framework; the application hands one to SmartInitializer.init.
 */
public interface ILogger {
    void v(String tag, String msg);

    void i(String tag, String msg);

    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);
}
