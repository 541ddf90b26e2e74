/*
 * Holds a shared string constant whose value equals its name.
 */
package com.tuya.smart.location.util;

public class LocationConfig {
    public static final String GOOGLE_MAP = "GOOGLE_MAP";
}
