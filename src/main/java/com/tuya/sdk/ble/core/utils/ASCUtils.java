package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;

/**
 * Text as the devices read it: one ASCII byte a character.
 */
public final class ASCUtils {
    private ASCUtils() {
    }

    public static byte[] stringToByte(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
    }
}
