package com.calverex.smart.sdk.enums;

/**
 * The ways a Matter device waiting to be commissioned can be found, in the order of the setup
 * payload's capability bits.
 */
public enum DiscoveryCapability {
    SOFT_AP,
    BLE,
    ON_NETWORK;

    public static DiscoveryCapability to(int ordinal) {
        return values()[ordinal];
    }
}
