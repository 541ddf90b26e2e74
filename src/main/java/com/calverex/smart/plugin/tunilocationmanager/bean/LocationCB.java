package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;

/**
 * Holds one location result: coordinates, speed, altitude, three accuracy figures, and city,
 * street and address text, all annotated non-null.
 */
public class LocationCB {
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
    @NonNull
    public Double speed;
    @NonNull
    public Double accuracy;
    @NonNull
    public Double altitude;
    @NonNull
    public Double verticalAccuracy;
    @NonNull
    public Double horizontalAccuracy;
    @NonNull
    public String cityName;
    @NonNull
    public String streetName;
    @NonNull
    public String address;
}
