/*
 * Generates a random UUID as 32 hex characters with the dashes removed.
 */
package com.tuya.smart.statsdk.utils;

import java.util.UUID;

public class TuyaUUID {

    public static String createUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }
}
