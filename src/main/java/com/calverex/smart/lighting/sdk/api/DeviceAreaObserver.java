/*
 * Callback for a change of devices in one area, which is identified by a long area ID.
 */
package com.calverex.smart.lighting.sdk.api;

import java.util.List;

public interface DeviceAreaObserver {
    /**
     * Gateway IDs arrive as a list, but device IDs arrive as one string.
     */
    public void onDevicesChangedInArea(List<String> gwIds, String devIds, long areaId);
}
