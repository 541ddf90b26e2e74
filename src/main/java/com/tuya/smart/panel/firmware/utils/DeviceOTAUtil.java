/*
 * Declares a constant status string and a class-wide static map from strings to strings.
 */
package com.tuya.smart.panel.firmware.utils;

import java.util.HashMap;
import java.util.Map;

public class DeviceOTAUtil {
    private static final String STATUS_INSTALL = "installing";
    private static Map<String, String> otaStateMap = new HashMap<>();
}
