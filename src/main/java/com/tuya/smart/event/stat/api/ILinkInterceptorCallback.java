package com.tuya.smart.event.stat.api;

import java.util.Map;

/**
 * The app's form of the engine's link interceptor, handed to TuyaStatSdk.endEvent.
 */
public interface ILinkInterceptorCallback {
    Map<String, Object> onInterceptor(Map<String, Object> interceptValue);
}
