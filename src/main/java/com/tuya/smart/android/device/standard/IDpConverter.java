/*
 * Converts a map keyed by codes into an id string for one product id.
 */
package com.tuya.smart.android.device.standard;

import java.util.Map;

/**
 * dp 转换
 */
public interface IDpConverter {
    String convertCodes2IdsByPid(String productId, Map<String, Object> codes);
}
