package com.tuyasmart.listener;

/**
 * Told once the location asked for right away is found.
 */
public interface LocationImmediateListener {
    void getLocationResult(double lon, double lat);
}
