/*
 * Holder of int flags for AP mode status and switch state; it cannot be instantiated.
 */
package com.tuya.smart.ipc.ap.utils;

public final class APUtils {

    private APUtils() {
    }

    /**
     * default
     */
    public static final int ACTION_SUCCESS = 0;

    /**
     * These share the values 1 and 0 with AP_OPEN and AP_CLOSE, so a value alone cannot tell the
     * pairs apart.
     */
    public static final int IS_AP = 1;
    public static final int IS_UN_AP = 0;
    public static final int AP_OPEN = 1;
    public static final int AP_CLOSE = 0;
}
