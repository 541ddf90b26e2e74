/*
 * Holds location request options: a type string, two boolean flags and an integer expiry time.
 */
package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;

public class LocationBean {
    @NonNull
    public String type;
    @NonNull
    public boolean isHighAccuracy;
    @NonNull
    public boolean altitude;

    @NonNull
    public Integer highAccuracyExpireTime;
}
