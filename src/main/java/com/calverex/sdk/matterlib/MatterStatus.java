package com.calverex.sdk.matterlib;

/**
 * Where the current Matter pairing stands: scanning, PASE, CASE/commissioning, cloud activation,
 * or nothing under way. Cancelling reads it to know what to undo.
 */
public final class MatterStatus {
    public static final String UNKNOWN_STATUS = "unknown";
    public static final String SCAN_STATUS_KEY = "scan";
    public static final String PAIR_STATUS_KEY = "pair";
    public static final String CASE_STATUS_KEY = "case";
    public static final String ACTIVATOR_STATUS_KEY = "activator";

    public static volatile String currentStatus = UNKNOWN_STATUS;

    private MatterStatus() {
    }
}
