/*
 * Carries one location of the phone to LocationUpdateEvent subscribers; the constructor sets the
 * bean, and the class has no setter.
 */
package com.tuyasmart.stencil.event.type;

import com.tuyasmart.stencil.bean.location.LocationBean;

/**
 * A new location of the phone.
 */
public class LocationEventModel {
    private LocationBean location;

    public LocationEventModel(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
