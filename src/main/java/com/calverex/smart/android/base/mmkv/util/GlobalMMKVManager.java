/*
 * Lazily builds one single-process MMKVManager named "global_mmkv" on ThingSmartSdk's application.
 */
package com.calverex.smart.android.base.mmkv.util;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;

/**
 * The store shared by every account of this app.
 */
public final class GlobalMMKVManager {
    private static volatile MMKVManager manager;

    private GlobalMMKVManager() {
    }

    /**
     * Synchronized, so two first callers can't each create a store; the application is read only
     * on the first call.
     */
    public static synchronized MMKVManager getMMKVManager() {
        if (manager == null) {
            manager = new MMKVManager(ThingSmartSdk.getApplication(), "global_mmkv", false);
        }
        return manager;
    }
}
