package com.calverex.smart.android.common.task;

import com.tuya.smart.android.common.task.TuyaExecutor;

/**
 * The second version's name of {@link TuyaExecutor}: the same thread pools.
 */
public final class ThingExecutor {
    private ThingExecutor() {
    }

    public static TuyaExecutor getInstance() {
        return TuyaExecutor.getInstance();
    }
}
