/*
 * Keeps one process-wide list of view listener callbacks, reached through a lazily built
 * singleton. Callbacks are registered into it, removed from it and read back through getCallbacks,
 * which hands out the live list itself, the same object that registration locks on.
 */
package com.tuya.android.tracker.core.callback;

import java.util.ArrayList;

/**
 * 统一管理所有view的listener管理类
 */
public class TrackViewListenerManager {

    private ArrayList<IViewListenerCallback> mViewListenerCallbacks = new ArrayList<>();

    private TrackViewListenerManager() {
    }

    public static TrackViewListenerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is built once
     * and lazily, with the JVM's class initialization keeping that step thread-safe.
     */
    private static class InstanceHolder {
        private static final TrackViewListenerManager INSTANCE = new TrackViewListenerManager();
    }

    public void registerViewCallback(IViewListenerCallback callback) {
        synchronized (mViewListenerCallbacks) {
            // Duplicates are not checked, so registering twice adds two entries and one unregister
            // removes only the first.
            mViewListenerCallbacks.add(callback);
        }
    }

    public void unRegisterViewCallback(IViewListenerCallback callback) {
        synchronized (mViewListenerCallbacks) {
            mViewListenerCallbacks.remove(callback);
        }
    }

    public ArrayList<IViewListenerCallback> getCallbacks() {
        return mViewListenerCallbacks;
    }

}
