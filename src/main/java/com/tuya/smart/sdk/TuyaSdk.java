/*
 * Starts the SDK core and then its network layer. The other methods pass straight through to
 * TuyaSmartSdk and TuyaBaseSdk, so the core must be initialised before they are used.
 */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.network.TuyaSmartNetWork;

/**
 * Entry of the SDK: started once by the app with its keys and cloud address provider.
 */
public class TuyaSdk {
    public static void init(Application application, String appKey, String appSecret, String ttid,
                            String rnVersion, ApiUrlProvider provider) {
        // The core is set up before the network layer, which is given the same application and the
        // address provider.
        TuyaSmartSdk.init(application, appKey, appSecret, ttid);
        TuyaSmartNetWork.init(application, provider);
    }

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    /**
     * Same answer as TuyaBaseSdk.isForeignAccount, under this name.
     */
    public static boolean isForeginAccount() {
        return TuyaBaseSdk.isForeignAccount();
    }

    public static String getLatitude() {
        return TuyaBaseSdk.getLatitude();
    }

    public static String getLongitude() {
        return TuyaBaseSdk.getLongitude();
    }
}
