/*
 * Keeps the application passed to init in a static field for getApplication, which returns null
 * until init has run. getEventBus returns the library's default bus.
 */
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;

/**
 * The application and event bus that the SDK layers share.
 */
public class TuyaSmartSdk {
    private static Application sApplication;

    public static void init(Application application, String appKey, String appSecret, String ttid) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
