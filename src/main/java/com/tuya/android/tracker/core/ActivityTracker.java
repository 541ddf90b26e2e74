package com.tuya.android.tracker.core;

import java.util.Map;

/**
 * The tracker's view of the shown pages: the business data of the current page, null while none
 * was handed over.
 */
public final class ActivityTracker {
    private Map<String, Object> businessMap;

    private ActivityTracker() {
    }

    private static final class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Map<String, Object> getBusinessMap() {
        return businessMap;
    }
}
