package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;

/**
 * Carries coordinates, a name, an address and a map type string, all annotated non-null.
 */
public class OpenMapAppBean {
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
    @NonNull
    public String name;
    @NonNull
    public String mapType;
    @NonNull
    public String address;

}
