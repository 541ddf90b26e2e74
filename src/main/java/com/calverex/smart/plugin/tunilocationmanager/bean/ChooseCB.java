/*
 * Carries a chosen point's coordinates, name and address, each annotated non-null.
 */
package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;

public class ChooseCB {
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
    @NonNull
    public String name;
    @NonNull
    public String address;
}
