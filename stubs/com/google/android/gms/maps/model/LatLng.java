/*
 * Stand-in for Play services' map point (the host program is not on this phone): a latitude,
 * clamped to -90..90, and a longitude, taken into -180..180, as the map library keeps them.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = -180 <= longitude && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }
}
