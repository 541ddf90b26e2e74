package com.tuya.smart.statsdkapi.intercept;

import java.util.Map;

/**
 * Turns a timed event's collected fields (its steps under "list") into the fields it is reported
 * with.
 */
public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> interceptValue);
}
