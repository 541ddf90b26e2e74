/*
 * Stand-in for the Amap location SDK (not served by the registry): receives the fixes.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
