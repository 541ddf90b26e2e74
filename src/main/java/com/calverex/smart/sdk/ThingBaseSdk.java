/*
 * Static forwarders that return TuyaBaseSdk's application and event bus, as TuyaBaseSdk provides
 * them.
 */
package com.calverex.smart.sdk;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * The second version's name of {@link TuyaBaseSdk}.
 */
public class ThingBaseSdk {
    public static Application getApplication() {
        return TuyaBaseSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaBaseSdk.getEventBus();
    }
}
