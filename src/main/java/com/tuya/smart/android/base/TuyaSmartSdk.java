package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;

/**
 * The application and event bus that the SDK layers share.
 */
public class TuyaSmartSdk {
    private static Application sApplication;
    private static String sAppKey;
    private static String sAppSecret;
    private static String sTtid;

    public static void init(Application application, String appKey, String appSecret, String ttid) {
        sApplication = application;
        sAppKey = appKey;
        sAppSecret = appSecret;
        sTtid = ttid;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getTtid() {
        return sTtid;
    }
}
