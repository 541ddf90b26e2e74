/*
 * Zoom bounds for the geofence map, which also set the zoom-to-radius mapping.
 */
package com.tuya.smart.map.google.geofencing;

public final class Constants {

    public static final float GEOFENCE_MIN_ZOOM = 14.318157f;

    public static final float GEOFENCE_MAX_ZOOM = 17.626314f;

    private Constants() {
    }
}
