/*
 * Holds a single process-wide flag that setupMemory turns on and isMemoryValidated reads; the
 * class offers no way to turn it off again.
 */
package com.tuya.smart.panel.reactnative.utils;

public class ConstructLocalInfoHelper {
    private static ConstructLocalInfoHelper sInstance;
    private boolean mMemoryValidated;

    private ConstructLocalInfoHelper() {

    }

    public static ConstructLocalInfoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ConstructLocalInfoHelper();
        }
        return sInstance;
    }

    public void setupMemory() {
        mMemoryValidated = true;
    }

    public boolean isMemoryValidated() {
        return mMemoryValidated;
    }
}
