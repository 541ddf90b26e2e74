package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds a point to open: required coordinates plus optional scale, name and address.
 */
public class OpenBean {
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
    /**
     * Starts at 18 on each new instance.
     */
    @Nullable
    public Integer scale = 18;
    @Nullable
    public String name;
    @Nullable
    public String address;
}
