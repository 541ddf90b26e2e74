/*
 * Receives each location change as a latitude and longitude pair of doubles.
 */
package com.calverex.listener;

public interface LocationImmediateListener {
    void onLocationChanged(double lLat,double lLon);
}
