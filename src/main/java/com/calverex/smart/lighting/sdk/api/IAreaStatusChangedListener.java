/*
 * Per-area status callbacks keyed by a long area ID: onDpUpdate and onAreaInfoChanged pass JSON
 * strings, and onAreaEnableChanged passes a boolean.
 */
package com.calverex.smart.lighting.sdk.api;

public interface IAreaStatusChangedListener {
        void onDpUpdate(long areaId, String dpJson);
        void onAreaInfoChanged(long areaId, String areaInfoJson);
        void onAreaEnableChanged(long areaId, boolean isEnable);
}
