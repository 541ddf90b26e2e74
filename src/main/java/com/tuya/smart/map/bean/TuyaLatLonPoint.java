package com.tuya.smart.map.bean;

/**
 * A latitude and longitude to look an address up for.
 */
public class TuyaLatLonPoint {
    public double latitude;
    public double longitude;

    public TuyaLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
