/*
 * A mutable holder that the map model fills and the picker reads. It has address parts from
 * country down to neighborhood, a full address string, coordinates and a geofence radius, each
 * with a getter and a setter.
 */
package com.tuya.smart.map.bean;

/**
 * Where the map stands (point and address parts), and the radius of a geofence drawn around it.
 */
public class LocationInfo {
    private String country;
    private String province;
    private String city;
    private String district;
    private String township;
    private String neighorhood;
    /**
     * The only address field that MapLocationActivity.done returns, as the "address" extra; the
     * separate parts stay behind.
     */
    private String address;
    /**
     * Doubles default to 0.0, so a LocationInfo that was never filled reports the point 0,0
     * instead of failing.
     */
    private double lat;
    /**
     * Returned by done as the "lng" double extra, next to "lat".
     */
    private double lng;
    /**
     * Stays 0 until setGeoFenceRadius is called; done does not pass it back to the caller.
     */
    private int geoFenceRadius;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getNeighorhood() {
        return neighorhood;
    }

    public void setNeighorhood(String neighorhood) {
        this.neighorhood = neighorhood;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getGeoFenceRadius() {
        return geoFenceRadius;
    }

    public void setGeoFenceRadius(int geoFenceRadius) {
        this.geoFenceRadius = geoFenceRadius;
    }
}
