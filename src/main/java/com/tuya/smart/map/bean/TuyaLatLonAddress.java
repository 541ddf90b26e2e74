/*
 * An item of a reverse geocode or place search result: coordinates plus a main and a secondary
 * address line, each with a getter and a setter.
 */
package com.tuya.smart.map.bean;

/**
 * A point on the map with the address found for it.
 */
public class TuyaLatLonAddress {
    /**
     * Private fields behind setters, unlike TuyaLatLonPoint's public ones; the setters do no range
     * check.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String subAddress;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }
}
