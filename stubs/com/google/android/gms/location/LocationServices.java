/*
 * Stand-in for Play services' location entry (the host program is not on this phone): hands out
 * the fused client, which asks Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
