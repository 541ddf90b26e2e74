package com.calverex.smart.interior.device;

import java.util.Map;

/**
 * The data points the app holds for its devices.
 */
public interface IThingDeviceDataCacheManager {
    /** The device's held data points (the map itself), or null for a device not loaded. */
    Map<String, Object> getDps(String devId);
}
