/*
 * Stand-in for the Xiaomi push SDK (not served by any registry): the logger that the SDK writes
 * to. Called members only.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
