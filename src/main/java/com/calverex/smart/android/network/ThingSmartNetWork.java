package com.calverex.smart.android.network;

import android.content.Context;

import com.tuya.smart.android.network.TuyaSmartNetWork;

/**
 * The second version's name of {@link TuyaSmartNetWork}.
 */
public class ThingSmartNetWork {
    public static Context getAppContext() {
        return TuyaSmartNetWork.getAppContext();
    }
}
