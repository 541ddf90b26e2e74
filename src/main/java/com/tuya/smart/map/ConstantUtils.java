/*
 * Shared constants: the minimum and maximum geofence radius in meters, and one background-location
 * result code.
 */
package com.tuya.smart.map;

public class ConstantUtils {

    public static final float GEOFENCE_MAX_RADIUS_IN_METERS = 1000f;
    public static final float GEOFENCE_MIN_RADIUS_IN_METERS = 100f;
    public static final int BACKGROUND_LOCATION_RESULT_CODE = 0x14;

}
