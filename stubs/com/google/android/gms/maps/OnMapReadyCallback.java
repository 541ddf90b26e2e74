/*
 * Stand-in for Play services' map-ready callback (the host program is not on this phone).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
