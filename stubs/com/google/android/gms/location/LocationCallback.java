/*
 * Stand-in for Play services' location callback (the host program is not on this phone): receives
 * the fused client's fixes.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
