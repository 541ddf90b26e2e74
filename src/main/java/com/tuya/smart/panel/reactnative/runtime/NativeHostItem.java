/*
 * Pairs a numeric host id with one split-panel React Native host and a flag that is set once that
 * host's React context has finished initializing.
 */
package com.tuya.smart.panel.reactnative.runtime;

import com.tuya.smart.panel.reactnative.nativehost.SplitPanelReactNativeHost;

/**
 * Record the relationship of ReactInstanceManager and ReactContext.
 */
public class NativeHostItem {
    final int mId;
    final SplitPanelReactNativeHost mNativeHost;
    /**
     * Volatile because the context-initialized listener writes it while other threads read it
     * through isContextInit without locking.
     */
    volatile boolean mContextInit;

    public NativeHostItem(int id, SplitPanelReactNativeHost nativeHost) {
        mId = id;
        mNativeHost = nativeHost;
    }

    public int getId() {
        return mId;
    }

    public SplitPanelReactNativeHost getNativeHost() {
        return mNativeHost;
    }

    public boolean isContextInit() {
        return mContextInit;
    }

    public void setContextInit(boolean contextInit) {
        mContextInit = contextInit;
    }
}
