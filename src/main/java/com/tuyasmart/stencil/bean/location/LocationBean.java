/*
 * Each field has its own plain getter and setter, with no checks and no values worked out from
 * others. Nothing ties the fields together, so setting lat or lon leaves address and the city
 * fields unchanged.
 */
package com.tuyasmart.stencil.bean.location;

/**
 * Where the phone is: coordinates, the address and city found for them, and the country.
 */
public class LocationBean {
    /**
     * Doubles default to 0.0, so an unset position reads as 0,0 and cannot be told apart from a
     * real fix at that point.
     */
    private double lat;
    private double lon;
    private String address;
    /**
     * A city is held several ways (city, cityName, cityCode, cityId). Each is set on its own and
     * nothing keeps them in step.
     */
    private String city;
    private long cityId;
    private String cityCode;
    private String cityName;
    /**
     * countryCode, lang and phoneCode are free strings with no format check here.
     */
    private String countryCode;
    private String countryName;
    private String lang;
    private String phoneCode;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
