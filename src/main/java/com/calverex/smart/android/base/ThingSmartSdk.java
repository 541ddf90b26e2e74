/*
 * Static pass-throughs to TuyaSmartSdk, so code using this class reaches the same application
 * object and event bus.
 */
package com.calverex.smart.android.base;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * The second version's name of {@link TuyaSmartSdk}.
 */
public class ThingSmartSdk {
    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }
}
